/*
 * Declares the typed handle for the chat_segment_top_layout_3 layout: twenty-one public final view
 * fields and static factories that either inflate the layout or attach to a view that is already
 * inflated. Every factory ends in a ViewDataBinding library call, inflateInternal or bind, with
 * the same layout resource, and the result is cast to this type. The protected constructor only
 * stores the views it is handed. The subclass decides which inflated view goes into which
 * parameter, so the parameter order here and its cast order must stay aligned.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.genesyschat.data.utils.CustomSpinnerAdapter;

public abstract class ChatSegmentTopLayout3Binding extends ViewDataBinding {
    /**
     * Typed as CustomSpinnerAdapter but filled from the inflated view tree, so the subclass's cast
     * fails with ClassCastException unless the view at that slot is of this class.
     */
    @NonNull
    public final CustomSpinnerAdapter accountSpinner;
    @NonNull
    public final RelativeLayout layout3;
    @NonNull
    public final RelativeLayout layout4;
    @NonNull
    public final RelativeLayout layout5;
    @NonNull
    public final RelativeLayout layoutAccountSelectTxt;
    @NonNull
    public final RelativeLayout layoutProxyName;
    @NonNull
    public final LinearLayout layoutProxySelector;
    @NonNull
    public final RelativeLayout layoutSenderChat;
    @NonNull
    public final TextView textSelectAccountTochat;
    @NonNull
    public final TextView tvChatAboutMe;
    @NonNull
    public final TextView tvChatAboutSomeone;
    @NonNull
    public final TextView tvChatType;
    @NonNull
    public final TextView tvProxyName;
    @NonNull
    public final TextView tvTimeStamp1;
    @NonNull
    public final TextView tvTimeStamp2;
    @NonNull
    public final TextView tvTimeStamp3;
    @NonNull
    public final TextView tvTimeStampBelowProxyName;
    @NonNull
    public final TextView tvTimeStampBelowProxySelector;
    @NonNull
    public final TextView tvUsername;
    @NonNull
    public final TextView txtImportantMsgSub2;
    @NonNull
    public final TextView txtImportantMsgSub3;

    /**
     * View parameters arrive in the order the subclass casts them. Swapping two parameters of the
     * same type would still compile but would bind the wrong views.
     */
    protected ChatSegmentTopLayout3Binding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomSpinnerAdapter accountSpinner
        , RelativeLayout layout3
        , RelativeLayout layout4
        , RelativeLayout layout5
        , RelativeLayout layoutAccountSelectTxt
        , RelativeLayout layoutProxyName
        , LinearLayout layoutProxySelector
        , RelativeLayout layoutSenderChat
        , TextView textSelectAccountTochat
        , TextView tvChatAboutMe
        , TextView tvChatAboutSomeone
        , TextView tvChatType
        , TextView tvProxyName
        , TextView tvTimeStamp1
        , TextView tvTimeStamp2
        , TextView tvTimeStamp3
        , TextView tvTimeStampBelowProxyName
        , TextView tvTimeStampBelowProxySelector
        , TextView tvUsername
        , TextView txtImportantMsgSub2
        , TextView txtImportantMsgSub3
    ) {
        // The library constructor must run before any field is assigned. The subclass passes 0 as
        // the local field count, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountSpinner = accountSpinner;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.layoutAccountSelectTxt = layoutAccountSelectTxt;
        this.layoutProxyName = layoutProxyName;
        this.layoutProxySelector = layoutProxySelector;
        this.layoutSenderChat = layoutSenderChat;
        this.textSelectAccountTochat = textSelectAccountTochat;
        this.tvChatAboutMe = tvChatAboutMe;
        this.tvChatAboutSomeone = tvChatAboutSomeone;
        this.tvChatType = tvChatType;
        this.tvProxyName = tvProxyName;
        this.tvTimeStamp1 = tvTimeStamp1;
        this.tvTimeStamp2 = tvTimeStamp2;
        this.tvTimeStamp3 = tvTimeStamp3;
        this.tvTimeStampBelowProxyName = tvTimeStampBelowProxyName;
        this.tvTimeStampBelowProxySelector = tvTimeStampBelowProxySelector;
        this.tvUsername = tvUsername;
        this.txtImportantMsgSub2 = txtImportantMsgSub2;
        this.txtImportantMsgSub3 = txtImportantMsgSub3;
    }

    @NonNull
    public static ChatSegmentTopLayout3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChatSegmentTopLayout3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ChatSegmentTopLayout3Binding>inflateInternal(inflater, org.talnoro.android.R.layout.chat_segment_top_layout_3, root, attachToRoot, component);
    }
    @NonNull
    public static ChatSegmentTopLayout3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChatSegmentTopLayout3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached, so layout parameters on the layout's root
        // element have no container to apply to until the view is added to one.
        return ViewDataBinding.<ChatSegmentTopLayout3Binding>inflateInternal(inflater, org.talnoro.android.R.layout.chat_segment_top_layout_3, null, false, component);
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ChatSegmentTopLayout3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChatSegmentTopLayout3Binding bind(@NonNull View view, @Nullable Object component) {
        // The library returns a general ViewDataBinding for the layout id. The cast holds only if
        // the view came from chat_segment_top_layout_3.
        return (ChatSegmentTopLayout3Binding)bind(component, view, org.talnoro.android.R.layout.chat_segment_top_layout_3);
    }
}
