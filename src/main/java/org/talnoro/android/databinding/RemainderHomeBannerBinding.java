/*
 * Gives typed, final references to the ten views of the remainder_home_banner layout: two
 * ConstraintLayouts, one ImageView and seven TextViewCF labels. Callers get an instance by
 * inflating the layout, with or without a parent, or by binding a view already inflated from it.
 * Each public overload without a binding component supplies DataBindingUtil's default and forwards
 * to a deprecated overload. That overload calls ViewDataBinding.inflateInternal or bind with the
 * layout id and casts the result. The views come from RemainderHomeBannerBindingImpl through the
 * protected constructor, which only stores them.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

public abstract class RemainderHomeBannerBinding extends ViewDataBinding {

    public final TextViewCF healthRemindersBannerBadge;

    public final TextViewCF healthRemindersText;

    public final TextViewCF healthRemindersText2;

    public final ImageView remindersChevron;

    public final TextViewCF tvRemindersDescription;

    public final TextViewCF tvRemindersDescription2;

    public final TextViewCF tvRemindersDescription3;

    public final TextViewCF tvRemindersDescription4;

    /**
     * RemainderHomeBannerBindingImpl fills this from slot 0, so it is the layout's root view.
     */
    public final ConstraintLayout viewHomeReminderBanner;

    /**
     * Filled from slot 1, the child with id view_remainder_container, so it sits inside
     * viewHomeReminderBanner rather than being the root.
     */
    public final ConstraintLayout viewRemainderContainer;

    /**
     * Parameters are in alphabetical order of field name, not the order of views in the layout. A
     * subclass must therefore pass each view in its matching position, since a swap between two
     * TextViewCF arguments would still compile.
     */
    protected RemainderHomeBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextViewCF healthRemindersBannerBadge
            , TextViewCF healthRemindersText
            , TextViewCF healthRemindersText2
            , ImageView remindersChevron
            , TextViewCF tvRemindersDescription
            , TextViewCF tvRemindersDescription2
            , TextViewCF tvRemindersDescription3
            , TextViewCF tvRemindersDescription4
            , ConstraintLayout viewHomeReminderBanner
            , ConstraintLayout viewRemainderContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.healthRemindersBannerBadge = healthRemindersBannerBadge;
        this.healthRemindersText = healthRemindersText;
        this.healthRemindersText2 = healthRemindersText2;
        this.remindersChevron = remindersChevron;
        this.tvRemindersDescription = tvRemindersDescription;
        this.tvRemindersDescription2 = tvRemindersDescription2;
        this.tvRemindersDescription3 = tvRemindersDescription3;
        this.tvRemindersDescription4 = tvRemindersDescription4;
        this.viewHomeReminderBanner = viewHomeReminderBanner;
        this.viewRemainderContainer = viewRemainderContainer;
    }


    public static RemainderHomeBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RemainderHomeBannerBinding inflate(LayoutInflater inflater, ViewGroup root
                                                , boolean attachToRoot, Object bindingComponent) {
        // root supplies layout params, and the new view is added to root only when attachToRoot is
        // true.
        return ((RemainderHomeBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.remainder_home_banner, root, attachToRoot, bindingComponent));
    }

    public static RemainderHomeBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RemainderHomeBannerBinding inflate(LayoutInflater inflater
                                                , Object bindingComponent) {
        // A null parent with false returns a detached root with no parent-derived layout params.
        return ((RemainderHomeBannerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.remainder_home_banner, null, false, bindingComponent));
    }

    public static RemainderHomeBannerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RemainderHomeBannerBinding bind(View view, Object bindingComponent) {
        // Passes the view and layout id to ViewDataBinding's bind and narrows the returned binding
        // to this type.
        return (RemainderHomeBannerBinding)bind(bindingComponent, view, R.layout.remainder_home_banner);
    }
}
