/*
 * Shows an alert count as a badge on a TextView, formatting it according to the label held in
 * text. update hides or shows the badge and its container and fills in the count, while reset
 * restores the label and hides the badge only.
 */
package org.talnoro.android.model

import android.content.Context
import android.view.View
import android.widget.TextView

import epic.mychart.android.library.api.alerts.IWPAlert

class TextViewBadgePresenter(
    context: Context?,
    var badgeTextView: TextView?,
    var containerId: View?,
    var text: String,
    vararg alertTypes: Class<out IWPAlert>
) : BadgePresenter(context, *alertTypes) {

    override fun update(numAlerts: Int, formatString: String) {
        // A zero count hides both views; any other count, negative included, shows them.
        if (numAlerts == 0) {
            containerId?.visibility = View.GONE
            badgeTextView?.visibility = View.GONE
        } else {
            badgeTextView?.visibility = View.VISIBLE
            containerId?.visibility = View.VISIBLE
            try {
                // Example: Messages with 12 alerts shows "9+"; HealthRemainders formats with an
                // empty label; FastPass keeps its old text.
                when (text) {
                    "HealthRemainders" -> {
                        badgeTextView?.text = String.format(formatString, "", numAlerts)
                    }

                    "Messages" -> {
                        if (numAlerts > 9) {
                            badgeTextView?.text = "9+"
                        } else {
                            badgeTextView?.text = String.format(formatString, "", numAlerts)
                        }
                    }

                    "FastPass" -> {
                        // numAlerts is nonzero here, so only a negative count hides the badge.
                        if (numAlerts > 0) {
                            badgeTextView?.visibility = View.VISIBLE
                        } else {
                            badgeTextView?.visibility = View.GONE
                        }
                    }

                    else -> {
                        badgeTextView?.text = String.format(formatString, text, numAlerts)
                    }
                }
            } catch (e: Exception) {
                // Any exception above falls back to the generic label-and-count format.
                badgeTextView?.text = String.format(formatString, text, numAlerts)
            }
        }
    }

    override fun reset() {
        badgeTextView?.text = text
        badgeTextView?.visibility = View.GONE

    }
}
