package org.talnoro.android.model;

import android.content.Context;

import epic.mychart.android.library.api.alerts.IWPAlert;

/**
 * Subclasses decide how a count and text are shown; the base class only filters alerts by type.
 */
public abstract class BadgePresenter
{
    public String alert;
    protected Context context;
    protected abstract void update(int count, String text);

    public abstract void reset();


    /**
     * Classes of IWPAlert that influence this badge.
     */
    @SuppressWarnings("unchecked")
    protected Class<? extends IWPAlert>[] alertTypes;

    /**
     * @param classes Classes of IWPAlerts that this badge is responsible for. Alerts not matching any of them will be
     *                ignored.
     */
    public BadgePresenter(Context context, Class<? extends IWPAlert>... classes)
    {
        this.alertTypes = classes;
        this.context = context;
        // At least one alert type is required: an empty argument list throws
        // ArrayIndexOutOfBoundsException here. alert holds the first type's simple name.
        this.alert = classes[0].getSimpleName();
    }

    /**
     * Determines whether a given IWPAlert should trigger an update to this badge
     */
    public boolean isSuitableAlert(IWPAlert alert)
    {
        boolean isRelevant = false;
        for (Class<? extends IWPAlert> type : alertTypes)
        {
            // isInstance also matches subclasses, and a null alert never matches.
            isRelevant = (type.isInstance(alert));
            if (isRelevant)
            {
                break;
            }
        }
        return isRelevant;
    }

    /**
     * Updates this badge with the given count and text.
     * @param count The total number of this specified type of IAlert.
     * @param text The text associated with the newly added IAlert.
     */
    public void updateBadge(int count, String text)
    {
        update(count, text);
    }
}
