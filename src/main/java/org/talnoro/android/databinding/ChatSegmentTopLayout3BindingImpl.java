/*
 * Completes the abstract chat-segment-top-3 binding. It walks an inflated tree once, collects
 * twenty-one views plus the root into an array and hands them to the parent constructor. With no
 * data variables or observable fields, the rebind cycle reduces to a single dirty flag that is set
 * during construction and cleared when the library runs executeBindings.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChatSegmentTopLayout3BindingImpl extends ChatSegmentTopLayout3Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry pairs a view id with its slot. Slots 1 to 21 are used and slot 0 is reserved
        // for the root, which is why mapBindings is asked for 22 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(org.talnoro.android.R.id.layout_3, 1);
        sViewsWithIds.put(org.talnoro.android.R.id.tv_username, 2);
        sViewsWithIds.put(org.talnoro.android.R.id.txt_important_msg_sub_2, 3);
        sViewsWithIds.put(org.talnoro.android.R.id.layout_4, 4);
        sViewsWithIds.put(org.talnoro.android.R.id.txt_important_msg_sub_3, 5);
        sViewsWithIds.put(org.talnoro.android.R.id.tv_time_stamp_1, 6);
        sViewsWithIds.put(org.talnoro.android.R.id.layout_5, 7);
        sViewsWithIds.put(org.talnoro.android.R.id.tv_chat_about_me, 8);
        sViewsWithIds.put(org.talnoro.android.R.id.tv_chat_about_someone, 9);
        sViewsWithIds.put(org.talnoro.android.R.id.tv_time_stamp2, 10);
        sViewsWithIds.put(org.talnoro.android.R.id.layout_sender_chat, 11);
        sViewsWithIds.put(org.talnoro.android.R.id.tv_chat_type, 12);
        sViewsWithIds.put(org.talnoro.android.R.id.tv_time_stamp3, 13);
        sViewsWithIds.put(org.talnoro.android.R.id.layout_account_select_txt, 14);
        sViewsWithIds.put(org.talnoro.android.R.id.text_select_account_tochat, 15);
        sViewsWithIds.put(org.talnoro.android.R.id.layout_proxy_selector, 16);
        sViewsWithIds.put(org.talnoro.android.R.id.account_spinner, 17);
        sViewsWithIds.put(org.talnoro.android.R.id.tv_time_stamp_below_proxy_selector, 18);
        sViewsWithIds.put(org.talnoro.android.R.id.layout_proxy_name, 19);
        sViewsWithIds.put(org.talnoro.android.R.id.tv_proxy_name, 20);
        sViewsWithIds.put(org.talnoro.android.R.id.tv_time_stamp_below_proxy_name, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ChatSegmentTopLayout3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: the account_spinner id is registered at slot 17, so bindings[17] becomes the
        // first view argument to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ChatSegmentTopLayout3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example, layout3
        // comes from slot 1, while tvUsername, registered at slot 2, is the nineteenth view
        // argument.
        super(bindingComponent, root, 0
            , (org.talnoro.android.genesyschat.data.utils.CustomSpinnerAdapter) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // The root RelativeLayout is not a public field; it is held here so that its tag can be
        // reset.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones start value to bit 0, then asks the library for a rebind
                // pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification is ever consumed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag reset happens here. The views keep whatever the layout or the calling code
        // gave them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
