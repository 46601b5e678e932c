/*
 * Shows the mobile app feedback contact card on a customer service screen. createInfoObjects
 * builds one info item in the content container. onContentReceived later fills that item with the
 * feedback title, weekday hours, an email action and a phone entry, then hides the progress bar.
 * Tapping the email opens a chooser with a prefilled message whose body generateEmailText builds
 * from device details. feedBackInfo is shared by the two callbacks, so the item must exist before
 * content arrives.
 */
package org.talnoro.android.customerservice;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ShareCompat;

import org.talnoro.android.GHApplication;
import org.talnoro.android.R;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.model.customerservice.PhoneHoursEmailCustomerService;

public class MakeFeedbackActivity extends CustomerServiceBaseActivity {
    /**
     * Assigned only in createInfoObjects and null until then, so onContentReceived depends on that
     * method having run first.
     */
    private CusServiceInfoViewItem feedBackInfo;

    @Override
    protected void createInfoObjects() {
        final ViewGroup container=findViewById(R.id.customer_service_content);
        LayoutInflater inflater= LayoutInflater.from(this);
        feedBackInfo =new CusServiceInfoViewItem(container, 1, inflater,this);
    }

    @Override
    protected void onContentReceived(Content content) {
        final Content.CustomerService customerService=content.getCustomerService();
        final PhoneHoursEmailCustomerService mobileAppFeedbackObject = customerService.getMobileAppFeedback();
        // Example: if the string resource reads "Mon-Fri:" and the weekday hours are "8am-5pm",
        // the message becomes "Mon-Fri: <b>8am-5pm</b>", with the hours wrapped in bold tags.
        feedBackInfo
                .withTitle(mobileAppFeedbackObject.getTitle())
                .withMessage(getString(R.string.CustomerService_mon_fri)+" <b>" + mobileAppFeedbackObject.getHours().getWeekdays() + "</b>")
                .withEmail(mobileAppFeedbackObject.getEmailAddress(), v -> {
                    final ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(MakeFeedbackActivity.this);
                    // The message/rfc822 type narrows the chooser to apps that handle email
                    // messages, and the recipient address is read again from customerService at
                    // the moment of the tap.
                    intentBuilder.setType("message/rfc822")
                            .addEmailTo(customerService.getMobileAppFeedback().getEmailAddress())
                            .setSubject("Android Feedback")
                            .setText(generateEmailText())
                            .setChooserTitle("Send Email")
                            .startChooser();
                });

        // The event label joins the base path with "MobileFeedback", giving
        // "/NavigationMenu/CustomerService/MobileFeedback". The formatted toll-free number is what
        // the user sees, and the raw number is passed alongside it.
        feedBackInfo.bindPhoneViewInfo(getEventDescription() + "MobileFeedback", "Phone", mobileAppFeedbackObject.getPhoneNumberTollFreeFormatted(), mobileAppFeedbackObject.getPhoneNumberTollFree());
        activityCustomerServiceBinding.progressBarLayout.progress.setVisibility(View.GONE);
    }

    @Override
    protected int getTitleResId() {
        return R.string.MobileAppFeedback_title;
    }

    private String generateEmailText() {
        // The leading blank lines and dashes leave room for the user to type above the device
        // details.
        StringBuilder emailTemplate = new StringBuilder("\n\n\n-----------------\n");
        emailTemplate.append("App Version :")
                .append(getString(R.string.build_version))
                .append("\nDevice Model: ")
                .append(Build.MODEL)
                .append("\nVersion: ")
                .append(getAndroidVersion())
                .append("\n");
        // The telephony lookup runs only when isSimSupport allows it; otherwise the carrier line
        // reads "NONE".
        if (isSimSupport()) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String carrierName = telephonyManager.getNetworkOperatorName();
            emailTemplate.append("Carrier: ").append(carrierName).append("\n");
        } else {
            emailTemplate.append("Carrier: ").append("NONE").append("\n");
        }

        // On release builds of Android CODENAME is "REL"; on preview builds it is the preview
        // codename.
        emailTemplate.append("Env: ").append(Build.VERSION.CODENAME).append("\n");

        return emailTemplate.toString();
    }

    private String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        return "Android SDK: " + Build.VERSION.SDK_INT + " (" + release + ")";

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Passing zero for both animations turns off the transition when leaving this screen.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GHApplication.resetCurMenuClass();
    }

    @Override
    protected String getEventDescription() {
        return "/NavigationMenu/CustomerService/";
    }

}
