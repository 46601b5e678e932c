package org.kp.mdk.kpapplinks.utilities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import org.kp.mdk.kpapplinks.R
import org.kp.mdk.kpapplinks.model.AppLink

/**
 * attachToRoot is false because RecyclerView attaches the item view itself.
 */
class KPApplicationViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(R.layout.kpapplication_list_item_layout, parent, false)
    ) {
    private val applicationTitle: TextView
    private val applicationDescription: TextView
    private val applicationIcon: ImageButton
    private val applicationStatus: ImageButton
    /**
     * Public so the adapter can reach the item context and the status button.
     */
    var kpApplicationLayout: LinearLayout

    /**
     * This ApplicationViewHolder() is used to find the views of the list item
     * (Title, Description, Icon, Application Status and the item layout).
     *
     * @param inflater : it is used to inflate the application list item layout.
     * @param parent   : it is the ViewGroup the item layout is inflated into.
     */
    init {
        applicationTitle = itemView.findViewById(R.id.applicationItemTitle)
        applicationDescription = itemView.findViewById(R.id.applicationItemDescription)
        applicationIcon = itemView.findViewById(R.id.applicationItemIcon)
        kpApplicationLayout = itemView.findViewById(R.id.applicationItem)
        applicationStatus = itemView.findViewById(R.id.applicationItemStatus)
    }

    /**
     * This bind() is used to set the values at all fields.
     *
     * @param application : it dependent on AppLink model class.
     */
    fun bind(application: AppLink) {
        applicationTitle.text = application.appName
        applicationDescription.text = application.appDescription
        // Runs before the icon work and also writes the application's appStatus, which the
        // adapter's click listener reads.
        assignStatus(application)
        val res = itemView.resources

        // The cast throws ClassCastException when appIcon is not a bitmap resource, for example a
        // vector drawable.
        val drawable: BitmapDrawable =
            ContextCompat.getDrawable(kpApplicationLayout.context, application.appIcon) as BitmapDrawable
        val bm: Bitmap = drawable.bitmap
        // 70 is the corner radius in pixels of the source bitmap, not dp.
        val scaledBitmap = roundCornerImage(bm, 70f)
        val bitmapDrawable = BitmapDrawable(res, scaledBitmap)
        applicationIcon.setImageDrawable(bitmapDrawable)

    }

    /**
    This assignStatus() is used to Check the status of Application whether it is INSTALLED OR NOT-INSTALLED
     * and to set the matching status icon.
     * @param Application
     */
    private fun assignStatus(application: AppLink) {
        // Despite its name this is a Boolean: true shows the open icon, false the download icon.
        val iconResId = InstallationStatusChecker().checkAppInstalled(application, kpApplicationLayout.context)
        if (!iconResId) {
            applicationStatus.setBackgroundResource(R.drawable.ic_download)
        } else if (iconResId) {
            applicationStatus.setBackgroundResource(R.drawable.ic_open)
        }

    }

    /**
     * This roundCornerImage is used to Show the Icon of Image Application in a Rounded Rectangle shape the status of Application.
     *
     * @param raw, round
     * @return result
     */
    private fun roundCornerImage(raw: Bitmap, round: Float): Bitmap {
        val width = raw.width
        val height = raw.height
        // ARGB_8888 keeps an alpha channel so the cut corners can be transparent.
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Clears to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0)
        // Create a Paint object and set paint properties
        val paint = Paint()
        paint.isAntiAlias = true
        // Under SRC_IN only this paint's alpha matters; the colour just forms the mask.
        paint.color = ContextCompat.getColor(itemView.context, R.color.black)
        // Draw rounded rectangle
        val rect = Rect(0, 0, width, height)
        val rectF = RectF(rect)
        canvas.drawRoundRect(rectF, round, round, paint)
        // Overlay the raw image
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The same rect for source and destination draws the image at its own size.
        canvas.drawBitmap(raw, rect, rect, paint)
        return result

    }
}
