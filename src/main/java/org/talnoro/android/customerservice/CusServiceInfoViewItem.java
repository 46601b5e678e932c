/*
 * Wraps one inflated customer-service info item, inserted into a parent at a given index. Fluent
 * with-methods set the title, an optional HTML message and an optional email action. The bind
 * methods show the first or second phone row, and a tap records an analytics action and then
 * forwards the numbers to the Caller.
 */
package org.talnoro.android.customerservice;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.adobe.marketing.mobile.MobileCore;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.talnoro.android.databinding.CustomerServiceInfoItemBinding;

public class CusServiceInfoViewItem {

    private CustomerServiceInfoItemBinding customerServiceInfoItemBinding;
    private Caller caller;

    public CusServiceInfoViewItem(ViewGroup parent, int index, LayoutInflater layoutInflater, Caller caller) {
        // Inflated without a parent and then inserted at index, which must not exceed the parent's
        // current child count.
        customerServiceInfoItemBinding = CustomerServiceInfoItemBinding.inflate(layoutInflater);
        parent.addView(customerServiceInfoItemBinding.getRoot(), index);
        this.caller = caller;
    }

    public CusServiceInfoViewItem withTitle(String title) {
        customerServiceInfoItemBinding.title.setText(title);
        return this;
    }

    public CusServiceInfoViewItem withMessage(String message) {
        // A null or empty message leaves subTitle untouched, so it keeps its layout visibility.
        if (StringUtils.isEmpty(message)) return this;
        customerServiceInfoItemBinding.subTitle.setVisibility(View.VISIBLE);
        // The message is parsed as HTML, so callers can pass tags such as <b> for bold hours.
        customerServiceInfoItemBinding.subTitle.setText(Html.fromHtml(message));
        return this;
    }

    CusServiceInfoViewItem withEmail(String email) {
        // The default click tracks both an action and a state, then opens the email string with
        // ACTION_VIEW, so the string must parse as a URI such as a mailto link.
        return withEmail(email, v -> {
            Map<String, String> data = new HashMap<>();
            data.put("/NavigationMenu/CustomerService", "Email " + email);
            MobileCore.trackAction("CustomerService", data);
            MobileCore.trackState("/NavigationMenu/CustomerService", data);
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(email)));
        });
    }

    CusServiceInfoViewItem withEmail(String email, View.OnClickListener onClickListener) {
        // A null or empty email leaves the mail view as laid out, with no listener.
        if (StringUtils.isEmpty(email)) return this;

        customerServiceInfoItemBinding.mail.setVisibility(View.VISIBLE);
        customerServiceInfoItemBinding.mail.setOnClickListener(onClickListener);

        return this;
    }

    public void bindPhoneViewInfo(String eventDescription, String ActionLable, String title, String phoneNumForMakeCall, @DrawableRes int drawableId) {
        bindPhoneViewInfo(customerServiceInfoItemBinding.phone, eventDescription, ActionLable, title, phoneNumForMakeCall, drawableId);
    }

    public void bindPhoneViewInfo(String eventDescription, String ActionLable, String title, String phoneNumForMakeCall) {
        // -1 means no icon.
        bindPhoneViewInfo(eventDescription, ActionLable, title, phoneNumForMakeCall, -1);
    }

    public void bindSecondPhoneViewInfo(String eventDescription, String ActionLable, String title, String phoneNumForMakeCall, @DrawableRes int drawableId) {
        bindPhoneViewInfo(customerServiceInfoItemBinding.secondPhone, eventDescription, ActionLable, title, phoneNumForMakeCall, drawableId);
    }

    public void bindSecondPhoneViewInfo(String eventDescription, String ActionLable, String title, String phoneNumForMakeCall) {
        bindPhoneViewInfo(customerServiceInfoItemBinding.secondPhone, eventDescription, ActionLable, title, phoneNumForMakeCall, -1);
    }

    private void bindPhoneViewInfo(TextView textView, String eventDescription, String action, String title, String phoneNumForMakeCall, @DrawableRes int drawableId) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(title);
        // The -1 sentinel skips the icon; otherwise the drawable goes at the start of the text.
        if (drawableId != -1)
            textView.setCompoundDrawablesWithIntrinsicBounds(textView.getResources().getDrawable(drawableId, null), null, null, null);
        // The values are captured at bind time, and binding again replaces this listener.
        textView.setOnClickListener(view -> {
            Map<String, String> infoPortals = new HashMap<>();
            // Example value: "Phone" plus the raw number, keyed by eventDescription.
            infoPortals.put(eventDescription, action + " " + phoneNumForMakeCall);
            MobileCore.trackAction(eventDescription, infoPortals);
            // With no caller, a tap only records tracking.
            if (caller != null) caller.call(title, phoneNumForMakeCall);
        });

    }
}
