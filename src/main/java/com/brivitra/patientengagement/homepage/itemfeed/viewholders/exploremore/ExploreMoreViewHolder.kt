/*
 * Binds one explore-more page of a pager feed cell: image, title, body and action buttons. It also
 * arranges accessibility so the title is the single spoken focus for the text. The bound item must
 * be an ExploreMoreItem. The title color comes from the current organization's theme, so a session
 * with an organization must exist when bind runs.
 */
package com.brivitra.patientengagement.homepage.itemfeed.viewholders.exploremore

import android.view.View
import android.widget.TextView
import com.brivitra.patientengagement.core.session.ContextProvider
import com.brivitra.patientengagement.core.session.IPEPerson
import com.brivitra.patientengagement.core.session.IPETheme
import com.brivitra.patientengagement.core.ui.ImageLoaderImageView
import com.brivitra.patientengagement.homepage.FeatureSelectionListener
import com.brivitra.patientengagement.homepage.ImageDataSourceFactory
import com.brivitra.patientengagement.homepage.R
import com.brivitra.patientengagement.homepage.itemfeed.views.FeedActionButtonsControl
import com.brivitra.patientengagement.homepage.itemfeed.webservice.exploremore.ExploreMoreItem
import com.brivitra.patientengagement.homepage.itemfeed.viewholders.viewpager.ViewPagerFeedCell

internal class ExploreMoreViewHolder(view: View) : ViewPagerFeedCell.PagerViewHolder(view) {
    private val imageView: ImageLoaderImageView = view.findViewById(R.id.wp_hmp_explore_more_item_image)
    private val titleView: TextView = view.findViewById(R.id.wp_hmp_expre_more_item_title)
    private val bodyView: TextView = view.findViewById(R.id.wp_hmp_explore_more_item_body)
    private val buttonsControl: FeedActionButtonsControl = view.findViewById(R.id.wp_feed_buttons_control)

    /**
     * Throws ClassCastException if item is not an ExploreMoreItem.
     */
    fun bind(item: ViewPagerFeedCell.PagerItem, person: IPEPerson?, featureSelectionListener: FeatureSelectionListener?) {
        val exploreMoreItem = item as ExploreMoreItem
        // The image is shown only when the factory returns a data source for the URL. A null
        // result, as for a missing URL, hides the view with GONE so it takes no layout space.
        ImageDataSourceFactory.createImageDataSource(itemView.context, exploreMoreItem.imageUrl)?.also {
            imageView.visibility = View.VISIBLE
            imageView.setImage(it, null, null, null, null)
        } ?: run {
            imageView.visibility = View.GONE
        }
        titleView.text = exploreMoreItem.title
        // Throws NullPointerException if the session has no context or organization.
        titleView.setTextColor(ContextProvider.get().context!!.organization!!.theme.getBrandedColor(titleView.context, IPETheme.BrandedColor.TINT_COLOR))
        bodyView.text = exploreMoreItem.body
        buttonsControl.bindActionButtons(exploreMoreItem, null, person, featureSelectionListener, exploreMoreItem, true)

        // accessibility
        titleView.contentDescription = "${exploreMoreItem.title}.  ${exploreMoreItem.body}"
        // The title's description holds both title and body, so a screen reader reads both at one
        // focus stop. The body and the page root are kept out of focus and accessibility so the
        // text is not read twice, while the buttons stay reachable.
        titleView.isFocusable = true
        bodyView.isFocusable = false
        itemView.isFocusable = false
        titleView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        bodyView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        buttonsControl.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        itemView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
}
