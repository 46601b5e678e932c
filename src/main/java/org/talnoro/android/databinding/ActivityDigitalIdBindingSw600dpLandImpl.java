/*
 * Builds the digital ID binding for the sw600dp-land layout variant. Its view tree has 14 slots
 * and a vertical divider in place of the front container and horizontal divider. The constructor
 * maps slots via mapBindings and passes null for digitalIdFrontContainer and horizontalDivider, so
 * callers must test those fields before use. It registers the toolbar and progress bar as nested
 * bindings. Rebind tracking matches the default variant: mDirtyFlags bits 0x1 toolbar, 0x2
 * progress bar, 0x4 full invalidation, cleared by executeBindings before it forwards to both
 * children.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

public class ActivityDigitalIdBindingSw600dpLandImpl extends ActivityDigitalIdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: 0 root LinearLayout, 1 and 2 the includes, 3 through 13 the views found
        // by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Both includes sit under the root, so the toolbar lands in slot 1 and the progress bar in
        // slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar","progress_bar"},
            new int[] {1,2},
            new int[] {R.layout.toolbar,R.layout.progress_bar});
        // Slot numbers differ from the default variant; for example, front_image is slot 11 here,
        // not 9, and vertical_divider takes slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_feature_unavailable, 3);
        sViewsWithIds.put(R.id.id_card_callAction, 4);
        sViewsWithIds.put(R.id.successLayout, 5);
        sViewsWithIds.put(R.id.images_scroll_container, 6);
        sViewsWithIds.put(R.id.vertical_divider, 7);
        sViewsWithIds.put(R.id.front_image_enlarge, 8);
        sViewsWithIds.put(R.id.digitalIdBackText, 9);
        sViewsWithIds.put(R.id.back_image_enlarge, 10);
        sViewsWithIds.put(R.id.front_image, 11);
        sViewsWithIds.put(R.id.back_image, 12);
        sViewsWithIds.put(R.id.message, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDigitalIdBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-element array, one entry per slot defined above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityDigitalIdBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 equals the count of local field ids handled in onFieldChange; arguments follow the
        // base constructor order.
        super(bindingComponent, root, 2
            , (com.github.chrisbanes.photoview.PhotoView) bindings[12]
            , (org.talnoro.android.widgets.TextViewCF) bindings[10]
            , (org.talnoro.android.widgets.TextViewCF) bindings[9]
            , (android.widget.FrameLayout) null
            , (com.github.chrisbanes.photoview.PhotoView) bindings[11]
            , (org.talnoro.android.widgets.TextViewCF) bindings[8]
            , (android.view.View) null
            , (org.talnoro.android.widgets.ButtonCF) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ScrollView) bindings[6]
            , (org.talnoro.android.widgets.TextViewCF) bindings[13]
            , (org.talnoro.android.databinding.ProgressBarBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (org.talnoro.android.databinding.ToolbarBinding) bindings[1]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Releases the root's tag after mapBindings has used it.
        this.mboundView0.setTag(null);
        // Registers both nested bindings so their changes and pending work flow through this
        // binding.
        setContainedBinding(this.progressBarLayout);
        setContainedBinding(this.toolbarLayout);
        // Stores the binding on the root so bind on the same view can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces pending child bits with 0x4, marking the whole binding stale until the next
            // pass.
            mDirtyFlags = 0x4L;
        }
        // Children are invalidated first so the scheduled pass covers them too.
        toolbarLayout.invalidateAll();
        progressBarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means this binding has work of its own; read under the writers'
            // lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Still pending while either nested binding has work.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (progressBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner goes to the nested bindings so they observe under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        progressBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 maps to the toolbar and 1 to the progress bar; anything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((org.talnoro.android.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeProgressBarLayout((org.talnoro.android.databinding.ProgressBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(org.talnoro.android.databinding.ToolbarBinding ToolbarLayout, int fieldId) {
        // Only fieldId 0 marks bit 0x1; true requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressBarLayout(org.talnoro.android.databinding.ProgressBarBinding ProgressBarLayout, int fieldId) {
        // Mirrors the toolbar handler, but it sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before running the children so changes during the pass schedule a new one.
            mDirtyFlags = 0;
        }
        // Forwards the pass to the toolbar first, then to the progress bar.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(progressBarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): progressBarLayout
    flag mapping end*/
}
