/*
 * Shows a horizontally scrolling, page-by-page feed cell: subclasses supply the pages, their
 * layout, view holder and binding, while this base class draws a title with a tinted image, a row
 * of page-indicator dots and a themed bordered background. bind sets up the title, dots and
 * background, then builds the pager through bindItem, either at once when the width is already
 * known or later from a layout-change listener whenever the width changes. bindItem measures every
 * page at the chosen page width, sizes the RecyclerView to the tallest page and hands the pages to
 * PagerAdapter, which inflates each one at that fixed size. With more than one page, a scroll
 * listener reports page changes to setPageIndicatorColor, which highlights the current dot.
 */
package com.brivitra.patientengagement.homepage.itemfeed.viewholders.viewpager

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivitra.patientengagement.core.images.IImageDataSource
import com.brivitra.patientengagement.core.ui.ImageLoaderImageView
import com.brivitra.patientengagement.core.utilities.UiUtil
import com.brivitra.patientengagement.core.utilities.color.ColorUtil
import com.brivitra.patientengagement.homepage.R
import com.brivitra.patientengagement.homepage.itemfeed.viewholders.FeedCell
import com.brivitra.patientengagement.homepage.itemfeed.webservice.items.AbstractFeedItem

import kotlin.math.max

internal abstract class ViewPagerFeedCell : FeedCell {
    private lateinit var titleView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var pageIndicator: LinearLayout
    private lateinit var titleImage: ImageLoaderImageView
    private lateinit var containerLayout: LinearLayout

    /**
     * Width that bindItem last built the pager for; the layout listener compares against it so
     * that the pager is rebuilt only when the cell width actually changes.
     */
    private var lastCellWidth = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** Return the layout id to be inflated for the pages to be displayed */
    @LayoutRes
    abstract fun getItemLayoutId(): Int

    /** Get the number of pages needed for the item */
    abstract fun getPageCount(item: AbstractFeedItem): Int

    /** Return a list of page items */
    abstract fun getPages(item: AbstractFeedItem): List<PagerItem>

    /** Creates a PagerViewHolder for the provided view:
     * To be overridden by sub-class. */
    abstract fun createViewHolder(view: View): PagerViewHolder

    /** Binds the provided PagerItem to the provided view holder:
     * To be overridden by sub-class. */
    abstract fun bindPage(viewHolder: PagerViewHolder, item: PagerItem)

    /** Return the image source for the image shown with the title text */
    abstract fun getTitleImageSource(item: AbstractFeedItem): IImageDataSource

    override fun findViews() {
        titleView = findViewById(R.id.wp_pager_title)
        recyclerView = findViewById(R.id.wp_pager_recyclerview)
        pageIndicator = findViewById(R.id.wp_pager_page_indicator)
        titleImage = findViewById(R.id.wp_pager_image)
        containerLayout = findViewById(R.id.wp_container_layout)
    }

    /** Get the title of the item */
    abstract fun getTitle(item: AbstractFeedItem): String

    override fun bind(item: AbstractFeedItem) {
        super.bind(item)

        // set title
        titleView.text = getTitle(item)

        containerViewHolder?.person?.also {
            titleView.setTextColor(it.getTextColor(context))
        }
        titleView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

        // The transform runs on the fetched drawable, tints it with the person's theme color when
        // one is set and returns the same drawable.
        titleImage.setImage(getTitleImageSource(item), postFetchTransform = { drawable ->
            containerViewHolder?.person?.also {
                UiUtil.colorifyDrawable(drawable, it.getColor(context))
            }
            drawable
        })

        // Zeroed so that, after a rebind, the next layout with any nonzero width rebuilds the
        // pager for the new item.
        lastCellWidth = 0
        // A listener left over from an earlier bind would capture the previous item, so it is
        // removed before a new one is added.
        layoutChangeListener?.also {
            removeOnLayoutChangeListener(it)
            layoutChangeListener = null
        }

        val listener = OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            val width = view.width
            if (width != lastCellWidth) {
                lastCellWidth = width
                // Posted rather than run inside the callback, so that bindItem, which replaces the
                // adapter and changes layout params, runs after the current layout pass.
                postDelayed({
                    bindItem(item, width)
                }, 10)
            }
        }
        layoutChangeListener = listener
        addOnLayoutChangeListener(listener)

        // When the view is already laid out, the pager is built now; bindItem then stores this
        // width, so the listener will not rebuild it again for the same width.
        if (width > 0) {
            bindItem(item, width)
        }

        pageIndicator.removeAllViews()
        // With zero or one page the dots are hidden and no scroll listener is installed by
        // bindItem.
        if (getPageCount(item) <= 1) {
            pageIndicator.visibility = GONE
            selectedPage = -1
        } else {
            // Reset to -1 so that the setPageIndicatorColor(0) call below is not skipped as "page
            // unchanged".
            selectedPage = -1
            pageIndicator.visibility = VISIBLE
            val size = resources.getDimensionPixelOffset(R.dimen.wp_explore_more_page_indicator_size)
            val margin = resources.getDimensionPixelSize(R.dimen.wp_general_margin_half)

            val layoutParams = LinearLayout.LayoutParams(size, size)
            layoutParams.marginStart = margin
            layoutParams.marginEnd = margin

            // One empty ImageView per page; setPageIndicatorColor later gives each dot its
            // drawable and alpha.
            for (i in 0 until getPageCount(item)) {
                val view = ImageView(context)
                pageIndicator.addView(view, layoutParams)
            }
            setPageIndicatorColor(0)
        }

        containerViewHolder?.person?.also {
            val themeColor = it.getColor(context)
            // The background is a rectangle filled with a light mix of the theme color and white,
            // with a 2 px border in the full theme color.
            val color = ColorUtil.applyTransparency(themeColor, Color.WHITE, 0.1f)

            val background = GradientDrawable()
            background.setColor(color)
            background.setStroke(2, themeColor)
            background.shape = GradientDrawable.RECTANGLE

            containerLayout.background = background
        }
    }

    private fun bindItem(item: AbstractFeedItem, groupCellWidth: Int) {
        lastCellWidth = groupCellWidth
        // Multiple pages are narrowed so the next page peeks in: a 400 px cell gives 350 px pages,
        // leaving 50 px of the following page visible.
        val cellWidth = if (getPageCount(item) > 1) {
            //Compute partial width:
            (groupCellWidth * 0.875f).toInt()
        } else {
            groupCellWidth
        }

        val inflater = LayoutInflater.from(context)
        // Inflated without a parent only as a scratch view for measuring; it is never attached.
        val v = inflater.inflate(getItemLayoutId(), null, false)
        val pager = createViewHolder(v)

        var maxHeight = 0
        //This code measures all inner pages of the FeedElement
        // so that all pages have the same height (ItemHeight := maxHeight of item in FeedElement)
        for (page in getPages(item)) {
            bindPage(pager, page)
            pager.itemView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    cellWidth,
                    View.MeasureSpec.EXACTLY
                ), View.MeasureSpec.UNSPECIFIED
            )
            maxHeight = max(pager.itemView.measuredHeight, maxHeight)
        }
        val layoutManager = LinearLayoutManagerWithSmoothScroller(context, LinearLayoutManager.HORIZONTAL, false)
        layoutManager.setSmoothScrollbarEnabled(true)

        recyclerView.layoutManager = layoutManager

        val adapter = PagerAdapter(getPages(item), cellWidth, maxHeight, this)
        recyclerView.adapter = adapter

        //This code sets RecyclerView height accordingly
        var params = recyclerView.layoutParams as LinearLayout.LayoutParams
        // The RecyclerView gets the tallest page plus half a general margin above and below, e.g.
        // 180 + 2 × 8 = 196 px.
        params.height = maxHeight + (resources.getDimensionPixelSize(R.dimen.wp_general_margin_half) * 2)
        recyclerView.layoutParams = params

        if (getPageCount(item) > 1) {
            setScroll(cellWidth)
        }
    }

    private var selectedPage = -1
    private fun setPageIndicatorColor(currentPage: Int) {
        // Nothing is redrawn when the page has not changed.
        if (currentPage != selectedPage) {
            selectedPage = currentPage
            val count = pageIndicator.childCount
            for (i in 0 until count) {
                // Each dot gets its own mutated drawable so that setting its color does not alter
                // the shared state of other drawables from the same resource.
                val drawable = recyclerView.resources.getDrawable(R.drawable.wp_tutorial_page_indicator_selected, null)
                drawable.mutate()
                (drawable as GradientDrawable).setColor(containerViewHolder!!.person!!.getColor(context))
                pageIndicator.getChildAt(i).background = drawable
                // The current dot is fully opaque and all others are at half alpha.
                pageIndicator.getChildAt(i).alpha = if (currentPage == i) 1f else 0.5f
            }
        }
    }

    private var layoutChangeListener: OnLayoutChangeListener? = null

    private fun setScroll(cellWidth: Int) {
        val pageScrollListener =
            PageScrollListener(recyclerView, PageChangeListener { setPageIndicatorColor(it) }, cellWidth)
        // Clearing first keeps repeated rebinds from stacking several page listeners on the same
        // RecyclerView.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(pageScrollListener)
    }

    interface PagerItem
    abstract class PagerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Serves the pages to the RecyclerView, delegating holder creation and binding back to the
     * owning feed cell.
     */
    class PagerAdapter(
        private val items: List<PagerItem>,
        private val cellWidth: Int,
        private val cellHeight: Int,
        private val feedCell: ViewPagerFeedCell
    ) : RecyclerView.Adapter<PagerViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Inflated against the parent for proper layout params, then overridden so every page
            // is exactly cellWidth by cellHeight, the tallest measured page.
            val view = inflater.inflate(feedCell.getItemLayoutId(), parent, false)
            val lp = view.layoutParams
            lp.width = cellWidth
            lp.height = cellHeight
            view.layoutParams = lp
            return feedCell.createViewHolder(view)
        }

        override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
            val item = items[position]
            feedCell.bindPage(holder, item)
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
}
