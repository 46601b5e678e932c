/*
 * Shows a list of Alert banners in a RecyclerView, one inflated alert layout per item. Binding
 * gives each row its own mutated background, tints it and rounds its corners. It then fills in the
 * optional title, message and image, hiding any part that is null. A row whose alert has a URL
 * gets a chevron and a click listener that opens the URL in a browser if it passes a pattern
 * check, and records an analytics event. A row without a URL loses both.
 */
package org.kp.mdk.kpconsumerauth.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.net.URL
import java.util.regex.Pattern

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kPAnalytics
import org.kp.mdk.kpconsumerauth.model.AccessibleImage
import org.kp.mdk.kpconsumerauth.model.Alert
import org.kp.mdk.kpconsumerauth.model.LocalizableString
import org.kp.mdk.kpconsumerauth.util.LocaleUtils

class AlertBannerAdapter(
    internal val alertList: List<Alert>,
    val context: Context,
    val view: View
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = javaClass.simpleName

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView = LayoutInflater.from(context)
            .inflate(R.layout.kpca_frontdoor_alert, parent, false)
        return ViewHolder(inflatedView)
    }

    override fun getItemCount() = alertList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: Alert = alertList[position]
        // Give each item its own drawable so tint and radius don't leak to other items
        holder.itemView.background.constantState?.newDrawable()?.mutate()?.let {
            holder.itemView.background = it
        }
        // Tinting and rounding act on the mutated copy set just above, so reading
        // holder.itemView.background again picks up the new drawable, not the shared one.
        setDrawableBackgroundColor(
            holder.itemView,
            holder.itemView.background,
            item.backgroundColorRes
        )
        setDrawableCornerRadius(view, holder.itemView.background, item.cornerRadiusRes)
        val alert_title = holder.itemView.findViewById<TextView>(R.id.alert_title)
        setText(alert_title, item.title)
        val alert_mesage = holder.itemView.findViewById<TextView>(R.id.alert_message)
        setText(alert_mesage, item.message)
        val alert_image = holder.itemView.findViewById<ImageView>(R.id.alert_image)
        setImage(alert_image, item.image)
        setOnClick(holder.itemView, item)
        // Visibility is set back to VISIBLE on every bind, so a reused row shows even if it was
        // hidden before.
        holder.itemView.visibility = View.VISIBLE
    }

    /**
     * The listener and chevron are set or cleared on every bind because recycled rows keep the
     * previous alert's listener. The analytics event fires on each click, even when urlValid
     * rejects the URL and nothing opens.
     */
    internal fun setOnClick(itemView: View, alert: Alert) {
        if (alert.url != null) {
            itemView.setOnClickListener {
                alertUrlHandler(
                    it,
                    alert
                )
                DaggerWrapper.getComponent(context).kPAnalytics.recordEvent(
                    "Banner Alert Opened"
                )
            }
            itemView.findViewById<ImageView>(R.id.alert_chevron).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.alert_chevron).visibility = View.GONE
            itemView.setOnClickListener(null)
        }
    }

    /**
     * The background must be a GradientDrawable, or the cast throws ClassCastException. A null
     * resource id falls back to kpca_layout_dimen_16. getDimension returns pixels, so a 16dp
     * dimension on a 2.0 density screen gives 32f.
     */
    @SuppressLint("ResourceType")
    internal fun setDrawableCornerRadius(
        view: View,
        background: Drawable,
        cornerRadius: Int?
    ) {
        if (cornerRadius != null) {
            (background as GradientDrawable).cornerRadius =
                view.resources.getDimension(cornerRadius)
        } else {
            (background as GradientDrawable).cornerRadius =
                view.resources.getDimension(R.dimen.kpca_layout_dimen_16)
        }
    }

    /**
     * colorInt is a color resource id, not a packed color, because it is resolved through
     * ContextCompat.getColor. Null falls back to kpca_alert_background.
     */
    @SuppressLint("ResourceType")
    internal fun setDrawableBackgroundColor(
        view: View,
        background: Drawable,
        colorInt: Int?
    ) {
        if (colorInt != null) {
            background.setTint(ContextCompat.getColor(view.context, colorInt))
        } else {
            background.setTint(
                ContextCompat.getColor(
                    view.context,
                    R.color.kpca_alert_background
                )
            )
        }
    }

    /**
     * A null image hides the view and clears its content description, so a recycled row does not
     * announce an earlier alert's image.
     */
    internal fun setImage(imageView: ImageView, image: AccessibleImage?) {
        if (image != null) {
            imageView.setImageResource(image.imageRes)
            imageView.visibility = View.VISIBLE
            imageView.contentDescription = image.imageDescription
        } else {
            imageView.visibility = View.GONE
            imageView.contentDescription = null
        }
    }

    /**
     * The Spanish string is chosen only when the app language equals "es" ignoring case, so "ES"
     * matches too. Any other language, such as "fr", gets English. Null clears the text and hides
     * the view.
     */
    internal fun setText(textView: TextView, localizableText: LocalizableString?) {
        if (localizableText != null) {
            if (LocaleUtils.getAppLanguage().equals("es", ignoreCase = true))
                textView.text = localizableText.spanishString else textView.text =
                localizableText.englishString

            textView.visibility = View.VISIBLE
        } else {
            textView.text = ""
            textView.visibility = View.GONE
        }
    }

    /**
     * A null URL, or one that fails urlValid, is dropped with no feedback to the user.
     */
    internal fun alertUrlHandler(
        view: View,
        alert: Alert
    ) {
        alert.url?.let {
            if (urlValid(it)) {
                openUrlInBrowser(view, it)
            }
        }
    }

    internal fun urlValid(url: URL) = Pattern.matches(
        "https?:\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{1,256}\\" +
                ".[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9()@:%_\\+.~#?&//=]*)",
        url.toString()
    )

    /**
     * The activity starts from the clicked view's context. If no app handles ACTION_VIEW for the
     * URI, startActivity throws ActivityNotFoundException.
     */
    internal fun openUrlInBrowser(view: View, url: URL) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()))
        ContextCompat.startActivity(view.context, browserIntent, null)
    }
}
