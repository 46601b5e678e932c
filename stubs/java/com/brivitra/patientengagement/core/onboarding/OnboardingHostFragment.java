// Stand-in for the MyChart SDK (not served): hosts onboarding pages for a user; subclasses name the pages.
package com.brivitra.patientengagement.core.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.component.IComponentFragment;
import com.brivitra.patientengagement.core.component.IComponentHost;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.UserContext;

public abstract class OnboardingHostFragment extends Fragment implements IComponentFragment {
    protected UserContext _userContext;
    protected OnboardingView _onboardingView;
    private int _containerId;

    protected abstract void addFragmentsToViewPager(OnboardingView onboardingView);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _userContext = ContextProvider.get().getUserContext();
        _onboardingView = new OnboardingView(this::onboardingDismissed);
        addFragmentsToViewPager(_onboardingView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(requireContext());
        _containerId = View.generateViewId();
        frame.setId(_containerId);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showCurrentPage();
    }

    private void showCurrentPage() {
        Fragment page = _onboardingView.getCurrentPage();
        if (page != null) getChildFragmentManager().beginTransaction().replace(_containerId, page).commit();
    }

    protected void onboardingDismissed(boolean onboardingActionCompleted) {
        if (getActivity() instanceof IComponentHost) {
            ((IComponentHost) getActivity()).closeComponentFragment(getId());
        }
    }

    @Override
    public boolean handleBackNavigation() {
        if (_onboardingView.goBack()) {
            showCurrentPage();
            return true;
        }
        return false;
    }

    @Override
    public void onRetainedConfigurationChange() {
    }
}
