/*
 * Runs an expandable panel inside a given content view. A dropdown arrow toggles the panel, an
 * optional button inside it opens a web page or runs an action, and each expansion sends a
 * tracking action. The open state lives as a Boolean tag on the expandable view. changeExpandState
 * picks collapse or expand from that tag, rotates the arrow, then flips the tag. Instances come
 * from createExpandableView, after which withUrl or withAction can be attached to the button.
 */
package org.talnoro.android.widgets;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.marketing.mobile.MobileCore;

import java.util.HashMap;
import java.util.Map;

import org.talnoro.android.R;
import org.talnoro.android.model.ChangeExpandStateListener;
import org.talnoro.android.model.content.ExpandableType;
import org.talnoro.android.utilities.AnimationUtil;
import org.talnoro.android.utilities.DrawableBackgroundSelector;
import org.talnoro.android.webview.GenericWebView;

public class ExpViewPresenter implements ChangeExpandStateListener {
    private View expandView;
    private View dropDownArrow;
    private View dropDownArrowImg;
    private Point displaySize;
    private Pair<ExpandableType, String> typeInfo;
    /**
     * When true, forceCollapse leaves the panel open.
     */
    private boolean wasPreExpanded;
    /**
     * Used both as the tracked action name and as the single key of its context map.
     */
    private String eventPath;


    /**
     * Finds the expandable item, arrow and arrow image inside contentView, so the layout must
     * contain those ids or later calls fail on null.
     */
    private ExpViewPresenter(Pair<ExpandableType, String> typeInfo, String eventPath, final View contentView, Point displaySize, Drawable drawable, String description, String title, boolean wasPreExpanded) {
        this.typeInfo = typeInfo;
        this.eventPath = eventPath;
        this.wasPreExpanded = wasPreExpanded;
        this.expandView = contentView.findViewById(R.id.expandable_item);
        this.dropDownArrow = contentView.findViewById(R.id.dropdown_arrow);
        this.dropDownArrowImg = contentView.findViewById(R.id.dropdown_arrow_img);

        this.displaySize = displaySize;

        // The arrow starts visible and toggles the panel; showExpandableView later hides it.
        dropDownArrow.setVisibility(View.VISIBLE);
        dropDownArrow.setOnClickListener(v -> changeExpandState());

        TextView textView = (TextView) contentView.findViewById(R.id.message);
        if (description != null) {
            textView.setText(description);
        } else {
            textView.setVisibility(View.GONE);
        }
        View view = expandView.findViewById(R.id.button);
        // A null title hides the button and also skips pre-expansion.
        if (title == null) {
            view.setVisibility(View.GONE);
        } else {
            ((ImageView) contentView.findViewById(R.id.button_image)).setImageDrawable(drawable);
            ((TextView) contentView.findViewById(R.id.button_text)).setText(title);
            DrawableBackgroundSelector.create(view);
            // Pre-expansion happens only in this branch, so a panel without a title starts
            // collapsed even when wasPreExpanded is true.
            if (wasPreExpanded && !isExpanded()) {
                changeExpandState();
            }
        }
    }


    public static ExpViewPresenter createExpandableView(Pair<ExpandableType, String> typeInfo, String eventPath, View view, Point displaySize, Drawable drawable, String description, String title, boolean wasPreExpanded) {
        return new ExpViewPresenter(typeInfo, eventPath, view, displaySize, drawable, description, title, wasPreExpanded);
    }

    public static void removeExpandableViewLogic(View view) {

    }

    /**
     * Hides the arrow in both cases, so the user can no longer toggle; show false does not
     * collapse an open panel.
     */
    public void showExpandableView(boolean show) {
        dropDownArrow.setVisibility(View.GONE);
        if (show && !isExpanded()) {
            changeExpandState();
        }
    }

    /**
     * Replaces any earlier click listener on the button, so only the last of withUrl or withAction
     * stays active.
     */
    public ChangeExpandStateListener withUrl(final String url, final String title, final Context context) {
        expandView.findViewById(R.id.button).setOnClickListener(v -> context.startActivity(GenericWebView.createBaseUrlIntent(context, url, title)));
        return this;
    }

    public ChangeExpandStateListener withAction(final Runnable action) {
        expandView.findViewById(R.id.button).setOnClickListener(v -> action.run());
        return this;
    }

    /**
     * Runs before the tag flips, so isExpanded still reports the old state. Opening rotates from 0
     * by +180 to 180; closing starts at -180 and turns by -180 to -360, which looks the same as 0.
     */
    private void animateSwitcher() {
        dropDownArrowImg.setRotation(isExpanded() ? -180 : 0);
        dropDownArrowImg.animate()
                .rotationBy(isExpanded() ? -180 : 180)
                .setDuration(200)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    /**
     * A missing tag counts as collapsed, which is the state before the first toggle.
     */
    private boolean isExpanded() {
        return expandView.getTag() != null && (Boolean) expandView.getTag();
    }

    /**
     * The tracking call is made before the expand animation starts, once per expansion; collapsing
     * sends nothing.
     */
    private void expand() {
        final Map<String, String> action = new HashMap<String, String>();
        action.put(eventPath, getTrackEventDesc());
        MobileCore.trackAction(eventPath, action);
        AnimationUtil.expand(expandView, displaySize);
    }

    private void collapse() {
        AnimationUtil.collapse(expandView);
    }


    private String getTrackEventDesc() {
        return typeInfo.second;
    }

    @Override
    public void forceCollapse() {
        // Only collapses panels that are open and were not created pre-expanded.
        if (isExpanded() && !wasPreExpanded) {
            changeExpandState();
        }
    }

    @Override
    public ExpandableType getType() {
        return typeInfo.first;
    }

    @Override
    public void changeExpandState() {
        if (isExpanded()) {
            collapse();
        } else {
            expand();
        }
        animateSwitcher();
        // Must follow animateSwitcher, which relies on the old state; storing the negation of the
        // old value keeps the tag in step with the animation.
        expandView.setTag(!isExpanded());
    }

    public View getExpandedView() {
        return expandView;
    }
}
