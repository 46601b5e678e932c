/*
 * Binds the dial-out layout's views into the fields of DialoutFragmentBinding so the fragment
 * reaches them without lookups. The constructor maps the nine view slots in one walk of the tree
 * and hands them to the superclass. It then clears the root's tag, marks the binding dirty and
 * asks for a rebind. With no variables and no observed fields, each binding pass only resets the
 * flag, and hasPendingBindings turns false.
 */
package org.kp.consumer.android.ivvsharedlibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.kp.consumer.android.ivvsharedlibrary.R;

/**
 * No variables: a binding pass only clears the dirty flag. Slot 0 is the root (dialoutRootView),
 * found by its layout tag; the other views are found by id.
 */
public class DialoutFragmentBindingImpl extends DialoutFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; mapBindings stores the view with
        // that id at that index. For example, R.id.invite_btn lands in slot 8 and is passed on as
        // the Button argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_participants_text, 1);
        sViewsWithIds.put(R.id.phone_number_text, 2);
        sViewsWithIds.put(R.id.add_number_layout, 3);
        sViewsWithIds.put(R.id.add_number, 4);
        sViewsWithIds.put(R.id.inline_error, 5);
        sViewsWithIds.put(R.id.add_number_directory, 6);
        sViewsWithIds.put(R.id.border_view, 7);
        sViewsWithIds.put(R.id.invite_btn, 8);
    }

    public DialoutFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 9 covers the root in slot 0 plus the eight ids in sViewsWithIds; a
        // smaller count would leave the higher slots out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialoutFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is none here. The casts follow the
        // parameter order of the superclass constructor, not slot order: slot 4 comes first and
        // the root from slot 0 comes sixth.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // The root's layout tag was needed only to find it. Clearing it frees the tag, and
        // setRootTag then records this binding on root so later bind calls on that view return it.
        this.dialoutRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns, not ORs, so it replaces the all-ones starting value with the single
                // flag 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because invalidateAll left
            // 0x1 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is accepted, so every call reports false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on any flag, so the pass just clears it under the same lock
            // invalidateAll takes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
