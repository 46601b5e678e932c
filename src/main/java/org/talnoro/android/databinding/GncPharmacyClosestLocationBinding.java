/*
 * Holds typed references to eighteen views of the gnc_pharmacy_closest_location layout. These
 * include a header with a label and chevron, a location container with an icon and text column, a
 * progress bar, title and address texts, several wait-time texts, an urgent-care label, distance
 * and phone. The static factories inflate R.layout.gnc_pharmacy_closest_location or bind a root
 * that already exists. Calls without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call ViewDataBinding. A
 * subclass supplies every view in the constructor, and the fields never change after that, so
 * callers can cache them or read them repeatedly.
 */
package org.talnoro.android.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;
import org.talnoro.android.widgets.TextViewCF;

@SuppressWarnings("unused")
@SuppressLint({"NonConstantResourceId", "UnusedDataBinding"})
public abstract class GncPharmacyClosestLocationBinding extends ViewDataBinding {

    @NonNull
    public final TextViewCF careClinicWaitTimeSection;

    @NonNull
    public final RelativeLayout closestLocHeader;

    @NonNull
    public final TextViewCF closestLocationLbl;

    @NonNull
    public final ImageView closestPharmacyChevron;

    @NonNull
    public final TextViewCF distance;

    @NonNull
    public final TextViewCF labWaitTimeSection;

    @NonNull
    public final RelativeLayout locContainer;

    @NonNull
    public final TextViewCF locationAddress;

    @NonNull
    public final ImageView locationItemIconButton;

    @NonNull
    public final TextViewCF locationTitle;

    @NonNull
    public final LinearLayout nearbyLocationTextContainer;

    @NonNull
    public final TextViewCF noWaitTime;

    @NonNull
    public final TextViewCF pharmacyWaitTimeDesc;

    @NonNull
    public final TextViewCF pharmacyWaitTimeSection;

    @NonNull
    public final TextViewCF pharmacyWaitTimeTitle;

    @NonNull
    public final TextViewCF phone;

    // ContentLoadingProgressBar delays showing itself and, once shown, stays visible for a minimum
    // time, so calls to show or hide it may take effect later.
    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final TextViewCF urgentCareLabel;

    // Only subclasses call this. Parameters come in alphabetical field order, and each is assigned
    // to the final field of the same name. A subclass passing views in the wrong order would put
    // the wrong widget in a field; views of the same type would not make the cast fail.
    protected GncPharmacyClosestLocationBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextViewCF careClinicWaitTimeSection,
        RelativeLayout closestLocHeader, TextViewCF closestLocationLbl,
        ImageView closestPharmacyChevron, TextViewCF distance, TextViewCF labWaitTimeSection,
        RelativeLayout locContainer, TextViewCF locationAddress, ImageView locationItemIconButton,
        TextViewCF locationTitle, LinearLayout nearbyLocationTextContainer, TextViewCF noWaitTime,
        TextViewCF pharmacyWaitTimeDesc, TextViewCF pharmacyWaitTimeSection,
        TextViewCF pharmacyWaitTimeTitle, TextViewCF phone, ContentLoadingProgressBar progressBar,
        TextViewCF urgentCareLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.careClinicWaitTimeSection = careClinicWaitTimeSection;
        this.closestLocHeader = closestLocHeader;
        this.closestLocationLbl = closestLocationLbl;
        this.closestPharmacyChevron = closestPharmacyChevron;
        this.distance = distance;
        this.labWaitTimeSection = labWaitTimeSection;
        this.locContainer = locContainer;
        this.locationAddress = locationAddress;
        this.locationItemIconButton = locationItemIconButton;
        this.locationTitle = locationTitle;
        this.nearbyLocationTextContainer = nearbyLocationTextContainer;
        this.noWaitTime = noWaitTime;
        this.pharmacyWaitTimeDesc = pharmacyWaitTimeDesc;
        this.pharmacyWaitTimeSection = pharmacyWaitTimeSection;
        this.pharmacyWaitTimeTitle = pharmacyWaitTimeTitle;
        this.phone = phone;
        this.progressBar = progressBar;
        this.urgentCareLabel = urgentCareLabel;
    }

    @NonNull
    public static GncPharmacyClosestLocationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; whether the tree joins root depends on
        // attachToRoot.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GncPharmacyClosestLocationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout resource through the base class, which builds the concrete binding
        // for that layout and returns it already cast to this type.
        return ViewDataBinding.<GncPharmacyClosestLocationBinding>inflateInternal(inflater, R.layout.gnc_pharmacy_closest_location, root, attachToRoot, component);
    }

    @NonNull
    public static GncPharmacyClosestLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // Single-argument form: no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GncPharmacyClosestLocationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned root is detached and carries no
        // parent layout params.
        return ViewDataBinding.<GncPharmacyClosestLocationBinding>inflateInternal(inflater, R.layout.gnc_pharmacy_closest_location, null, false, component);
    }

    @NonNull
    public static GncPharmacyClosestLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GncPharmacyClosestLocationBinding bind(@NonNull View view,
        @Nullable Object component) {
        // view must be the root of an inflated gnc_pharmacy_closest_location tree, since the base
        // class result is cast to this type.
        return (GncPharmacyClosestLocationBinding)bind(component, view, R.layout.gnc_pharmacy_closest_location);
    }
}
