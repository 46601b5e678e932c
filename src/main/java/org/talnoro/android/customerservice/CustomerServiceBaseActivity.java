/*
 * The base for customer-service screens. It inflates the shared layout, has the subclass create
 * its item views, registers with ContentHandler for content updates and requests content. Any
 * cached content is rendered at once. It also acts as the Caller, storing the last tapped numbers
 * and passing the raw one to PhoneNumberUtil.
 */
package org.talnoro.android.customerservice;

import android.content.res.Resources;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.talnoro.android.BaseBackButtonActivity;
import org.talnoro.android.ContentHandler;
import org.talnoro.android.ContentUpdateListener;
import org.talnoro.android.R;
import org.talnoro.android.databinding.ActivityCustomerServiceBinding;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.utilities.PhoneNumberUtil;

public abstract class CustomerServiceBaseActivity extends BaseBackButtonActivity implements ContentUpdateListener, Caller {

    protected String number;
    protected String rawNumber;
    ActivityCustomerServiceBinding activityCustomerServiceBinding;
    boolean isSimSupport() {
        // Only an absent SIM returns false; every other SIM state counts as supported.
        return ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimState() != TelephonyManager.SIM_STATE_ABSENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityCustomerServiceBinding = ActivityCustomerServiceBinding.inflate(getLayoutInflater());
        setContentView(activityCustomerServiceBinding.getRoot());
        // The "isFromContactUs" extra swaps in the contact-us title; otherwise the subclass title
        // is used.
        String title = getIntent().getBooleanExtra("isFromContactUs", false) ? getResources().getString(R.string.CustomerService_contact_us_title) : getResources().getString(getTitleResId());
        setSupportActionBar(activityCustomerServiceBinding.toolbarLayout.toolbar);
        // This must run before any onContentReceived call, which writes into the items created
        // here.
        createInfoObjects();

        ContentHandler contentHandler = ContentHandler.getInstance();

        // Registered before the request so that updateData can receive its result; onResume
        // registers again.
        contentHandler.registerReceiver(this, this);
        contentHandler.requestContent();
        setActionBarTitleWithBackButton(title);

        Content content = Content.getLastLoadedContent();
        // Cached content renders immediately and may be rendered again when fresh content arrives;
        // binding again replaces the click listeners.
        if(content != null)  onContentReceived(content);
    }

    protected abstract void createInfoObjects();

    protected abstract String getEventDescription();

    protected abstract int getTitleResId();

    @Override
    public void updateData(Content content) {
        onContentReceived(content);
    }

    protected abstract void onContentReceived(Content content);

    @Override
    public void call(String title, String phoneNumForMakeCall) {
        // number keeps the display title and rawNumber the digits actually used.
        number = title;
        rawNumber = phoneNumForMakeCall;
        PhoneNumberUtil.callOrSharePhoneNumber(this,phoneNumForMakeCall);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so updates stop while the screen is paused.
        ContentHandler.getInstance().unregisterReceiver(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ContentHandler.getInstance().registerReceiver(this, this);

    }
}
