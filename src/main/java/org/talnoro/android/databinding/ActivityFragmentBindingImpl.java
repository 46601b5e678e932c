/*
 * Binds the activity_fragment layout's DrawerLayout root to four included sub-layouts: a toolbar,
 * an alert banner, a bottom navigation menu and a navigation view. The public constructor has
 * mapBindings walk the inflated tree into a seven-slot array, guided by the static include and id
 * tables. The private constructor then hands those slots to the parent class in its parameter
 * order. A single dirty-flag word, guarded by synchronizing on this, records which child has
 * reported a whole-object change. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also forward to all four children.
 */
package org.talnoro.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import org.talnoro.android.BR;
import org.talnoro.android.R;

@SuppressWarnings("unchecked")
public class ActivityFragmentBindingImpl extends ActivityFragmentBinding {

    /**
     * Include table keyed by parent slot. The view in slot 0 holds the navigation_view include at
     * slot 5. The view in slot 1 holds the toolbar, banner and bottom menu includes at slots 2, 3
     * and 4. The constructor's casts depend on these same slot numbers.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps R.id.container to slot 6, so mapBindings stores that view and it reaches the parent
     * class as the FrameLayout argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[]{"navigation_view"},
                new int[]{5},
                new int[]{R.layout.navigation_view});
        sIncludes.setIncludes(1,
                new String[]{"toolbar", "gnc_alert_banner", "bottom_navigation_menu"},
                new int[]{2, 3, 4},
                new int[]{R.layout.toolbar, R.layout.gnc_alert_banner,
                        R.layout.bottom_navigation_menu});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 6);
    }

    /**
     * The RelativeLayout in slot 1 that holds the toolbar, banner and bottom menu includes; it is
     * kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Starts with every bit set so the object reads as pending until the constructor's
     * invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public ActivityFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local fields, one per included binding, matching cases 0 to 3 in
        // onFieldChange; slot 0 is the DrawerLayout root.
        super(bindingComponent, root, 4
                , (org.talnoro.android.databinding.ToolbarBinding) bindings[2]
                , (org.talnoro.android.databinding.GncAlertBannerBinding) bindings[3]
                , (android.widget.FrameLayout) bindings[6]
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (org.talnoro.android.databinding.BottomNavigationMenuBinding) bindings[4]
                , (org.talnoro.android.databinding.NavigationViewBinding) bindings[5]
        );
        // Registering each include as contained makes this binding its parent, so the child's
        // rebinds are driven from executeBindings here.
        setContainedBinding(this.appBar);
        setContainedBinding(this.banner);
        // Clears the binding tags that inflation left on these views once they have been mapped
        // into slots.
        this.drawerLayout.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.navigationMenu);
        setContainedBinding(this.navigationViewId);
        // Stores this binding on the root view so later lookups on that view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any child bits set earlier are replaced by the single
            // full-rebind bit 0x10; each child is then invalidated directly.
            mDirtyFlags = 0x10L;
        }
        appBar.invalidateAll();
        banner.invalidateAll();
        navigationMenu.invalidateAll();
        navigationViewId.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are read under the lock and the children are checked outside it; the first
            // non-zero source makes the answer true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (banner.hasPendingBindings()) {
            return true;
        }
        if (navigationMenu.hasPendingBindings()) {
            return true;
        }
        if (navigationViewId.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
        banner.setLifecycleOwner(lifecycleOwner);
        navigationMenu.setLifecycleOwner(lifecycleOwner);
        navigationViewId.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown localFieldId falls through to false, which reports the change as unhandled
        // and requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeAppBar((org.talnoro.android.databinding.ToolbarBinding) object, fieldId);
            case 1:
                return onChangeBanner((org.talnoro.android.databinding.GncAlertBannerBinding) object, fieldId);
            case 2:
                return onChangeNavigationMenu((org.talnoro.android.databinding.BottomNavigationMenuBinding) object, fieldId);
            case 3:
                return onChangeNavigationViewId((org.talnoro.android.databinding.NavigationViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppBar(org.talnoro.android.databinding.ToolbarBinding AppBar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; any specific field id is reported as
        // unhandled. The other three handlers follow the same rule with their own bits.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBanner(org.talnoro.android.databinding.GncAlertBannerBinding Banner, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavigationMenu(org.talnoro.android.databinding.BottomNavigationMenuBinding NavigationMenu, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNavigationViewId(org.talnoro.android.databinding.NavigationViewBinding NavigationViewId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the children run, so a change reported during their
            // execution sets a bit that survives to the next pass. Nothing else here reads the
            // flags, so they only feed hasPendingBindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);
        executeBindingsOn(banner);
        executeBindingsOn(navigationMenu);
        executeBindingsOn(navigationViewId);
    }

    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): banner
        flag 2 (0x4L): navigationMenu
        flag 3 (0x8L): navigationViewId
        flag 4 (0x10L): null
    flag mapping end*/
}
