package com.brivitra.patientengagement.homepage.menu.quicklink;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.model.LiveModel;
import com.brivitra.patientengagement.core.session.IPEPerson;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.utilities.AccessibilityUtil;
import com.brivitra.patientengagement.homepage.HomepageDimens;
import com.brivitra.patientengagement.homepage.MenuItemFactory;
import com.brivitra.patientengagement.homepage.R;
import com.brivitra.patientengagement.homepage.menu.MenuEntry;
import com.brivitra.patientengagement.homepage.menu.webservice.MenusLiveModel;
import com.brivitra.patientengagement.homepage.menu.webservice.items.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A view which contains 5 QuickLinkItemViews. The items are arranged in a single row, or staggered
 * in two rows when needed, and their start positions are placed along an arc.
 */
public class QuickLinksView extends FrameLayout implements View.OnLayoutChangeListener {

    private class RowLayout {
        private float itemWidth;
        private float[] itemLefts;
        private boolean staggered;

        private RowLayout(float itemWidth, float[] itemLefts, boolean staggered) {
            this.itemWidth = itemWidth;
            this.itemLefts = itemLefts;
            this.staggered = staggered;
        }

        private float getItemWidth() {
            return itemWidth;
        }

        private float[] getItemLefts() {
            return itemLefts;
        }

        private boolean isStaggered() {
            return staggered;
        }
    }

    private class LayoutState {
        private float top;
        private float left;
        private float size;

        private LayoutState(float top, float left, float size) {
            this.top = top;
            this.left = left;
            this.size = size;
        }
    }

    private LayoutState layoutState;
    private float maxBottom;
    private float minGap = HomepageDimens.getQuickLinkSpacing(getContext()) * 2;
    private IPEPerson selectedPerson;

    private QuickLinkListener quickLinksListener;
    private List<QuickLinkItemView> quickLinkViews = new ArrayList<>();
    private MenusLiveModel menusModel;
    private UserContext userContext;
    private Animation.AnimationListener animationListener;

    public QuickLinksView(Context context) {
        super(context);
        initViews();
    }

    public QuickLinksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public QuickLinksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public QuickLinksView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Calculate the vertical offset of a link in the current position of the arc
     * @param xOffset The horizontal distance from the center of the link to the center of the arc
     * @param linkWidth The width of the current link
     * @param arcRadius Arc Radius
     * @param arcDisplacement How far down to translate the arc to
     */
    private float computeArcOffset(float xOffset, float linkWidth, float arcRadius, float arcDisplacement) {
        // sin(acos(x / r)) equals sqrt(1 - (x / r)^2), so a link centred on the arc (xOffset 0) is
        // lowered by the full arcDisplacement, and links farther out are lowered less. xOffset
        // must stay within [-arcRadius, arcRadius]; outside that range acos returns NaN, and the
        // result is NaN too.
        return (float)(Math.sin(Math.acos(xOffset / arcRadius)) * arcDisplacement -
                linkWidth +
                Math.min(HomepageDimens.getQuickLinkSpacing(getContext()), linkWidth / 5));
    }

    private View findRootView(View view) {
        // Climbs until getRootView() returns the view itself, so the header tag is searched across
        // the whole hierarchy and not only this subtree.
        if (view.getRootView() != null && view.getRootView() != view) {
            return findRootView(view.getRootView());
        } else {
            return view;
        }
    }

    /**
     * Based on the input quick link width, calculate a layout which fits the links across the view.
     * @param itemWidth The width of the links
     * @param ignoreGap If true, links that do not fit are staggered into two rows. Otherwise, the gaps between
     *                  items are widened and the links stay in one row.
     */
    private RowLayout computeLayout(float itemWidth, boolean ignoreGap) {
        float totalWidth = getMeasuredWidth();
        boolean staggered = false;

        // Space left over by three link widths, split into four parts
        float edgePadding = (totalWidth - 3 * itemWidth) / 4;
        // Horizontal step between neighboring links, on top of half a link width
        float gapWidth = edgePadding / 2;

        // Must be able to fit a horizontal gap within our conventional spacing
        if (gapWidth < minGap / 2 + itemWidth / 2) {
            if (ignoreGap) {
                // Ensure that the links can still fit if the gaps are minimized
                if (edgePadding < minGap) {
                    // Each branch keeps the left and right margins equal. Here the row spans
                    // totalWidth - minGap, which leaves minGap on each side.
                    itemWidth = (totalWidth - minGap * 4) / 3;
                    edgePadding = minGap;
                    gapWidth = minGap / 2;
                }
                staggered = true;
            } else {
                // Widen the gap, taking the extra space from the edges
                float shortfall = minGap / 2 + itemWidth / 2 - gapWidth;
                gapWidth += shortfall;
                // Taking twice the shortfall from edgePadding keeps the last link's right margin
                // equal to the new edgePadding.
                edgePadding -= shortfall * 2;

                // If the edges become too small, narrow the links instead
                if (edgePadding < minGap) {
                    // After narrowing, the five links plus four gaps span totalWidth - minGap,
                    // leaving minGap at each edge. When totalWidth is below 4 * minGap (including
                    // 0 before measurement), itemWidth comes out negative.
                    itemWidth = (totalWidth - minGap * 4) / 5;
                    gapWidth = minGap / 2 + itemWidth / 2;
                    edgePadding = minGap;
                }
            }
        }

        float leftDist0 = edgePadding + (0 * gapWidth) + 0 * itemWidth;
        float leftDist1 = edgePadding + (1 * gapWidth) + 0.5f * itemWidth;
        float leftDist2 = edgePadding + (2 * gapWidth) + 1.0f * itemWidth;
        float leftDist3 = edgePadding + (3 * gapWidth) + 1.5f * itemWidth;
        float leftDist4 = edgePadding + (4 * gapWidth) + 2.0f * itemWidth;

        // Items 0, 2 and 4 fall on one line and items 1 and 3 sit halfway between them. This is
        // what lets layoutRow drop 1 and 3 into a second row.
        float[] linkLefts = new float[]{leftDist0, leftDist1, leftDist2, leftDist3, leftDist4};
        return new RowLayout(itemWidth, linkLefts, staggered);
    }

    private void initViews() {
        // Create the items
        for (int i = 0; i < 5; i++) {
            QuickLinkItemView quickLinkItemView = new QuickLinkItemView(getContext());
            quickLinkViews.add(quickLinkItemView);
            addView(quickLinkItemView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Any size change of a link, or of this view (see below), re-runs updateQuickLinks
            // through onLayoutChange.
            quickLinkItemView.linkView.addOnLayoutChangeListener(this);
        }
        // Stays hidden until setVisibleAnimated(true) fades it in.
        setVisibility(INVISIBLE);

        // The delegates are installed only if a service is enabled when the view is built. A
        // service turned on later leaves the default traversal order.
        if (AccessibilityUtil.isAnyAccessibilityServiceEnabled(getContext())) {
            // Ensure traversal order
            ViewCompat.setAccessibilityDelegate(quickLinkViews.get(0).linkView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    View rootView = findRootView(QuickLinksView.this);
                    View lastHeaderItem = rootView.findViewWithTag("ACCESSIBILITY_HEADER_LAST_ITEM");
                    info.setTraversalAfter(lastHeaderItem);
                }
            });
            ViewCompat.setAccessibilityDelegate(quickLinkViews.get(1).linkView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // quickLinkViews.get() runs when the node info is built, not here. After
                    // updateQuickLinks swaps entries, it resolves to whatever view then occupies
                    // that list index.
                    info.setTraversalAfter(quickLinkViews.get(0).linkView);
                }
            });
            ViewCompat.setAccessibilityDelegate(quickLinkViews.get(3).linkView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setTraversalAfter(quickLinkViews.get(1).linkView);
                }
            });
            ViewCompat.setAccessibilityDelegate(quickLinkViews.get(4).linkView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setTraversalAfter(quickLinkViews.get(3).linkView);
                }
            });
            ViewCompat.setAccessibilityDelegate(quickLinkViews.get(2).linkView, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setTraversalAfter(quickLinkViews.get(4).linkView);
                }
            });
            quickLinkViews.get(2).linkView.setTag("ACCESSIBILITY_QUICKLINK_LAST_ITEM");
        }

        addOnLayoutChangeListener(this);
    }

    /**
     * Sets the start frame of each item along an arc.
     * @param arcDisplacement How far down to translate the arc to
     * @param pageMargin Used as the radius of the arc
     */
    private void layoutItems(float arcDisplacement, float pageMargin) {
        // Layout a row without staggering
        RowLayout row = computeLayout(HomepageDimens.getQuickLinkWidth(getContext()), false);
        float viewWidth = getMeasuredWidth();

        for (int j = 0; j < 5; j++) {
            // Distance from the view's centre to this link's centre. It is positive for links left
            // of centre and is the arc's x coordinate.
            float xOffset = (viewWidth / 2) - ((row.getItemLefts()[j] + (row.getItemWidth() / 2)));
            float yOffset = (row.getItemWidth() / 2) + computeArcOffset(
                    xOffset,
                    row.getItemWidth(),
                    pageMargin,
                    arcDisplacement);
            quickLinkViews.get(j).setStartFrame(row.getItemLefts()[j], yOffset, row.getItemWidth());
        }
    }

    /**
     * Update the view's menu items
     * @param selectedPerson The current person to fetch a quick link menu for
     * @param userContext The user context
     */
    private void updateQuickLinks(IPEPerson selectedPerson, UserContext userContext) {
        MenuEntry addLinkLink = null;
        // selectedPerson and menusModel must both be non-null here; both are dereferenced without
        // a check.
        MenuItem[] menuItems = menusModel.getQuickLinks(selectedPerson.getIdentifier());
        if (menuItems != null) {
            List<MenuEntry> menuEntries = new ArrayList<>();
            for (MenuItem menuItem : menuItems) {
                menuEntries.add(menuItem);
            }

            // Add the "Add a Link" button in the center of the first row, or at the beginning of the second row
            int addLinkIdx = 2;
            if (menuEntries.size() < 2) {
                addLinkIdx = menuEntries.size();
            }
            addLinkLink = MenuItemFactory.getAddLinkMenuItem(getContext());
            menuEntries.add(addLinkIdx, addLinkLink);

            for (int i = 0; i < quickLinkViews.size(); i++) {
                if (i < menuEntries.size()) {
                    MenuEntry menuEntry = menuEntries.get(i);
                    // The Add a Link entry is recognised by its launch URI, ignoring case. It gets
                    // the person's colour and white in the opposite order from regular links.
                    if(menuEntry.getLaunchUri().equalsIgnoreCase(MenuItemFactory.getAddLinkMenuItem(getContext()).getLaunchUri())) {
                        quickLinkViews.get(i).setData(new QuickLinkItemData(
                                menuEntry,
                                selectedPerson.getColor(getContext()),
                                Color.WHITE));
                    } else {
                        quickLinkViews.get(i).setData(new QuickLinkItemData(
                                menuEntry,
                                Color.WHITE,
                                selectedPerson.getColor(getContext())));
                    }
                } else {
                    quickLinkViews.get(i).clear();
                }
            }

            // Ensure that the "Add a link" view is always in the center
            Collections.swap(quickLinkViews, addLinkIdx, 2);
        } else {
            for (QuickLinkItemView v:quickLinkViews) {
                v.clear();
            }
            // Add the "Add a Link" button in the center of the first row
            addLinkLink = MenuItemFactory.getAddLinkMenuItem(getContext());
            quickLinkViews.get(2).setData(
                    new QuickLinkItemData(
                            addLinkLink,
                            selectedPerson.getColor(getContext()),
                            Color.WHITE));
        }

        // Immediately apply the arc state relative to the current layout
        if (layoutState != null) {
            // layoutState stores pageMargin in "left" and arcDisplacement in "size", matching
            // applyLayout's argument order.
            applyLayout(layoutState.top, layoutState.left, layoutState.size);
        }
    }

    /**
     * Sets the end frame of each item in a row at "top". Items will be staggered if needed.
     * @param top The top distance to place the row of items
     */
    private void layoutRow(float top) {
        // The row width is the label width plus text padding on both sides. Whether the links may
        // stagger is left to HomepageDimens.
        RowLayout row = computeLayout(HomepageDimens.getQuickLinkLabelWidth(getContext()) + getResources().getDimensionPixelSize(R.dimen.wp_quicklink_text_padding) * 2,
                HomepageDimens.shouldStaggerQuickLinks());
        for (int i = 0; i < 5; i++) {
            quickLinkViews.get(i).setEndFrame(
                    row.getItemLefts()[i],
                    top,
                    row.getItemWidth());
        }

        if (row.isStaggered()) {
            // The second row goes below the tallest of the first-row items, 0, 2 and 4, plus the
            // row spacing.
            float maxHeight = Math.max(quickLinkViews.get(0).getStartFrameHeight(),
                    Math.max(quickLinkViews.get(2).getStartFrameHeight(), quickLinkViews.get(4).getStartFrameHeight()));
            float bottom = top + maxHeight;
            quickLinkViews.get(1).setEndFrame(
                    row.getItemLefts()[1],
                    bottom + HomepageDimens.getQuickLinkRowSpacing(getContext()),
                    row.getItemWidth());
            quickLinkViews.get(3).setEndFrame(
                    row.getItemLefts()[3],
                    bottom + HomepageDimens.getQuickLinkRowSpacing(getContext()),
                    row.getItemWidth());
        }
    }

    public void setItemsProgress(float progress) {
        for (QuickLinkItemView v : quickLinkViews) {
            v.setProgress(progress);
        }
    }

    /**
     * Lays out the end frames in a row at "top" and the start frames along an arc, then reports a changed bottom.
     * @param top The top distance to place the row of items
     * @param pageMargin Used as the radius of the arc
     * @param arcDisplacement How far down to translate the arc to
     */
    public void applyLayout(float top, float pageMargin, float arcDisplacement) {
        // Saved so that updateQuickLinks can reapply the same arc after new data arrives.
        layoutState = new LayoutState(top, pageMargin, arcDisplacement);
        layoutRow(top);
        layoutItems(arcDisplacement, pageMargin);

        float bottom = 0;
        // Only start frames count toward the reported bottom.
        for (QuickLinkItemView q : quickLinkViews) {
            bottom = Math.max(q.getStartFrameBottom(), bottom);
        }

        // Notify on bottom layout changed
        if (maxBottom != bottom) {
            maxBottom = bottom;
            if (quickLinksListener != null) {
                quickLinksListener.onBottomChanged(bottom);
            }
        }
    }

    /**
     * Establishes live model bindings
     * @param webServiceContext Context for web services
     * @param userContext The user context
     * @param liveModel the quick link live model.
     */
    public void bindModel(Context webServiceContext, UserContext userContext, MenusLiveModel liveModel) {
        this.menusModel = liveModel;
        this.userContext = userContext;

        // Nothing is filled until a person is selected. setSelectedPerson or a later size change
        // fills the links instead.
        if(selectedPerson != null && liveModel != null && liveModel.getQuickLinkMenus(webServiceContext, userContext) != null && menusModel.getQuickLinkMenus(webServiceContext, userContext).getValue() != null) {
            updateQuickLinks(selectedPerson, userContext);
        }
    }


    /**
     * Animates the visibility of the Quick Links. No animation occurs if the component is already
     * in it's desired state.
     * @param visible the desired Quick Link's view visibility
     */
    public void setVisibleAnimated(boolean visible) {
        // With no model, or after a failed load, visibility is left unchanged.
        if (menusModel != null && menusModel.getLoadingStatus() != LiveModel.LoadingStatus.FAILURE) {
            if (getAnimation() != null && !getAnimation().hasEnded()) {
                // Cancel the running animation and run its end callback directly
                getAnimation().setAnimationListener(null);
                getAnimation().cancel();
                if (animationListener != null) {
                    animationListener.onAnimationEnd(getAnimation());
                }
            }
            animationListener = null;

            // Fade quick links in / out
            Animation fadeAnim = null;
            if (visible && getVisibility() != VISIBLE) {
                fadeAnim = new AlphaAnimation(0, 1);
                fadeAnim.setDuration(300);
                // A fade-in shows the view at once. A fade-out hides it only when the animation
                // ends.
                setVisibility(VISIBLE);
            } else if (!visible && getVisibility() != INVISIBLE) {
                fadeAnim = new AlphaAnimation(1, 0);
                fadeAnim.setDuration(300);
                animationListener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setVisibility(INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                };
                fadeAnim.setAnimationListener(animationListener);
            }
            if (fadeAnim != null) {
                startAnimation(fadeAnim);
            }
        }
    }

    /**
     * Callback for when the layout of this view or one of its links changes. Regenerates the quick links
     * when the size changed.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Nothing to do if the size is unchanged
        if (Math.abs(left - right) == Math.abs(oldLeft - oldRight)
                && Math.abs(bottom - top) == (Math.abs(oldBottom - oldTop))) {
            return;
        }

        if(menusModel != null && selectedPerson != null && userContext != null && menusModel.getQuickLinkMenus(getContext(), userContext) != null && menusModel.getQuickLinkMenus(getContext(), userContext).getValue() != null) {
            updateQuickLinks(selectedPerson, userContext);
        }
    }

    /**
     * Instantiates the quickLinksListener and sets FeatureSelectionListener of each QuickLinkItemView
     */
    public void setQuickLinksListener (QuickLinkListener quickLinksListener) {
        this.quickLinksListener = quickLinksListener;
        for (QuickLinkItemView quickLinkItemView:quickLinkViews) {
            quickLinkItemView.setFeatureSelectionListener(this.quickLinksListener);
        }
    }

    /**
     * Updates selectedPerson and the QuickLinks
     * @param selectedPerson The person to build quick links for
     */
    public void setSelectedPerson (IPEPerson selectedPerson) {
        IApplicationComponentAPI applicationComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Application, IApplicationComponentAPI.class);
        // When the component API is absent the person is still applied. When the user is not fully
        // authenticated, the previous person and links stay as they were.
        if(applicationComponentAPI != null && !applicationComponentAPI.isFullyAuthenticated()) {
            // no-op if user is not fully authenticated
            return;
        }

        this.selectedPerson = selectedPerson;

        if(menusModel != null) {
            updateQuickLinks(selectedPerson, userContext);
        }
    }
}
