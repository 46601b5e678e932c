/*
 * Declares typed handles for the four views of the cov_doc_group layout, plus static entry points
 * that create or attach a binding. The inflate overloads either inflate under a parent, attaching
 * to it only if asked, or inflate with no parent. The bind overloads wrap a view that is already
 * inflated. Every overload that takes no component passes DataBindingUtil's default component to
 * its deprecated counterpart. All paths then go through ViewDataBinding with the same layout
 * resource, and the library's concrete subclass fills the fields through the protected
 * constructor.
 */
package org.talnoro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.widgets.TextViewCF;

public abstract class CovDocGroupBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout groupInfo;
    @NonNull
    public final TextViewCF noDataText;
    @NonNull
    public final TextViewCF title;
    @NonNull
    public final TextViewCF viewPdf;


    /**
     * The fields are assigned exactly once here and are final afterwards. _localFieldCount tells
     * the base class how many observable fields to track.
     */
    protected CovDocGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout groupInfo
        , TextViewCF noDataText
        , TextViewCF title
        , TextViewCF viewPdf
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupInfo = groupInfo;
        this.noDataText = noDataText;
        this.title = title;
        this.viewPdf = viewPdf;
    }

    @NonNull
    public static CovDocGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This hands the default component on, so both inflate paths end in the same
        // inflateInternal call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CovDocGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, the parent only supplies layout params, and the caller must
        // add the returned root view itself.
        return (CovDocGroupBinding)ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.cov_doc_group, root, attachToRoot, component);
    }

    @NonNull
    public static CovDocGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CovDocGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout params from the layout file are not applied until the
        // caller adds the view to a container.
        return (CovDocGroupBinding)ViewDataBinding.inflateInternal(inflater, org.talnoro.android.R.layout.cov_doc_group, null, false, component);
    }
    @NonNull
    public static CovDocGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    @Deprecated
    public static CovDocGroupBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is annotated nullable, unlike bind(View), so direct callers of this overload
        // should check it.
        return (CovDocGroupBinding)bind(component, view, org.talnoro.android.R.layout.cov_doc_group);
    }
}
