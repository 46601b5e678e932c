/*
 * Concrete binding for the web view screen. It maps four slots: the root RelativeLayout at 0, the
 * toolbar binding at 1, the progress overlay binding at 2 and the WebView at 3. It has no
 * variables or expressions. Each lifecycle step is applied to itself and then to both includes in
 * the same order, toolbar first, then the progress overlay. This covers invalidation, the pending
 * check, the lifecycle owner and execution.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.talnoro.android.R;

/**
 * The toolbar and the progress overlay includes sit under the root (slot 0); the web view is found by id.
 */
public class ActivityWithWebViewBindingImpl extends ActivityWithWebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Both includes hang under slot 0. "toolbar" goes to slot 1 from R.layout.toolbar, and
        // "include_web_view_progress" goes to slot 2 from R.layout.include_web_view_progress. The
        // three arrays line up by position.
        sIncludes.setIncludes(0,
            new String[] {"toolbar", "include_web_view_progress"},
            new int[] {1, 2},
            new int[] {R.layout.toolbar, R.layout.include_web_view_progress});
        sViewsWithIds = new android.util.SparseIntArray();
        // id webview takes slot 3, the last of the four given to IncludedLayouts(4).
        sViewsWithIds.put(R.id.webview, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityWithWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 must match IncludedLayouts(4); the indexes 1 to 3 used below all fall inside
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWithWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to fit the base constructor: 1 is the toolbar, 3 the WebView
        // and 2 the progress overlay.
        super(bindingComponent, root, 0
            , (org.talnoro.android.databinding.ToolbarBinding) bindings[1]
            , (android.webkit.WebView) bindings[3]
            , (org.talnoro.android.databinding.IncludeWebViewProgressBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbarLayout);
        // Both includes are registered before invalidateAll, which touches each of them.
        setContainedBinding(this.webviewProgressLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        toolbarLayout.invalidateAll();
        // Without this line, the progress overlay would skip the rebind that follows.
        webviewProgressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        // Reached only when neither the own flags nor the toolbar have work. The overlay is the
        // last source of pending work.
        if (webviewProgressLayout.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
        // All three bindings share one lifecycle owner.
        webviewProgressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
        // Runs after the toolbar, following the order the includes were registered in.
        executeBindingsOn(webviewProgressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
