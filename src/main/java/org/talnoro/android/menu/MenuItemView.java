package org.talnoro.android.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.talnoro.android.utilities.DrawableBackgroundSelector;

import timber.log.Timber;

/** This class is responsible for changing the appearance of a menu item to indicate its selection. */
class MenuItemView {
    private static final String TAG = "MenuItemView";

    private MenuItemType menuItemType;
    private ViewGroup[] itemViews;
    private int imgDefault;
    private int imgSelected;

    /**
     * One item may span several rows. Every row gets the background selector and changes state
     * together.
     */
    MenuItemView(MenuItemType type, int imDefault, int imSelected, ViewGroup... views) {
        this.menuItemType = type;
        this.itemViews = views;
        this.imgDefault = imDefault;
        this.imgSelected = imSelected;
        DrawableBackgroundSelector.create(views);
    }

    /**
     * Marks this menu item as selected if its type equals the selected type, otherwise as not selected.
     *
     * @param selectedMenuItem selected item
     */
    void invalidateState(MenuItemType selectedMenuItem) {
        // A null selection never equals the type, so every item shows as not selected.
        boolean isSelected = menuItemType.equals(selectedMenuItem);
        for (ViewGroup itemView : itemViews) {
            invalidateStateForView(isSelected, itemView);
        }
    }

    /**
     * Sets the providing views to be marked to the specified selected state
     *
     * @param isSelected boolean value representing if we should mark the provided view as selected or not
     * @param views      a {@link ViewGroup} row that presents a menu item.
     *                   Image children get the selected or default image, other children the selected state.
     */
    private void invalidateStateForView(boolean isSelected, ViewGroup views) {
        // Errors are logged and swallowed per row. A failing row may be left partly updated, but
        // the remaining rows are still processed.
        try {
            int j = 0;
            while (j < views.getChildCount()) {
                View childView = views.getChildAt(j);
                // Images swap drawables, because the selected state alone does not change an image
                // resource.
                if (childView instanceof ImageView) {
                    ((ImageView) childView).setImageResource(isSelected ? imgSelected : imgDefault);
                } else {
                    childView.setSelected(isSelected);
                }
                j++;
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
    }
}
