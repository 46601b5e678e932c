package org.talnoro.android.utilities

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat

import epic.mychart.android.library.api.classes.WPAPIPersonManager
import epic.mychart.android.library.api.interfaces.IWPPerson

import org.talnoro.android.R
import org.talnoro.android.login.PatientAdapter
import org.talnoro.android.model.message.MessageWithLink
import org.talnoro.android.widgets.CustomImageView

/**
 * The app's dialogs and text helpers: message dialogs, the patient picker, the teen dialogs and
 * HTML text with links.
 */
object UIutil {

    /** Told the id of the view tapped in a dialog's content. */
    fun interface DialogContentClickListener {
        fun onClick(viewId: Int)
    }

    @JvmStatic
    fun createAlertBuilder(context: Context): AlertDialog.Builder = AlertDialog.Builder(context)

    /** A message with OK; the dialog shown, null when there is no screen to show it on. */
    @JvmStatic
    fun showOkDialog(context: Context?, message: String?): AlertDialog? = showOkDialog(context, null, message)

    @JvmStatic
    fun showOkDialog(context: Context?, title: String?, message: String?): AlertDialog? {
        if (context == null || (context is Activity && (context.isFinishing || context.isDestroyed))) return null
        val dialog = createAlertBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { d, _ -> d.dismiss() }
            .create()
        dialog.show()
        formatDialogButtons(dialog, context)
        return dialog
    }

    @JvmStatic
    fun showOkDialog(context: Context?, titleRes: Int, messageRes: Int): AlertDialog? =
        if (context == null) null else showOkDialog(context, context.getString(titleRes), context.getString(messageRes))

    @JvmStatic
    fun showOkDialog(context: Context?, titleRes: Int, message: String?): AlertDialog? =
        if (context == null) null else showOkDialog(context, context.getString(titleRes), message)

    @JvmStatic
    fun showDialog(context: Context?, title: String?, message: String?) {
        showOkDialog(context, title, message)
    }

    @JvmStatic
    fun showAlertDialog(context: Context?, titleRes: Int, messageRes: Int) {
        showOkDialog(context, titleRes, messageRes)
    }

    /** The buttons of a shown framework dialog take the app's accent colour. */
    @JvmStatic
    fun formatDialogButtons(dialog: AlertDialog, context: Context) {
        val color = ContextCompat.getColor(context, R.color.app_bar_primary)
        for (which in intArrayOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)) {
            dialog.getButton(which)?.setTextColor(color)
        }
    }

    /** As formatDialogButtons, for an AndroidX dialog (its buttons exist once it is shown). */
    @JvmStatic
    fun formatSupDialogButtons(dialog: androidx.appcompat.app.AlertDialog, context: Context) {
        val color = ContextCompat.getColor(context, R.color.app_bar_primary)
        dialog.setOnShowListener {
            for (which in intArrayOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)) {
                dialog.getButton(which)?.setTextColor(color)
            }
        }
    }

    /**
     * The patient picker: one row per MyChart person; a tap hands the person's account id to
     * onPatientChosen. The caller shows and dismisses the dialog.
     */
    @JvmStatic
    fun patientDialog(context: Context, onPatientChosen: (String) -> Unit): AlertDialog {
        val persons: List<IWPPerson> = WPAPIPersonManager.getPersonList() ?: emptyList()
        val adapter = PatientAdapter(context, R.layout.patient_list_item, persons)
        return createAlertBuilder(context)
            .setTitle(R.string.patient_picker_title)
            .setCancelable(false)
            .setAdapter(adapter) { _, which -> onPatientChosen(persons[which].accountId) }
            .create()
    }

    /**
     * A person's picture: the MyChart API gives none, so each person gets the placeholder with a
     * ring colour of their own.
     */
    @JvmStatic
    fun setPatientImage(context: Context?, imageView: CustomImageView?, person: IWPPerson?) {
        if (context == null || imageView == null) return
        imageView.setImageResource(R.drawable.ic_patient)
        val colors = context.resources.getIntArray(R.array.patient_ring_colors)
        val key = person?.accountId ?: ""
        imageView.setStrokeColor(colors[Math.floorMod(key.hashCode(), colors.size)])
        imageView.invalidate()
    }

    /** The teen welcome dialog; each of its buttons reports its id to the listener. */
    @JvmStatic
    fun teenViewDialog(context: Context, listener: DialogContentClickListener): Dialog {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.teen_view_dialog)
        dialog.setCancelable(false)
        for (id in intArrayOf(R.id.teen_view_get_started, R.id.teen_view_learn_more, R.id.teen_view_dismiss)) {
            dialog.findViewById<View>(id)?.setOnClickListener { listener.onClick(it.id) }
        }
        return dialog
    }

    /** The notice shown before a teen's record: its title, message and link; OK goes on. */
    @JvmStatic
    fun showTeenAlertDialog(message: MessageWithLink, activity: Activity, cancelListener: DialogInterface.OnCancelListener?) {
        val text = TextView(activity)
        val padding = (20 * activity.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, 0)
        setLinkWithUnderLines(text, if (message.urlTitle != null && message.urlLink != null) message.messageWithLink else message.message)
        val dialog = createAlertBuilder(activity)
            .setTitle(message.title)
            .setView(text)
            .setOnCancelListener(cancelListener)
            .setPositiveButton(android.R.string.ok) { d, _ -> d.cancel() }
            .create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        formatDialogButtons(dialog, activity)
    }

    @JvmStatic
    fun getStringFromView(view: TextView?): String = view?.text?.toString()?.trim() ?: ""

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val focused = activity.currentFocus ?: View(activity)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    /** HTML text whose links are underlined and open when tapped. */
    @JvmStatic
    fun setLinkWithUnderLines(textView: TextView, html: String?) {
        textView.text = fromHtml(html)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /** HTML text (a table of costs, say) with working links. */
    @JvmStatic
    fun setTextViewHTML(textView: TextView, html: String?, context: Context?) {
        setLinkWithUnderLines(textView, html)
        if (context != null) textView.setLinkTextColor(ContextCompat.getColor(context, R.color.app_bar_primary))
    }

    /** HTML text whose links all run the given span instead of opening their address. */
    @JvmStatic
    fun setLinkIntoTextView(textView: TextView, html: String?, span: ClickableSpan) {
        val text = SpannableStringBuilder(fromHtml(html))
        for (url in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(url)
            val end = text.getSpanEnd(url)
            text.removeSpan(url)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = span.onClick(widget)
                override fun updateDrawState(ds: TextPaint) = span.updateDrawState(ds)
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun fromHtml(html: String?): Spanned = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)
}
