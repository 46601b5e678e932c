/*
 * Screen that shows the consulting nurse panel. onCreate inflates the view binding, installs the
 * toolbar as the action bar with a back button and title, then wraps the panel container in a
 * ConsultingNurseManager that uses this activity as its ConsultNurseListener.
 */
package org.talnoro.android;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.talnoro.android.databinding.ActivityConsultingNurseBinding;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.model.content.ExpandableType;

public class ConsultingNurseActivity extends BaseBackButtonActivity implements ContentUpdateListener, ConsultNurseListener {

    private ConsultingNurseManager consultingNurseManager;
    private ActivityConsultingNurseBinding activityConsultingNurseBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityConsultingNurseBinding = ActivityConsultingNurseBinding.inflate(getLayoutInflater());
        setContentView(activityConsultingNurseBinding.getRoot());
        setSupportActionBar(activityConsultingNurseBinding.toolbarLayout.toolbar);

        setActionBarTitleWithBackButton(R.string.ConsultingNurse_consulting_nurse);

        // The manager must exist before updateData runs, because updateData dereferences it.
        consultingNurseManager = new ConsultingNurseManager(activityConsultingNurseBinding.consultingNurseContainer, this);
    }

    @Override
    public void updateData(Content content) {
        // The flag is true when the content has an expandable panel of type NURSE; in that case a
        // tap on the container dials or shares the nurse number instead of starting
        // ConsultingNurseActivity.
        consultingNurseManager.setConsultingNurse(content.getConsultingNurse(), content.getExpandablePanel(ExpandableType.NURSE) != null);
    }

    @Override
    public String getClickEventPath() {
        // This path serves both as the analytics action name and as the context data key when the
        // panel is tapped.
        return "/ConsultingNurse";
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }
}
