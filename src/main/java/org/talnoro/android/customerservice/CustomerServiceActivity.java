/*
 * Builds and fills the member-service screen. createInfoObjects reads the contact-member flag and
 * creates either one info item or five, inserted at container indexes 1 onward. onContentReceived
 * then fills those items from the content's customer-service sections. In contact-member mode,
 * only the general item exists, and the same flag guards every use of the other four.
 */
package org.talnoro.android.customerservice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.talnoro.android.R;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.model.customerservice.Medicare;
import org.talnoro.android.model.customerservice.PhoneNumCustomerService;
import org.talnoro.android.model.customerservice.PhoneWithHourCustomerService;
import org.talnoro.android.model.customerservice.Regular;
import org.talnoro.android.model.customerservice.TtyRelay;

public class CustomerServiceActivity extends CustomerServiceBaseActivity {

    private CusServiceInfoViewItem customerServiceInfo;
    /**
     * individualInfo, medicareInfo, appSchedulingInfo and ttyRelayInfo stay null in contact-member
     * mode.
     */
    private CusServiceInfoViewItem individualInfo;
    private CusServiceInfoViewItem medicareInfo;
    private CusServiceInfoViewItem appSchedulingInfo;
    private CusServiceInfoViewItem ttyRelayInfo;
    private boolean isContactMemberServiceScreen;

    @Override
    protected int getTitleResId() {
        return R.string.CustomerService_member_service_title;
    }

    @Override
    public void onContentReceived(Content content) {
        // Every section is read even in contact-member mode, though only regular is used there.
        Content.CustomerService customerService = content.getCustomerService();
        Regular regular = customerService.getRegular();
        PhoneNumCustomerService individualPlan = customerService.getIndividualAndFamilyPlan();
        Medicare medicare = customerService.getMedicare();
        PhoneWithHourCustomerService appointmentScheduling = customerService.getAppointmentScheduling();
        TtyRelay ttyRelay = customerService.getTtyRelay();

        // The message joins a localized weekday label with the hours in bold, rendered as HTML by
        // withMessage.
        customerServiceInfo
                .withTitle(regular.getTitle())
                .withMessage(getString(R.string.CustomerService_mon_fri) + " <b>" + regular.getHours().getWeekdays() + "</b>")
                .withEmail(regular.getEmailLink());

        // Example event key: "/NavigationMenu/CustomerService/CustomerService".
        customerServiceInfo.bindPhoneViewInfo(getEventDescription()+"CustomerService", "Phone", regular.getPhoneNumberFormatted(), regular.getPhoneNumber());
        customerServiceInfo.bindSecondPhoneViewInfo(getEventDescription()+"CustomerService", "Phone Toll Free", regular.getPhoneNumberTollFreeFormatted(), regular.getPhoneNumberTollFree());

        // The progress bar is hidden once the always-present general item is filled.
        activityCustomerServiceBinding.progressBarLayout.progress.setVisibility(View.GONE);

        // This flag is set in createInfoObjects; in contact-member mode the other items are null,
        // so this block must stay guarded by it.
        if (!isContactMemberServiceScreen) {
            individualInfo.withTitle(individualPlan.getTitle());
            individualInfo.bindPhoneViewInfo(getEventDescription()+"FamilyPlan", "Phone", individualPlan.getPhoneNumberTollFreeFormatted(), individualPlan.getPhoneNumberTollFree());

            medicareInfo.withTitle(medicare.getTitle());
            medicareInfo.bindPhoneViewInfo(getEventDescription()+"MedicareCustomerService", "Phone", medicare.getPhoneNumberFormatted(), medicare.getPhoneNumber());
            // The Medicare toll-free number uses the same "Phone" action label as its main number.
            medicareInfo.bindSecondPhoneViewInfo(getEventDescription()+"MedicareCustomerService", "Phone", medicare.getPhoneNumberTollFreeFormatted(), medicare.getPhoneNumberTollFree());

            appSchedulingInfo.withTitle(appointmentScheduling.getTitle())
                    .withMessage(getString(R.string.CustomerService_mon_fri) + " <b>" + appointmentScheduling.getHours().getWeekdays() + "</b>");
            appSchedulingInfo.bindPhoneViewInfo(getEventDescription()+"AppointmentScheduling", "Phone", appointmentScheduling.getPhoneNumberTollFreeFormatted(), appointmentScheduling.getPhoneNumberTollFree());

            ttyRelayInfo.withTitle(ttyRelay.getTitle()).withMessage(ttyRelay.getMessage());
            // The Idaho number goes in the second phone row and the Washington number in the
            // first, both with the info icon.
            ttyRelayInfo.bindSecondPhoneViewInfo(getEventDescription()+"TtyRelay", "Phone Id:", ttyRelay.getPhoneNumberTollFreeIdahoFormatted(), ttyRelay.getPhoneNumberTollFreeIdaho(), R.drawable.ic_info_24);
            ttyRelayInfo.bindPhoneViewInfo(getEventDescription()+"TtyRelay", "Phone Wa:", ttyRelay.getPhoneNumberTollFreeWashingtonFormatted(), ttyRelay.getPhoneNumberTollFreeWashington(), R.drawable.ic_info_24);
        }
    }

    @Override
    protected String getEventDescription() {
        return "/NavigationMenu/CustomerService/";
    }

    @Override
    protected void createInfoObjects() {
        // Items are inserted starting at index 1, so this container must already hold at least one
        // child, which stays on top.
        ViewGroup viewGroup = findViewById(R.id.customer_service_content);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        List<CusServiceInfoViewItem> cusServiceInfoViewItems = new ArrayList<>();

        // Throws if the intent has no extras; a missing key reads as false, which selects the full
        // five-item screen.
        this.isContactMemberServiceScreen = Objects.requireNonNull(getIntent().getExtras()).getBoolean(getString(R.string.contact_member_service));
        if (this.isContactMemberServiceScreen) {
            cusServiceInfoViewItems.add(new CusServiceInfoViewItem(viewGroup, 1, layoutInflater, this));
            this.customerServiceInfo = cusServiceInfoViewItems.get(0);
        } else {

            // Indexes 1 through 5 keep creation order, so list positions 0 through 4 match the
            // fields below.
            for (int i = 1; i < 6; i++) {
                cusServiceInfoViewItems.add(new CusServiceInfoViewItem(viewGroup, i, layoutInflater, this));
            }
            this.customerServiceInfo = cusServiceInfoViewItems.get(0);
            this.individualInfo = cusServiceInfoViewItems.get(1);
            this.medicareInfo = cusServiceInfoViewItems.get(2);
            this.appSchedulingInfo = cusServiceInfoViewItems.get(3);
            this.ttyRelayInfo = cusServiceInfoViewItems.get(4);
        }

    }

}
