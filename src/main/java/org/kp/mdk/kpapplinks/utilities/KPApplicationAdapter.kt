/*
 * Shows AppLink entries in a RecyclerView, lets the user narrow them by name, and opens or fetches
 * each app from its status button. The list passed in is only read; a second list holds the rows
 * on screen and is replaced only when the filter publishes results. Binding hands view setup to
 * the view holder, which also refreshes each item's install status, then attaches a click listener
 * that reads that status. getFilter returns a Filter whose results swap the shown list and redraw
 * every row.
 */
package org.kp.mdk.kpapplinks.utilities

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageButton

import androidx.core.content.ContextCompat.startActivity
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import org.kp.mdk.kpapplinks.R
import org.kp.mdk.kpapplinks.model.AppLink
import org.kp.mdk.kpapplinks.model.AppStatus

class KPApplicationAdapter(private val appList: List<AppLink>) : RecyclerView.Adapter<KPApplicationViewHolder>(),
    Filterable {

    /**
     * Rows currently on screen; item count and bind positions refer to this list, not to appList.
     */
    private var listFiltered: List<AppLink> = emptyList()
    /**
     * Assigned on every bind from the row's context, before any click listener can read it.
     */
    private lateinit var packageManager: PackageManager

    /**
     * Starts with the full application list shown.
     */
    init {
        listFiltered = appList
    }

    /**
     * This Override method is used to return the item count.
     *
     * @return: Returns list View Holder Item Count.
     */
    override fun getItemCount(): Int {
        return listFiltered!!.size
    }

    /**
     * This Override method is used to assign the values in the ApplicationViewHolder class.
     */
    override fun onBindViewHolder(holder: KPApplicationViewHolder, position: Int) {
          // After filtering, position 0 is the first match, not appList[0].
          val kpApp: AppLink = listFiltered!![position]
           holder.bind(kpApp)
           val context = holder.kpApplicationLayout.context
           packageManager = context.packageManager
          holder.kpApplicationLayout.findViewById<ImageButton>(R.id.applicationItemStatus)
             .setOnClickListener {
                // holder.bind just above ran the install check and set appStatus, so the click
                // uses the status from the last bind.
                if (kpApp.appStatus === AppStatus.INSTALLED) {
                    kpApp.appStatus = AppStatus.INSTALLED
                    val launchIntent =
                        packageManager.getLaunchIntentForPackage((kpApp.id).toString())
                    // An installed package may have no launcher activity; the click then does
                    // nothing.
                    if (launchIntent != null) {
                        startActivity(context, launchIntent, null)
                    }
                } else {
                    kpApp.appStatus = AppStatus.NOTINSTALLED
                    try {
                        startActivity(context,
                            Intent(Intent.ACTION_VIEW, Uri.parse(URISTRING + kpApp.id)), null)


                    } catch (e: ActivityNotFoundException) {
                        // If nothing handles market links, the web page of the same listing is
                        // opened instead.
                        startActivity(context,
                            Intent(Intent.ACTION_VIEW,
                                Uri.parse(URISTRINGPLAYSTORE + kpApp.id)), null)


                    }
                }

        }

    }

    /**
     * This Override method is used to define the layout in the KPApplicationViewHolder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KPApplicationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return KPApplicationViewHolder(inflater, parent)
    }

    /**
     * This Override method is used to perform the filter operation .
     */
    override fun getFilter(): Filter {
        return appFilter
    }

    /**
     * Filter calls performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults replaces listFiltered.
     */
    private val appFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterList= ArrayList<AppLink?>()
            val results = FilterResults()

            // A null or empty query yields the whole list again.
            if (constraint != null && constraint.isNotEmpty()) {
                // Both sides are lowercased with the default locale and the query is trimmed, so "
                // Mail " matches an app named "Email App" by substring.
                val filterText = constraint.toString().lowercase(Locale.getDefault()).trim()
                for (itemModel in appList!!) {
                    if (itemModel.appName.lowercase(Locale.getDefault()).contains(filterText)) {
                        filterList.add(itemModel)
                    }
                }
            } else {
                filterList.addAll(appList!!)
            }

            results.values = filterList

            return results
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            results.apply {
                // The type check keeps the cast from failing, and filterIsInstance drops any
                // element that is not an AppLink.
                if (values is List<*>) {
                    val filteredList = (values as List<*>).filterIsInstance<AppLink>()
                    listFiltered = filteredList
                }
                // Every row is redrawn, since the new result can differ from the previous one in
                // any way.
                notifyDataSetChanged()

            }
        }
    }

}
