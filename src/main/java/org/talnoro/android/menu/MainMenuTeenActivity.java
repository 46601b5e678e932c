/*
 * Main screen variant for teen accounts. After the base menu activity is created, it shows the
 * banner, places the content container beneath it and hides the navigation menu. It then reads the
 * teen access message from the content manifest. When the account utility says the welcome is due,
 * it records the welcome as shown and opens a dialog whose buttons dismiss it; the learn-more
 * button also opens the message's FAQ link. The dialog field is assigned before the dialog is
 * shown, so the click listener can dismiss it.
 */
package org.talnoro.android.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.talnoro.android.R;
import org.talnoro.android.model.ContentManifest;
import org.talnoro.android.model.DataAccess;
import org.talnoro.android.model.message.MessageTeen;
import org.talnoro.android.utilities.UIutil;
import org.talnoro.android.utilities.UserAccountUtil;

/**
 * Main menu activity for teen users. Shows the banner, hides the navigation menu
 * and presents a welcome dialog the first time it is needed.
 */
public class MainMenuTeenActivity extends MainMenuActivity {

   private Dialog teenViewDialog;
   private MessageTeen message;

    public static Intent getInstance(Context context) {
        return new Intent(context, MainMenuTeenActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        forceCollapseAll();
        super.onCreate(savedInstanceState);
        // The layout rule places the container under the banner so the two do not overlap.
        activityFragmentBinding.banner.getRoot().setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) activityFragmentBinding.container.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.banner);
        activityFragmentBinding.navigationMenu.getRoot().setVisibility(View.GONE);


        ContentManifest manifest = DataAccess.getInstance().getContentManifest();
        ContentManifest.unarchiveManifest();
        this.message = manifest.getContent().getTeenAccessMessage();

        // The shown flag is written before the dialog is built, so the welcome counts as shown
        // even if the user leaves without tapping a button.
        if (UserAccountUtil.needToShowWelcomeTeen(this)) {
            UserAccountUtil.setWelcomeTeenIsShown(this);
            showTeenViewDialog(viewId -> {
                if (viewId == R.id.teen_view_get_started)
                    teenViewDialog.dismiss();
                else if (viewId == R.id.teen_view_learn_more) {
                    // Without a message there is no FAQ link to open, so learn-more only dismisses
                    // the dialog.
                    if (message != null)
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.getFaqUrl())));
                    teenViewDialog.dismiss();
                } else if (viewId == R.id.teen_view_dismiss)
                    teenViewDialog.dismiss();
            });
        }
    }

    private void showTeenViewDialog(UIutil.DialogContentClickListener listener) {
        teenViewDialog = UIutil.teenViewDialog(this, listener);

        TextView title = teenViewDialog.findViewById(R.id.teen_view_title);
        TextView subTitle = teenViewDialog.findViewById(R.id.teen_view_sub_title);
        TextView teenViewGetStarted = teenViewDialog.findViewById(R.id.teen_view_get_started);
        TextView teenViewLearnMore = teenViewDialog.findViewById(R.id.teen_view_learn_more);

        // With no message, the title, subtitle and button texts keep whatever the dialog layout
        // supplies.
        if (message != null){
            title.setText(message.getTitle());
            subTitle.setText(message.getMessage());
            teenViewGetStarted.setText(message.getExitTitle());
            teenViewLearnMore.setText(message.getFaqTitle());
        }
        teenViewDialog.show();
    }
}
