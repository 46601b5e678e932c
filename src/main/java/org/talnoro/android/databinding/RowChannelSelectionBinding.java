/*
 * Holds typed, final references to five views of the row_channel_selection layout, one
 * RelativeLayout and four TextViews, together with the static factories that produce them. Every
 * public factory without a binding component supplies DataBindingUtil's default and forwards to a
 * deprecated overload. That overload inflates or binds with the layout id and casts the result to
 * this type. The root view is not exposed here; RowChannelSelectionBindingImpl keeps it privately.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public abstract class RowChannelSelectionBinding extends ViewDataBinding {

    public final RelativeLayout rlChannel;

    public final TextView tvBody;

    public final TextView tvChatChanelClosedHoliday;

    public final TextView tvHeadline;

    public final TextView tvWaitTime;

    /**
     * Parameters follow field-name order rather than layout order, so a subclass must match
     * positions, because all four TextView arguments share a type. The constructor only stores
     * them.
     */
    protected RowChannelSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout rlChannel
            , TextView tvBody
            , TextView tvChatChanelClosedHoliday
            , TextView tvHeadline
            , TextView tvWaitTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlChannel = rlChannel;
        this.tvBody = tvBody;
        this.tvChatChanelClosedHoliday = tvChatChanelClosedHoliday;
        this.tvHeadline = tvHeadline;
        this.tvWaitTime = tvWaitTime;
    }


    public static RowChannelSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowChannelSelectionBinding inflate(LayoutInflater inflater, ViewGroup root
                                                , boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot false the view is inflated against root for layout params but not
        // added to it.
        return ((RowChannelSelectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_channel_selection, root, attachToRoot, bindingComponent));
    }

    public static RowChannelSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowChannelSelectionBinding inflate(LayoutInflater inflater
                                                , Object bindingComponent) {
        // Detached inflation, so the caller must attach the returned root itself.
        return ((RowChannelSelectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.row_channel_selection, null, false, bindingComponent));
    }

    public static RowChannelSelectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowChannelSelectionBinding bind(View view, Object bindingComponent) {
        // Hands the view and layout id to ViewDataBinding's bind, and the cast narrows the result
        // to this type.
        return (RowChannelSelectionBinding)bind(bindingComponent, view, R.layout.row_channel_selection);
    }
}
