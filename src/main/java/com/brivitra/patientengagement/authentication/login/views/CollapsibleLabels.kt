/*
 * Inflates a layout holding a hint label and a link button, then listens for layout changes on the
 * hint label. Each change in bounds compares both labels' natural widths with half the group
 * container's width. It stores the result in shouldCollapse and switches the group between
 * horizontal and vertical orientation. A linked sisterView is refreshed at the same time, so
 * paired instances stack together whenever either needs to.
 */
package com.brivitra.patientengagement.authentication.login.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.brivitra.patientengagement.authentication.R
import com.brivitra.patientengagement.core.session.IPETheme
import com.brivitra.patientengagement.core.ui.buttons.CoreButton

/**
 * Displays two strings side-by-side. When the view is not wide enough, the labels will be
 * stacked on top of each other.
 */
class CollapsibleLabels @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:
Int = 0, defStyleRes: Int = 0): LinearLayout(context, attrs, defStyleAttr,
        defStyleRes), View.OnLayoutChangeListener {

    lateinit var hintLabel: TextView
    private lateinit var linkLabel: CoreButton
    private lateinit var groupLayout: LinearLayout
    private lateinit var linkLayout: FrameLayout

    var shouldCollapse = false
    var sisterView: CollapsibleLabels? = null
    private var isCollapsed = false

    init {
        initView()
    }

    private fun initView() {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout; the listener is on the hint label, so its resizing drives the stacking
        // check.
        LinearLayout.inflate(context, R.layout.wp_collapsible_labels, this).apply {
            hintLabel = this.findViewById(R.id.wp_hint)
            linkLabel = this.findViewById(R.id.wp_link)
            groupLayout = this.findViewById(R.id.wp_group)
            linkLayout = this.findViewById(R.id.wp_link_group)
            hintLabel.addOnLayoutChangeListener(this@CollapsibleLabels)
        }
    }

    /**
     * A null link hides the whole link group so only the hint shows; the theme is applied only
     * when one is given, otherwise the current override stays.
     */
    fun setLabels(hint: String, link: String?, loginTheme: IPETheme?, onLinkClicked: () -> Unit) {
        hintLabel.text = hint
        if (link != null) {
            linkLabel.text = link
            linkLayout.visibility = View.VISIBLE
            linkLabel.setOnClickListener {
                onLinkClicked()
            }
        } else {
            linkLabel.text = ""
            linkLayout.visibility = View.GONE
        }
        loginTheme?.let { linkLabel.themeOverride = it }
    }

    private fun checkStackIfNeeded() : Boolean {
        val widthOfContainer = groupLayout.width
        // A measure spec of 0 is UNSPECIFIED, so this yields the label's natural width; e.g. a 250
        // px link in a 400 px container exceeds 200 and forces stacking.
        linkLabel.measure(0, 0)
        val linkLabelWidth = linkLabel.measuredWidth
        
        // A zero width means the container has not been laid out yet, so no stacking is requested.
        if (widthOfContainer != 0 && linkLabelWidth > widthOfContainer/2) {
            return true
        }
        
        // A label too long to fit in its half of the container means the labels must stack.
        hintLabel.measure(0, 0)
        val hintLabelWidth = hintLabel.measuredWidth
        
        if (widthOfContainer != 0 && hintLabelWidth > widthOfContainer / 2) {
            return true
        }
        return false
    }
    
    private fun collapseViews() {
        groupLayout.orientation = LinearLayout.VERTICAL
        // The cast relies on the link button sitting inside the FrameLayout link group; START
        // aligns it under the hint once stacked.
        val params = linkLabel.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.START
        linkLabel.layoutParams = params
        isCollapsed = true
    }
    
    private fun uncollapseViews() {
        groupLayout.orientation = LinearLayout.HORIZONTAL
        val params = linkLabel.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.END
        linkLabel.layoutParams = params
        isCollapsed = false
    }
    
    private fun changeCollapseState(collapse: Boolean) {
        shouldCollapse = collapse
        updateView()
        sisterView?.updateView()
    }

    private fun updateView() {
        // Stacks when either this view or its sister asks to; side-by-side only when neither does.
        if (sisterView != null && sisterView?.shouldCollapse == true) {
            collapseViews()
        } else if (shouldCollapse == false) {
            uncollapseViews()
        } else {
            collapseViews()
        }
    }

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Only re-evaluate stacking when the bounds actually changed
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            changeCollapseState(checkStackIfNeeded())
        }
    }
}
