/*
 * Concrete binding for gnc_alert_banner. Its constructor locates the layout's views by id and
 * hands them to GncAlertBannerBinding. The layout has no variables or observable fields, so the
 * dirty-flag cycle only marks the binding as pending, and executeBindings clears that mark without
 * writing to any view.
 */
package org.talnoro.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.talnoro.android.R;

@SuppressWarnings("unused")
public class GncAlertBannerBindingImpl extends GncAlertBannerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root layout, which is why 7 slots are requested for these six ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alertBanner, 1);
        sViewsWithIds.put(R.id.tvAlertSymbolView, 2);
        sViewsWithIds.put(R.id.ivAlertSymbol, 3);
        sViewsWithIds.put(R.id.bannerViewLayout, 4);
        sViewsWithIds.put(R.id.bannerWebView, 5);
        sViewsWithIds.put(R.id.imgCross, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts nonzero, so hasPendingBindings reports true before the first pass; zero means nothing
     * is pending.
     */
    private long mDirtyFlags = -1L;

    public GncAlertBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GncAlertBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // alertBanner takes slot 1 and bannerViewLayout takes slot 4, as set in sViewsWithIds.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[4]
            , (WebView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root container's tag once mapping is done. setRootTag then records this
        // binding on the root view, and invalidateAll queues the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The instance lock guards the flag because executeBindings may clear it on another
        // thread.
        synchronized(this) {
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
            // The layout declares no variables, so both arguments are ignored and true is returned
            // for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count passed up is 0, so nothing is observed and no change can trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a pass does here; no view values are set.
            mDirtyFlags = 0;
        }
    }
}
