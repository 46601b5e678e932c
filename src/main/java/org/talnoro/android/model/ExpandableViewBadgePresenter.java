/*
 * Badge presenter that, instead of showing a count, inserts one expandable fast pass entry into a
 * container through the owning menu fragment. The first update builds a panel from the last loaded
 * content's fast pass message, reports an analytics action, adds the entry and marks it showing.
 * Later updates do nothing until reset removes the view and clears the flag. The count and text
 * passed to update are ignored.
 */
package org.talnoro.android.model;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.marketing.mobile.MobileCore;

import epic.mychart.android.library.api.alerts.IWPAlert;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.talnoro.android.ExpandInitEntry;
import org.talnoro.android.R;
import org.talnoro.android.menu.BaseMenuFragment;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.model.content.ExpandablePanelInfo;
import org.talnoro.android.model.content.ExpandableType;
import org.talnoro.android.model.message.Message;
import org.talnoro.android.widgets.ExpViewPresenter;

/**
 * A variation on {@link BadgePresenter} that shows the fast pass alert as an expanded entry.
 */
public class ExpandableViewBadgePresenter extends BadgePresenter
{
    private Runnable clickAction;
    /**
     * Guards update so only one entry is added; only reset lets another be added.
     */
    private boolean isShowing = false;
    private BaseMenuFragment fragment;
    private View expandedView;
    private ViewGroup container;

    public ExpandableViewBadgePresenter(
            Context parentContext,
            BaseMenuFragment parentFragment,
            ViewGroup viewParent,
            Runnable clickCallback,
            Class<? extends IWPAlert>... alertTypes)
    {
        super(parentContext, alertTypes);
        fragment = parentFragment;
        clickAction = clickCallback;
        container = viewParent;
    }

    @Override
    protected void update(int count, String text) {
        if(!isShowing)
        {
            // requireNonNull throws NullPointerException when no content has been loaded yet, so
            // update needs loaded content.
            Message fastPassMsg = Objects.requireNonNull(Content.getLastLoadedContent()).getFastPassMessage();
            ExpandablePanelInfo panel = new ExpandablePanelInfo();
            panel.urlTitle = fastPassMsg.getMessage();
            Map<String, String> variables = new HashMap<>();
            variables.put("/Home/Appointments", "Appointments FastPass Alert");
            MobileCore.trackAction("/Home/Appointments", variables);

            ExpandInitEntry entry = new ExpandInitEntry(new Pair<>(ExpandableType.FAST_PASS_ALERT, "FastPassAvailable" ), R.drawable.ic_info_16, container, clickAction);
            // The returned view is kept so reset can detach it from its parent.
            expandedView = fragment.addExpandedEntry(panel, entry, true);
            isShowing = true;
        }
    }

    /*
     * Removes a previously added fast pass panel while it is marked as showing.
     */
    @Override
    public void reset()
    {
        if(isShowing && expandedView != null) {
            ExpViewPresenter.removeExpandableViewLogic(container);
            ((ViewGroup)expandedView.getParent()).removeView(expandedView);
        }
        // Cleared even when nothing was removed, so the next update always adds a fresh entry.
        isShowing = false;
    }
}
