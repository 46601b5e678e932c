/*
 * Exposes the views of the closest_loc_layout layout as fifteen public final fields: mostly
 * TextViewCF labels, plus containers, an ImageView and a ContentLoadingProgressBar. Callers get an
 * instance from the inflate overloads, which load that layout through
 * ViewDataBinding.inflateInternal, or from bind, which attaches to a view tree that is already
 * inflated. The protected constructor stores whatever views its subclass supplies, so the
 * subclass's cast order alone decides which view ends up in which field.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ClosestLocLayoutBinding extends ViewDataBinding {
    @NonNull
    public final org.talnoro.android.widgets.TextViewCF careClinicWaitTimeSection;
    @NonNull
    public final RelativeLayout closestLocHeader;
    @NonNull
    public final org.talnoro.android.widgets.TextViewCF closestLocationLbl;
    @NonNull
    public final org.talnoro.android.widgets.TextViewCF distance;
    @NonNull
    public final org.talnoro.android.widgets.TextViewCF labWaitTimeSection;
    @NonNull
    public final RelativeLayout locContainer;
    @NonNull
    public final org.talnoro.android.widgets.TextViewCF locationAddress;
    @NonNull
    public final android.widget.ImageView locationItemIconButton;
    @NonNull
    public final org.talnoro.android.widgets.TextViewCF locationTitle;
    @NonNull
    public final LinearLayout nearbyLocationTextContainer;
    @NonNull
    public final org.talnoro.android.widgets.TextViewCF noWaitTime;
    @NonNull
    public final org.talnoro.android.widgets.TextViewCF pharmacyWaitTimeSection;
    @NonNull
    public final org.talnoro.android.widgets.TextViewCF phone;
    /**
     * ContentLoadingProgressBar applies its own show delay and minimum display time, so calls to
     * show and hide may not change its visibility at once.
     */
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;
    @NonNull
    public final org.talnoro.android.widgets.TextViewCF urgentCareLabel;

    /**
     * Takes fifteen view parameters and stores them one-for-one, so the subclass must pass them in
     * exactly this order.
     */
    protected ClosestLocLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , org.talnoro.android.widgets.TextViewCF careClinicWaitTimeSection
        , RelativeLayout closestLocHeader
        , org.talnoro.android.widgets.TextViewCF closestLocationLbl
        , org.talnoro.android.widgets.TextViewCF distance
        , org.talnoro.android.widgets.TextViewCF labWaitTimeSection
        , RelativeLayout locContainer
        , org.talnoro.android.widgets.TextViewCF locationAddress
        , android.widget.ImageView locationItemIconButton
        , org.talnoro.android.widgets.TextViewCF locationTitle
        , LinearLayout nearbyLocationTextContainer
        , org.talnoro.android.widgets.TextViewCF noWaitTime
        , org.talnoro.android.widgets.TextViewCF pharmacyWaitTimeSection
        , org.talnoro.android.widgets.TextViewCF phone
        , androidx.core.widget.ContentLoadingProgressBar progressBar
        , org.talnoro.android.widgets.TextViewCF urgentCareLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.careClinicWaitTimeSection = careClinicWaitTimeSection;
        this.closestLocHeader = closestLocHeader;
        this.closestLocationLbl = closestLocationLbl;
        this.distance = distance;
        this.labWaitTimeSection = labWaitTimeSection;
        this.locContainer = locContainer;
        this.locationAddress = locationAddress;
        this.locationItemIconButton = locationItemIconButton;
        this.locationTitle = locationTitle;
        this.nearbyLocationTextContainer = nearbyLocationTextContainer;
        this.noWaitTime = noWaitTime;
        this.pharmacyWaitTimeSection = pharmacyWaitTimeSection;
        this.phone = phone;
        this.progressBar = progressBar;
        this.urgentCareLabel = urgentCareLabel;
    }

    @NonNull
    public static ClosestLocLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ClosestLocLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ClosestLocLayoutBinding>inflateInternal(inflater, org.talnoro.android.R.layout.closest_loc_layout, root, attachToRoot, component);
    }
    @NonNull
    public static ClosestLocLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ClosestLocLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ClosestLocLayoutBinding>inflateInternal(inflater, org.talnoro.android.R.layout.closest_loc_layout, null, false, component);
    }
    /**
     * Use this on a view already inflated from closest_loc_layout; it does not inflate anything.
     */
    public static ClosestLocLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ClosestLocLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The library's bind takes the component first and the view second, the reverse of this
        // method's own parameters.
        return (ClosestLocLayoutBinding)bind(component, view, org.talnoro.android.R.layout.closest_loc_layout);
    }
}
