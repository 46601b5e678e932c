/*
 * An edit text with optional left and right icons. A release on an icon calls the handler's icon
 * callback, and other releases go to its normal action. With flipping on, the right icon switches
 * between two drawables, chosen at each draw from whether the field is empty. When touch
 * exploration is on, attaching moves the field into an inflated RelativeLayout with clickable
 * ImageViews for the icons, and icon setting goes to those views instead of compound drawables.
 * init() re-applies the current icons and runs after every icon change.
 */
package org.kp.mdk.kpconsumerauth.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText

import kotlin.math.roundToInt

import org.kp.mdk.kpconsumerauth.R
import org.kp.mdk.kpconsumerauth.databinding.KpcaEdittextLayoutBinding

class KPEditText : AppCompatEditText {

    enum class PopupType {
        Keyboard, NumberBoard, DatePicker
    }

    private var leftImage: ImageView? = null
    private var mRightImage: ImageView? = null
    private var mLeftIconImage: Drawable? = null
    private var mRightIconImage: Drawable? = null
    private var mRightIconImageFlip: Drawable? = null
    /**
     * This is the right drawable actually shown. It is the flip or normal drawable, chosen from
     * the flip attribute at construction and by text emptiness in onDraw.
     */
    private var mRightIconImageCurrent: Drawable? = null
    private var mLeftRectangle: Rect? = null
    private var mRightRectangle: Rect? = null
    lateinit var binding: KpcaEdittextLayoutBinding

    internal var actionHandler: IKPEditTextActionHandler? = null
    /**
     * Becomes true after a draw with empty text and false after a draw with text. It only changes
     * while flipping is on.
     */
    var isFlipped = false
        internal set
    private var mFlipRightImage = false
    /**
     * Stays -1 until setPropertiesToParent records the field's padding inside the accessibility
     * wrapper. setRightImage and setLeftImage build icon padding from these values.
     */
    private var defaultPaddingRight = -1
    private var defaultPaddingLeft = -1
    private var mParentLayout : RelativeLayout? = null
    private var mEditText : KPEditText? = null

    companion object {
        /**
         * Scales the left icon's right and bottom bounds when its touch rectangle is built.
         */
        private const val ROUND_COEFFICIENT = 1.25
    }



    /**
     * Calls init() first so the drawable is applied. A right icon must already be set, or the !!
     * throws.
     */
    val rightDrawableWidth: Int
        get() {
            init()
            return mRightIconImage!!.intrinsicWidth
        }

    val rightDrawableHeight: Int
        get() {
            init()
            return mRightIconImage!!.intrinsicHeight
        }

    /**
     * This constructor reads no attributes, so the icons stay null until set in code.
     */
    constructor(context: Context) : super(context) {
        init()
        mEditText = this
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Attributes are read before init() so the first icons applied come from XML.
        fillLocalVariables(context, attrs)
        init()
        mEditText = this
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        fillLocalVariables(context, attrs)
        init()
        mEditText = this
    }

    /**
     * The icon-view layout needs both an enabled accessibility manager and touch exploration.
     */
    private fun isAccessibilityEnabled(): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Wrapping waits until attach because it needs the parent ViewGroup.
        if (isAccessibilityEnabled()) {
              resetLayoutForADA()
        }
    }

    private fun fillLocalVariables(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.kpca_KPEditText, 0, 0)
        try {
            mLeftIconImage = a.getDrawable(R.styleable.kpca_KPEditText_kpca_left_icon_image)
            mFlipRightImage = a.getBoolean(R.styleable.kpca_KPEditText_kpca_flip_right_icon_image, false)
            mRightIconImage = a.getDrawable(R.styleable.kpca_KPEditText_kpca_right_button_icon_image)
            mRightIconImageFlip = a.getDrawable(R.styleable.kpca_KPEditText_kpca_right_button_icon_image_flip)
            // With flipping on, the field starts on the flip drawable, matching what onDraw shows
            // for empty text.
            mRightIconImageCurrent = if (mFlipRightImage) mRightIconImageFlip else mRightIconImage
        } finally {
            // Recycling in finally returns the typed array even if reading a drawable throws.
            a.recycle()
        }
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        if (!isAccessibilityEnabled()) {
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        } else  {
            // Compound drawables are cleared and the icons go to the ImageViews. Before the
            // wrapper exists those views are null, so the icons are not shown.
            super.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            setRightImage(right)
            setLeftImage(left)
        }
    }

    private fun setRightImage(right: Drawable?) {
        mRightImage?.let {
            val visibility = if (right != null) View.VISIBLE else View.GONE
            it.visibility = visibility
            it.setImageDrawable(right)
            // Right padding becomes twice the default plus the icon width, which keeps text clear
            // of the icon. For example, a default of 16 with a 24 px icon gives 56. Without an
            // icon the padding goes back to the default.
            val paddingRight = if (right != null) defaultPaddingRight + defaultPaddingRight + right.intrinsicWidth else defaultPaddingRight
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            // bringToFront keeps the icon drawn above the field inside the RelativeLayout.
            it.bringToFront()
            it.invalidate()
        }
    }

    private fun setLeftImage(left: Drawable?) {
        leftImage?.let {
            val visibility = if (left != null) View.VISIBLE else View.GONE
            it.visibility = visibility
            it.setImageDrawable(left)
            // Same padding rule as the right side, applied to the left.
            val paddingLeft = if (left != null) defaultPaddingLeft + defaultPaddingLeft + left.intrinsicWidth else defaultPaddingLeft
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            it.bringToFront()
            it.invalidate()
        }
    }

    /**
     * Top and bottom drawables are always cleared here.
     */
    private fun init() {
        setCompoundDrawablesWithIntrinsicBounds(mLeftIconImage, null,
                mRightIconImageCurrent, null)
    }


    fun setActionHandler(handler: IKPEditTextActionHandler) {
        this.actionHandler = handler
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a handler, every touch goes straight to the base class.
        actionHandler?.let {
            if (event.action == MotionEvent.ACTION_UP) {
                // In accessibility mode every release goes to the normal action and the base
                // result returns at once. Icon taps are then handled by the ImageView listeners.
                val ada = checkIsAccessibilityEnabled(event)
                if (ada != null) return ada

                val x = event.x.toInt()
                val y = event.y.toInt()
                var actionExecuted = false
                val currentDrawable = mRightIconImageCurrent
                // Releases on the right half test the right icon and releases on the left half
                // test the left icon. The exact middle counts as right when a right icon exists.
                if (x >= width / 2 && currentDrawable != null) {
                    //RIGHT BUTTON ACTION
                    val rightDrawableBounds = currentDrawable.bounds
                    // The rectangle runs from minus right to plus right, so its width is twice the
                    // drawable's right bound. For example, a 48 px icon makes a 96 px zone
                    // measured from the view's right edge. Only its width is used in the test.
                    val topBound = -Math.round(rightDrawableBounds.bottom.toFloat()) * 2
                    val leftBound = -Math.round(rightDrawableBounds.right.toFloat())
                    val bottomBound = Math.round((rightDrawableBounds.bottom * 2).toFloat())
                    val rightBound = Math.round(rightDrawableBounds.right.toFloat())
                    mRightRectangle = Rect(leftBound, topBound, rightBound, bottomBound)
                    // It is a hit only when x is inside that zone and left of the right padding,
                    // and y is inside the vertical padding.
                    actionExecuted = if (x >= width - mRightRectangle!!.width()) {
                        if (x <= width - paddingRight && y >= paddingTop && y <= height - paddingBottom) {
                            // Turning the release into a cancel before the base class sees it
                            // stops it from acting as an ordinary tap on the text.
                            event.action = MotionEvent.ACTION_CANCEL
                            it.performRightButtonAction(this)
                            true
                        } else false
                    } else false
                } else if (x <= width / 2) {
                    //LEFT BUTTON ACTION
                    val leftDrawableBounds = mLeftIconImage?.bounds
                    if (leftDrawableBounds != null) {
                        val topBound = -Math.round(leftDrawableBounds.bottom.toFloat())
                        val leftBound = -Math.round(leftDrawableBounds.right.toFloat())
                        // Here the width is 2.25 times the right bound. For example, a 40 px icon
                        // spans -40 to 50, a width of 90 measured from the left padding.
                        val bottomBound = (leftDrawableBounds.bottom * ROUND_COEFFICIENT).roundToInt()
                        val rightBound = (leftDrawableBounds.right * ROUND_COEFFICIENT).roundToInt()
                        mLeftRectangle = Rect(leftBound, topBound, rightBound, bottomBound)
                        actionExecuted = if (x >= paddingLeft) {
                            if (x <= paddingLeft + mLeftRectangle!!.width() && y >= paddingTop && y <= height - paddingBottom) {
                                event.action = MotionEvent.ACTION_CANCEL
                                it.performLeftButtonAction()
                                true
                            } else false
                        } else false
                    }
                }
                // Any release that hit no icon goes to the normal action. This includes the left
                // half when there is no left icon.
                performActionIfNotExecutedYet(actionExecuted, event)
            }
        }
        return super.onTouchEvent(event)
    }

    private fun checkIsAccessibilityEnabled(event: MotionEvent): Boolean? {
        var ada: Boolean? = null
        if (isAccessibilityEnabled()) {
            // Only called from onTouchEvent inside the handler check, so actionHandler is non-null
            // here.
            actionHandler!!.performNormalAction(event)
            ada = super.onTouchEvent(event)
        }
        return ada
    }

    private fun performActionIfNotExecutedYet(actionExecuted: Boolean, event: MotionEvent) {
        if (!actionExecuted) {
            actionHandler!!.performNormalAction(event)
        }
    }

    fun setLeftDrawable(d: Drawable) {
        mLeftIconImage = d
        init()
    }

    fun setRightDrawable(d: Drawable) {
        mRightIconImage = d
        // While flipping is on, a new normal drawable appears only after the field has text and
        // onDraw swaps it in.
        if (!mFlipRightImage) mRightIconImageCurrent = d
        init()
    }

    override fun onDraw(canvas: Canvas) {
        // Swap the right icon depending on whether the field has text
        if (mFlipRightImage) {
            // Null or empty text shows the flip drawable and any other text shows the normal one.
            // init() runs only when the choice changes, not on every frame.
            if (super.getText() == null || super.getText()!!.isEmpty()) {
                // At this point we are showing the flipped image
                // change the flag to denote we just flipped the image
                flipIsFlippedBooleanIfFalse(isFlipped)
                if ((mRightIconImageCurrent!==mRightIconImageFlip)) {
                    mRightIconImageCurrent = mRightIconImageFlip
                    init()
                }
            } else {
                flipIsFlippedBooleanIfTrue(isFlipped)
                if ((mRightIconImageCurrent!==mRightIconImage)) {
                    mRightIconImageCurrent = mRightIconImage
                    init()
                }
            }
        }
        super.onDraw(canvas)
    }

    private fun flipIsFlippedBooleanIfTrue(flag: Boolean) {
        if (flag == true) isFlipped = false
    }

    private fun flipIsFlippedBooleanIfFalse(flag: Boolean) {
        if (flag == false) isFlipped = true
    }

    private fun resetLayoutForADA() {
        try {
            // Runs once, since an existing wrapper means the field is already moved.
            mParentLayout?.let { return }
            // If the parent is not a ViewGroup this cast throws, and the catch leaves the field
            // where it is.
            val group = parent as ViewGroup
            val index = group.indexOfChild(this)
            // The inflated layout holds a placeholder edit text. This field takes its index and
            // the placeholder is removed, so the icon views keep their places around the field.
            binding = KpcaEdittextLayoutBinding.inflate(LayoutInflater.from(context))
            mParentLayout = binding.editBoxLayout
            initImageViews(mParentLayout)
            val editTextIndex = mParentLayout?.indexOfChild(binding.editText)
            // The field must leave its old parent before it can be added to the wrapper, because a
            // view has only one parent.
            group.removeView(mEditText)
            mParentLayout?.removeView(binding.editText)
            setPropertiesToParent()
            editTextIndex?.run { mParentLayout?.addView(mEditText, editTextIndex) }
            // The wrapper goes in at the field's old index, which keeps the order of its siblings.
            group.addView(mParentLayout, index)
            // Re-applying the icons now sends them to the ImageViews, using the default padding
            // just recorded.
            init()
        } catch (e: Exception) {
            // Keep the current layout if it cannot be wrapped
        }
    }

    private fun setPropertiesToParent() {
        // The wrapper takes the field's original layout params. The field then fills the wrapper's
        // width at the same height, centred vertically.
        mParentLayout?.setLayoutParams(layoutParams)
        val height = mParentLayout?.layoutParams?.height
        val params = height?.let { RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height) }
        params?.addRule(RelativeLayout.CENTER_VERTICAL)
        setLayoutParams(params)
        // The icon views copy the field's padding before the defaults are recorded for the icon
        // padding rule.
        leftImage?.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        mRightImage?.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        defaultPaddingRight = getPaddingRight()
        defaultPaddingLeft = getPaddingLeft()
    }

    private fun initImageViews(relativeLayout: RelativeLayout?) {
        leftImage = relativeLayout?.findViewById(R.id.left_icon)
        mRightImage = relativeLayout?.findViewById(R.id.right_icon)
        leftImage?.setOnClickListener() {
            // An icon tap calls the handler, then sends a focus event for the field to
            // accessibility services.
            actionHandler?.performLeftButtonAction()
            mEditText?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
        mRightImage?.setOnClickListener() {
            // Here this is the KPEditText, not the image view, because a Kotlin lambda has no
            // receiver of its own.
            actionHandler?.performRightButtonAction(this)
            mEditText?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * Reports the click as handled without calling the base click handling or its listeners.
     */
    override fun performClick(): Boolean {
        return true
    }

}
