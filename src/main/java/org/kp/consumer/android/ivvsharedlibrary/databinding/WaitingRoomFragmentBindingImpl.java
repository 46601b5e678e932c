/*
 * Fills the waiting-room view fields from one mapping pass over the inflated layout and holds no
 * data of its own. Twenty ids are given fixed slots 2 to 21, the root sits in slot 0 and the app
 * bar in slot 1, and the constructor hands these slots to the base constructor in its parameter
 * order. Since there are no variables or expressions, invalidateAll and executeBindings only set
 * and clear a single dirty bit, and setVariable stores nothing.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.R;

public class WaitingRoomFragmentBindingImpl extends WaitingRoomFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 2 to 21; slot 0 is the root and slot 1 the app bar, which are located by
        // tag, not listed here.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.waiting_top_scroll, 3);
        sViewsWithIds.put(R.id.waiting_room_scrollview, 4);
        sViewsWithIds.put(R.id.waitingLayout, 5);
        sViewsWithIds.put(R.id.waiting_title, 6);
        sViewsWithIds.put(R.id.waiting_appointment_layout, 7);
        sViewsWithIds.put(R.id.waiting_icon, 8);
        sViewsWithIds.put(R.id.waiting_time_text, 9);
        sViewsWithIds.put(R.id.prl_additional_msg, 10);
        sViewsWithIds.put(R.id.camera_view_container, 11);
        sViewsWithIds.put(R.id.camera_self_view, 12);
        sViewsWithIds.put(R.id.waiting_provider_list, 13);
        sViewsWithIds.put(R.id.waiting_participants_text, 14);
        sViewsWithIds.put(R.id.waiting_border_view, 15);
        sViewsWithIds.put(R.id.waiting_patient_list, 16);
        sViewsWithIds.put(R.id.waiting_border_view_two, 17);
        sViewsWithIds.put(R.id.waiting_room_leave, 18);
        // Example: aem_viewpager takes slot 19, and the constructor passes bindings[19] as its
        // first argument, which becomes aemViewpager.
        sViewsWithIds.put(R.id.aem_viewpager, 19);
        sViewsWithIds.put(R.id.waiting_leave_scroll, 20);
        sViewsWithIds.put(R.id.preferred_name_container, 21);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public WaitingRoomFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root, the app bar and the twenty ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private WaitingRoomFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.viewpager2.widget.ViewPager2) bindings[19]
            , (org.kp.consumer.android.ivvsharedlibrary.util.AutoFitTextureView) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[17]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.Button) bindings[18]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            );
        // The root ConstraintLayout is kept here only; it is a different view from waitingLayout,
        // which comes from slot 5.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags used to locate the root and the app bar while the slots were mapped.
        this.mboundView0.setTag(null);
        this.waitingTopbarLayout.setTag(null);
        // Records this binding on the root so a later bind on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag; it marks a pass as pending even though that pass has nothing to
                // apply.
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
        // Reports every id as set but stores nothing, since this layout declares no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed: the local field count passed to the base constructor is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass only clears the flag, after which hasPendingBindings reports false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
