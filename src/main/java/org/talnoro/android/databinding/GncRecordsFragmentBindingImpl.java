/*
 * Concrete binding for the records layout. The constructor maps the tree into 45 slots, passes the
 * 42 id-tagged views to the base class in its alphabetical argument order, and keeps the root, one
 * container and an included proxy label privately. No fields are observed, so the dirty mask only
 * records a pending full rebind, and each binding pass just runs the proxy label's bindings.
 * Invalidation and the lifecycle owner are forwarded to that include.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.talnoro.android.R;

public class GncRecordsFragmentBindingImpl extends GncRecordsFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 45 slots are: 0 for the root, 1 for the LinearLayout hosting the include, 2 for the
        // proxy label binding, and 3 to 44 for the id-tagged views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(45);
        // Slot 1 hosts a single include, the proxy_label layout, whose binding fills slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"proxy_label"},
            new int[] {2},
            new int[] {org.talnoro.android.R.layout.proxy_label});
        // Each id maps to a slot. For example, R.id.document_center_container maps to 35, which
        // the constructor casts to RelativeLayout and passes first because documentCenterContainer
        // sorts first.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.immunizations_container, 3);
        sViewsWithIds.put(R.id.immunization_line, 4);
        sViewsWithIds.put(R.id.immunizations_text, 5);
        sViewsWithIds.put(R.id.immunization_badge, 6);
        sViewsWithIds.put(R.id.immunizations_text_desc, 7);
        sViewsWithIds.put(R.id.immunizations_separator, 8);
        sViewsWithIds.put(R.id.test_results_container, 9);
        sViewsWithIds.put(R.id.test_results_line, 10);
        sViewsWithIds.put(R.id.test_results_text, 11);
        sViewsWithIds.put(R.id.test_results_badge, 12);
        sViewsWithIds.put(R.id.test_results_layout_desc, 13);
        sViewsWithIds.put(R.id.visit_summary_separator, 14);
        sViewsWithIds.put(R.id.visit_summarites_container, 15);
        sViewsWithIds.put(R.id.visit_summaries_text, 16);
        sViewsWithIds.put(R.id.visit_summaries_desc, 17);
        sViewsWithIds.put(R.id.health_summary_separator, 18);
        sViewsWithIds.put(R.id.health_summary_container, 19);
        sViewsWithIds.put(R.id.health_summary_text, 20);
        sViewsWithIds.put(R.id.health_summary_desc, 21);
        sViewsWithIds.put(R.id.reminders_separator, 22);
        sViewsWithIds.put(R.id.health_reminders_container, 23);
        sViewsWithIds.put(R.id.health_reminders_line, 24);
        sViewsWithIds.put(R.id.health_my_reminders_text, 25);
        sViewsWithIds.put(R.id.health_reminders_badge, 26);
        sViewsWithIds.put(R.id.health_my_reminders_desc, 27);
        sViewsWithIds.put(R.id.questionnaires_separator, 28);
        sViewsWithIds.put(R.id.questionnares_container, 29);
        sViewsWithIds.put(R.id.health_questionnaires_line, 30);
        sViewsWithIds.put(R.id.questionnaires_text, 31);
        sViewsWithIds.put(R.id.health_questionnaires_badge, 32);
        sViewsWithIds.put(R.id.health_questionnaires_desc, 33);
        sViewsWithIds.put(R.id.document_center_separator, 34);
        sViewsWithIds.put(R.id.document_center_container, 35);
        sViewsWithIds.put(R.id.health_document_center_line, 36);
        sViewsWithIds.put(R.id.document_center_text, 37);
        sViewsWithIds.put(R.id.health_document_center_badge, 38);
        sViewsWithIds.put(R.id.health_document_center_desc, 39);
        sViewsWithIds.put(R.id.share_everywhere_separator, 40);
        sViewsWithIds.put(R.id.share_everywhere_container, 41);
        sViewsWithIds.put(R.id.share_health_records, 42);
        sViewsWithIds.put(R.id.share_health_records_desc, 43);
        sViewsWithIds.put(R.id.health_reminders_separator, 44);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * The proxy label's binding is private, so it is reachable only inside this class, which
     * forwards invalidation, lifecycle and binding passes to it.
     */
    @Nullable
    private final org.talnoro.android.databinding.ProxyLabelBinding mboundView11;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GncRecordsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills all 45 slots in one pass over the tree, using the two static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private GncRecordsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, which matches onFieldChange returning false. Because
        // arguments are sorted by field name, slot numbers jump: slot 44 goes to
        // healthRemindersSeparator as the 15th argument.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[35]
            , (android.view.View) bindings[34]
            , (org.talnoro.android.widgets.TextViewCF) bindings[37]
            , (org.talnoro.android.widgets.TextViewCF) bindings[38]
            , (org.talnoro.android.widgets.TextViewCF) bindings[39]
            , (android.widget.LinearLayout) bindings[36]
            , (org.talnoro.android.widgets.TextViewCF) bindings[27]
            , (org.talnoro.android.widgets.TextViewCF) bindings[25]
            , (org.talnoro.android.widgets.TextViewCF) bindings[32]
            , (org.talnoro.android.widgets.TextViewCF) bindings[33]
            , (android.widget.LinearLayout) bindings[30]
            , (org.talnoro.android.widgets.TextViewCF) bindings[26]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.view.View) bindings[44]
            , (android.widget.RelativeLayout) bindings[19]
            , (org.talnoro.android.widgets.TextViewCF) bindings[21]
            , (android.view.View) bindings[18]
            , (org.talnoro.android.widgets.TextViewCF) bindings[20]
            , (org.talnoro.android.widgets.TextViewCF) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.view.View) bindings[8]
            , (org.talnoro.android.widgets.TextViewCF) bindings[5]
            , (org.talnoro.android.widgets.TextViewCF) bindings[7]
            , (android.view.View) bindings[28]
            , (org.talnoro.android.widgets.TextViewCF) bindings[31]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.view.View) bindings[22]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.view.View) bindings[40]
            , (org.talnoro.android.widgets.TextViewCF) bindings[42]
            , (org.talnoro.android.widgets.TextViewCF) bindings[43]
            , (org.talnoro.android.widgets.TextViewCF) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (org.talnoro.android.widgets.TextViewCF) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (org.talnoro.android.widgets.TextViewCF) bindings[11]
            , (org.talnoro.android.widgets.TextViewCF) bindings[17]
            , (org.talnoro.android.widgets.TextViewCF) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.view.View) bindings[14]
            );
        // The base class exposes neither the root nor this container, so both are held here and
        // have their tags cleared after mapping.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // mapBindings has already created the include binding in slot 2; linking it routes its
        // rebinds through this binding.
        this.mboundView11 = (org.talnoro.android.databinding.ProxyLabelBinding) bindings[2];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // Called last because invalidateAll reaches mboundView11, which must already be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use and marks a full rebind, since no field is observed.
                mDirtyFlags = 0x1L;
        }
        // Invalidating the include makes a full rebind refresh the proxy label too.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding is pending if its own mask is non-zero or, failing that, if the proxy
            // label has pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so the id and value are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the include observes with the same lifecycle.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields registered, no notification can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared first and then only the include runs; none of the 42 exposed
            // views receives a value here.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
