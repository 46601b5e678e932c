/*
 * Shows a list of AEMItem entries as RecyclerView pages. Each page is inflated from aem_item and
 * filled with the item's title, body and an optional Glide-loaded image. Items are read by
 * position from aemList.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide

import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.model.AEMItem

/**
 * aemList is read directly by getItemCount and onBindViewHolder, so its current size bounds every
 * position that gets bound.
 */
class AEMAdapter(var aemList: List<AEMItem>, var viewPager2: ViewPager2) :
    RecyclerView.Adapter<AEMAdapter.AEMViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AEMViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return AEMViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.aem_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: AEMViewHolder, position: Int) {
        holder.bind(aemList[position])
    }

    override fun getItemCount(): Int {
        return aemList.size
    }

    class AEMViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(aemItem: AEMItem) {
            itemView.findViewById<TextView>(R.id.kp_aem_title).text = aemItem.title
            itemView.findViewById<TextView>(R.id.kp_aem_body).text = aemItem.msgBody
            // Without a media path, no Glide load starts and the image view is cleared.
            val imageView = itemView.findViewById<ImageView>(R.id.kp_aem_image)
            // Holders are recycled, so clearing stops a reused view from still showing the
            // previous item's image.
            aemItem.mediaPath?.let { path ->
                Glide.with(itemView.context).load(path).into(imageView)
            } ?: Glide.with(itemView.context).clear(imageView)
        }
    }
}
