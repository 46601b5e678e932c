/*
 * Abstract binding type for the my-plan content layout, giving typed access to twenty-one views:
 * six RelativeLayouts, one LinearLayout, one plain View and thirteen TextViewCF. The protected
 * constructor takes them all in one fixed order and stores each in a public final field. The
 * static inflate and bind overloads all end in ViewDataBinding.inflateInternal or bind with the
 * activity_my_plan_content layout id, then cast the result to this type. The overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.widgets.TextViewCF;

public abstract class ActivityMyPlanContentBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout benefitsUsageStatusContainer;
    @NonNull
    public final TextViewCF benefitsUsageStatusText;
    @NonNull
    public final TextViewCF billPayBadge;
    /**
     * Typed as LinearLayout, unlike the RelativeLayout containers.
     */
    @NonNull
    public final LinearLayout billPayLine;
    @NonNull
    public final RelativeLayout billingContainer;
    @NonNull
    public final TextViewCF billingText;
    @NonNull
    public final TextViewCF billingTextDesc;
    @NonNull
    public final RelativeLayout covDocsContainer;
    @NonNull
    public final TextViewCF covDocsDesc;
    @NonNull
    public final TextViewCF covDocsText;
    @NonNull
    public final RelativeLayout eobContainer;
    @NonNull
    public final TextViewCF eobContainerDesc;
    @NonNull
    public final TextViewCF eobContainerText;
    @NonNull
    public final RelativeLayout estimatesContainer;
    @NonNull
    public final TextViewCF estimatesDesc;
    /**
     * Declared as a plain View, so callers see only base View methods on it.
     */
    @NonNull
    public final View estimatesDivider;
    @NonNull
    public final TextViewCF estimatesText;
    @NonNull
    public final RelativeLayout findDoctorContainer;
    @NonNull
    public final TextViewCF findDoctorDesc;
    @NonNull
    public final TextViewCF findDoctorText;
    /**
     * Unlike the other text fields, it has no container or title field beside it in this class.
     */
    @NonNull
    public final TextViewCF myPrescriptionsDesc;

    /**
     * Parameters are ordered by field name, not by position in the layout; many share the type
     * TextViewCF or RelativeLayout, so swapping two of the same type still compiles but binds the
     * wrong view.
     */
    protected ActivityMyPlanContentBinding(Object _bindingComponent, View _root, int _localFieldCount
                    ,RelativeLayout benefitsUsageStatusContainer
                    ,TextViewCF benefitsUsageStatusText
                    ,TextViewCF billPayBadge
                    ,LinearLayout billPayLine
                    ,RelativeLayout billingContainer
                    ,TextViewCF billingText
                    ,TextViewCF billingTextDesc
                    ,RelativeLayout covDocsContainer
                    ,TextViewCF covDocsDesc
                    ,TextViewCF covDocsText
                    ,RelativeLayout eobContainer
                    ,TextViewCF eobContainerDesc
                    ,TextViewCF eobContainerText
                    ,RelativeLayout estimatesContainer
                    ,TextViewCF estimatesDesc
                    ,View estimatesDivider
                    ,TextViewCF estimatesText
                    ,RelativeLayout findDoctorContainer
                    ,TextViewCF findDoctorDesc
                    ,TextViewCF findDoctorText
                    ,TextViewCF myPrescriptionsDesc
                    ) {
        // The base constructor runs before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
                this.benefitsUsageStatusContainer = benefitsUsageStatusContainer;
                this.benefitsUsageStatusText = benefitsUsageStatusText;
                this.billPayBadge = billPayBadge;
                this.billPayLine = billPayLine;
                this.billingContainer = billingContainer;
                this.billingText = billingText;
                this.billingTextDesc = billingTextDesc;
                this.covDocsContainer = covDocsContainer;
                this.covDocsDesc = covDocsDesc;
                this.covDocsText = covDocsText;
                this.eobContainer = eobContainer;
                this.eobContainerDesc = eobContainerDesc;
                this.eobContainerText = eobContainerText;
                this.estimatesContainer = estimatesContainer;
                this.estimatesDesc = estimatesDesc;
                this.estimatesDivider = estimatesDivider;
                this.estimatesText = estimatesText;
                this.findDoctorContainer = findDoctorContainer;
                this.findDoctorDesc = findDoctorDesc;
                this.findDoctorText = findDoctorText;
                this.myPrescriptionsDesc = myPrescriptionsDesc;
    }

    @NonNull
    public static ActivityMyPlanContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a standalone view tree using the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyPlanContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMyPlanContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the layout id resolves to a binding of another
        // type.
        return (ActivityMyPlanContentBinding) ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.activity_my_plan_content, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityMyPlanContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root is not attached and its
        // layout_ parameters are not applied.
        return (ActivityMyPlanContentBinding) ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.activity_my_plan_content, null, false, component);
    }

    @NonNull
    public static ActivityMyPlanContentBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMyPlanContentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the activity_my_plan_content layout for the cast to this type to
        // succeed.
        return (ActivityMyPlanContentBinding) bind(component, view, org.talnoro.android.R.layout.activity_my_plan_content);
    }
}
