/*
 * Draws a themed push button whose visible area is a rectangle inside the view. That rectangle can
 * animate between the full measured width and a square as tall as the view. The tone picks colors
 * from the theme, and the priority decides between a fill, an outline or text only. Every color
 * setter ends in applyPriority, which writes buttonBackgroundColor, outlinePaint and shadowPaint
 * for onDraw to read. updateButtonSize turns animationProgress and the measured size into
 * buttonBounds and buttonRounding, which the clip outline, the drawing and the touch hit test all
 * share. Scroll callbacks call onViewScrolled, which starts shrinkButton or expandButton, and the
 * loading and disabled states swap the content or override the colors.
 */
package com.brivitra.patientengagement.core.ui.buttons

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Property
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView

import com.brivitra.patientengagement.core.R
import com.brivitra.patientengagement.core.component.ComponentAPIKey
import com.brivitra.patientengagement.core.component.ComponentAPIProvider
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI
import com.brivitra.patientengagement.core.session.ContextProvider
import com.brivitra.patientengagement.core.session.IPETheme
import com.brivitra.patientengagement.core.ui.ImageLoaderImageView
import com.brivitra.patientengagement.core.utilities.AccessibilityUtil
import com.brivitra.patientengagement.core.utilities.UiUtil

/**
 * Standard push button with a tone (positive, negative, neutral or custom colors),
 * a priority (filled, outlined or text style), an optional icon, a loading state
 * and an optional shrink-to-icon behavior while an attached view is scrolled.
 */
class StandardButton : LinearLayout, IButton {


    // vertical offset applied while a primary button is pressed
    private val clickTranslationY = 2f
    /**
     * Stroke widths for outlinePaint, in pixels: 2dp at rest and 3dp while a secondary button is
     * pressed, swapped by the touch listener.
     */
    private val normalOutlineWidth = UiUtil.convertDPtoPX(context, 2f)
    private val pressedOutlineWidth = UiUtil.convertDPtoPX(context, 3f)
    /**
     * Timing for doAnimation: each shrink or expand runs 300 ms with accelerate-decelerate easing,
     * after a 50 ms start delay.
     */
    private val animationDurationMilliseconds = 300L
    private val animationDelayMilliseconds = 50L


    /**
     * True while the button is at full width or animating toward it. expandButton and shrinkButton
     * flip it as soon as an animation starts, so the press offset, the shadow and the padding and
     * visibility choices in onDraw switch at once, not when the animation ends.
     */
    private var expanded: Boolean = true
    /**
     * Each constructor adds this as a direct child, and setIsLoading shows it in place of
     * containingLinearLayout; its tint follows iconColor, textColor or the disabled color.
     */
    private val loadingIndicator: ProgressBar = ProgressBar(context)
    /**
     * innerPadding is the gap CoreButtonUtils puts between icon and text; padding is the
     * horizontal padding, and half of it is used vertically, or on every side once shrunk.
     */
    private val innerPadding = resources.getDimensionPixelSize(R.dimen.wp_general_padding_half)
    private val padding = resources.getDimensionPixelSize(R.dimen.wp_general_padding_double)
    
    /**
     * applyPriority sets its color to the tone blended 20% toward black; onDraw uses it for the
     * strip along the bottom of an expanded, enabled primary button.
     */
    private val shadowPaint = Paint()
    /**
     * Kept so that a new shrink or expand can cancel one that is still running before it starts.
     */
    private var currentAnimator: ObjectAnimator? = null
    /**
     * Fill that onDraw paints over the whole canvas, which the outline clip cuts to buttonBounds;
     * applyPriority, the touch listener and setButtonDisabled write it.
     */
    private var buttonBackgroundColor = Color.WHITE
    private val containingLinearLayout: LinearLayout
    /**
     * Stroke for the rounded outline that onDraw draws around secondary and tertiary buttons.
     */
    private val outlinePaint = Paint()
    /**
     * The one scroll listener this button keeps on its own ViewTreeObserver; setScrollView
     * replaces it, detaching removes it and attaching adds it back.
     */
    private var onScrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    /**
     * Visible part of the view, computed by updateButtonSize. The clip outline, the outline and
     * shadow drawing and the touch hit test all read it, so a shrunk button only takes touches
     * inside its square.
     */
    internal val buttonBounds: Rect = Rect()
    /**
     * Corner radius paired with buttonBounds, used by both the clip outline and the drawn outline.
     */
    internal var buttonRounding: Float = 0f
    /**
     * 0 means shrunk to a square as tall as the view, 1 means the full measured width; the
     * animator supplies the values in between.
     */
    private var animationProgress: Float = 0f
    override val buttonTextView: TextView
    override val iconView: ImageLoaderImageView

    /**
     * When null, applyPriority leaves the icon drawable untinted and the loading indicator takes
     * textColor instead.
     */
    override var iconColor: Int? = null
        set(value) {
            field = value
            applyPriority()
        }

    /**
     * Decides which edge a shrinking button keeps: the left edge in right-to-left layouts, the
     * right edge otherwise.
     */
    private var isRtl =  context.resources.getBoolean(R.bool.wp_is_right_to_left)


    // the color palette for the button

    // the color for the background (primary), the outline (secondary)
    // or the pressed highlight (tertiary)
    override var toneColor = Color.WHITE
        set(value) {
            field = value
            // Each color setter reruns applyPriority, so a new value shows at once; applyTone
            // assigns toneColor, textColor and iconColor in turn, which runs it once per
            // assignment.
            applyPriority()
        }

    // this is the color for the text
    override var textColor = Color.WHITE
        set(value) {
            field = value
            applyPriority()
        }

    /**
     * Pixels both ways: the setter uses COMPLEX_UNIT_PX and TextView.textSize reports pixels, so a
     * value that is read can be written back unchanged.
     */
    override var buttonTextSize : Float
        get() {
            return buttonTextView.textSize
        }
        set(value) {
            buttonTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                value
            )
        }

    /**
     * The setter keeps the icon square by writing the value to both width and height; the getter
     * reads only the width.
     */
    override var iconSize: Int
        get() {
            return iconView.layoutParams.width
        }
        set(value) {
            iconView.layoutParams.width = value
            iconView.layoutParams.height = value
        }

    /**
     * Only used once animationProgress is at least 0.95; below that, updateButtonSize derives the
     * rounding from the shrink animation. The setter recomputes the bounds and refreshes both the
     * drawing and the clip.
     */
    override var cornerRadius = resources.getDimension(R.dimen.wp_general_button_corner_radius)
        set(value) {
            field = value
            updateButtonSize()
            invalidate()
            invalidateOutline()
        }


    override var logStatementLock: Boolean = false


    override var buttonText: String
        get() = buttonTextView.text.toString()
        set(
            value
        ) {
            buttonTextView.text = value
        }

    override var buttonOrientation: ButtonOrientation = ButtonOrientation.HORIZONTAL
        set(value) {
        field = value
        // Lays out text and icon again through CoreButtonUtils, telling it whether an icon
        // drawable is currently set.
        CoreButtonUtils.applyOrientation(
            this.containingLinearLayout,
            buttonOrientation,
            this.buttonTextView,
            iconView.drawable != null,
            putIconAfterText,
            innerPadding
        )
    }

    override var putIconAfterText: Boolean = false
        set(value) {
        field = value
            // Moves the icon before or after the text and resets the inner padding through
            // CoreButtonUtils.
            CoreButtonUtils.applyIcon(
                this.iconView,
                this.containingLinearLayout,
                buttonOrientation,
                this.buttonTextView,
                putIconAfterText,
                innerPadding
            )
        }

    override var isLoading: Boolean = false
        set(value) {
        field = value
        setIsLoading()
    }

    /**
     * While disabled, changes to tone, priority or theme stop at applyTone's early return;
     * enabling the button again applies them.
     */
    override var isDisabled: Boolean = false
        set(value) {
        field = value
        setButtonDisabled()
    }

    // filled, outlined or text style of the button
    override var buttonPriority: ButtonPriority = ButtonPriority.PRIMARY
        set(value) {
        field = value
        // This goes through applyTone rather than applyPriority because, for a non-custom tone,
        // the text color depends on whether the priority is PRIMARY.
        applyTone()
    }

    override var buttonTone: ButtonTone = ButtonTone.POSITIVE
        set(value) {
        field = value
        applyTone()
    }

    // get if the text is ellipsized
    override val textIsEllipsized : Boolean
        get() {
            if (buttonTextView.layout == null) {
                return false
            }
            // Only the last line is checked: a nonzero ellipsis count there means the text was
            // cut. Before the first layout pass, layout is null and the result is false.
            return (buttonTextView.layout.getEllipsisCount(buttonTextView.lineCount - 1) > 0)
        }

    // get if the text has more than one line
    override val textIsMultiline : Boolean
        get() {
            if (buttonTextView.layout == null) {
                return false
            }
            // Also false before the first layout pass, when the TextView has no layout yet.
            return buttonTextView.layout.lineCount > 1
        }

    // theme used to resolve the branded button colors
    override var theme : IPETheme? = ContextProvider.getThemeForCurrentOrganization()
        set(value) {
            field = value
            // A new theme reruns applyTone; for any tone but CUSTOM, applyTone reads colors
            // through theme!!, so the theme must be non-null by then.
            applyTone()
        }

    constructor(context: Context) : super(context, null, 0) {
        // The views must be found before the theme fallback below, because assigning theme runs
        // applyTone, which writes to the text view, the icon and the loading indicator.
        inflate(context, R.layout.wp_core_standard_button, this)
        containingLinearLayout = findViewById(R.id.containing_linear_layout)
        buttonTextView = findViewById(R.id.button_text_view)
        iconView = findViewById(R.id.icon_view)
        setPadding(padding, padding / 2, padding, padding / 2)

        // fall back to the default theme if one is available
        if (this.theme == null) {
            val apiProvider = ComponentAPIProvider.getComponentAPIProvider()
            val refComponentAPI =
                apiProvider.get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java)
            if (refComponentAPI != null) {
                this.theme = refComponentAPI.defaultTheme
            }
        }

        CoreButtonUtils.initializeLoadingIndicator(loadingIndicator)
        // Added as a second child beside the inflated content; setIsLoading switches which of the
        // two is visible.
        addView(loadingIndicator)
        iconView.visibility = GONE
        iconSize = resources.getDimensionPixelSize(R.dimen.wp_standard_button_image_size)
        buttonTextSize = resources.getDimension(R.dimen.wp_standard_button_text_size)

        // With the default POSITIVE tone this reads the theme, so one must have been found by this
        // point.
        applyTone()

        setupClickBehavior()
        // Giving the layout a background makes it draw itself, so onDraw runs; this
        // GradientDrawable has no color set, and the visible colors all come from onDraw.
        background = GradientDrawable()

        outlinePaint.isAntiAlias = true
        outlinePaint.style = Paint.Style.STROKE
        outlinePaint.strokeWidth = normalOutlineWidth
        // The clip outline follows buttonBounds and buttonRounding, so clipToOutline cuts the fill
        // and the children to the visible, possibly shrunk, rounded area.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(buttonBounds, buttonRounding)
            }
        }
        clipToOutline = true
        expanded = true
        // Starts at full width without invalidating; the measured size is still zero here, so
        // buttonBounds stays empty until onMeasure recomputes it.
        setAnimation(1F, false)
    }

    /**
     * attrs goes only to the LinearLayout superclass; the body runs the same steps, in the same
     * order, as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        inflate(context, R.layout.wp_core_standard_button, this)
        containingLinearLayout = findViewById(R.id.containing_linear_layout)
        buttonTextView = findViewById(R.id.button_text_view)
        iconView = findViewById(R.id.icon_view)
        setPadding(padding, padding / 2, padding, padding / 2)

        // fall back to the default theme if one is available
        if (this.theme == null) {
            val apiProvider = ComponentAPIProvider.getComponentAPIProvider()
            val refComponentAPI =
                apiProvider.get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java)
            if (refComponentAPI != null) {
                this.theme = refComponentAPI.defaultTheme
            }
        }

        CoreButtonUtils.initializeLoadingIndicator(loadingIndicator)
        addView(loadingIndicator)
        iconView.visibility = GONE
        iconSize = resources.getDimensionPixelSize(R.dimen.wp_standard_button_image_size)
        buttonTextSize = resources.getDimension(R.dimen.wp_standard_button_text_size)

        applyTone()

        setupClickBehavior()
        background = GradientDrawable()

        outlinePaint.isAntiAlias = true
        outlinePaint.style = Paint.Style.STROKE
        outlinePaint.strokeWidth = normalOutlineWidth
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(buttonBounds, buttonRounding)
            }
        }
        clipToOutline = true
        expanded = true
        setAnimation(1F, false)
    }

    /**
     * attrs and defStyle go only to the superclass; the body runs the same steps as the other
     * constructors.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        inflate(context, R.layout.wp_core_standard_button, this)
        containingLinearLayout = findViewById(R.id.containing_linear_layout)
        buttonTextView = findViewById(R.id.button_text_view)
        iconView = findViewById(R.id.icon_view)
        setPadding(padding, padding / 2, padding, padding / 2)

        // fall back to the default theme if one is available
        if (this.theme == null) {
            val apiProvider = ComponentAPIProvider.getComponentAPIProvider()
            val refComponentAPI =
                apiProvider.get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java)
            if (refComponentAPI != null) {
                this.theme = refComponentAPI.defaultTheme
            }
        }

        CoreButtonUtils.initializeLoadingIndicator(loadingIndicator)
        addView(loadingIndicator)
        iconView.visibility = GONE
        iconSize = resources.getDimensionPixelSize(R.dimen.wp_standard_button_image_size)
        buttonTextSize = resources.getDimension(R.dimen.wp_standard_button_text_size)

        applyTone()

        setupClickBehavior()
        background = GradientDrawable()

        outlinePaint.isAntiAlias = true
        outlinePaint.style = Paint.Style.STROKE
        outlinePaint.strokeWidth = normalOutlineWidth
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(buttonBounds, buttonRounding)
            }
        }
        clipToOutline = true
        expanded = true
        setAnimation(1F, false)

    }



    /**
     * initialize the button state, set up the "pressed down" effect by changing color & position
     */
    private fun setupClickBehavior() {
        // Android runs a touch listener only while the view is enabled, so a disabled or loading
        // button skips it, and onTouchEvent below returns false for those touches.
        setOnTouchListener { v, event ->
            val eventAction = event?.action
            if (eventAction == MotionEvent.ACTION_DOWN) {
                // A down inside the bounds shows the pressed look. Primary blends the tone 20%
                // toward black, so a channel of 200 becomes 160, and shifts down when expanded.
                // Secondary takes a tint that is 90% white and the wider stroke. Tertiary takes
                // the same tint, a tone outline and underlined text.
                if (buttonBounds.contains(event.x.toInt(), event.y.toInt())) {
                    when (buttonPriority) {
                        ButtonPriority.PRIMARY -> {
                            buttonBackgroundColor = ColorUtils.blendARGB(toneColor, Color.BLACK, 0.2f)
                            if (expanded) {
                                translationY = translationY + clickTranslationY
                            }
                        }
                        ButtonPriority.SECONDARY -> {
                            buttonBackgroundColor = ColorUtils.blendARGB(toneColor, Color.WHITE, 0.9f)
                            outlinePaint.strokeWidth = pressedOutlineWidth
                        }
                        ButtonPriority.TERTIARY -> {
                            outlinePaint.color = toneColor
                            buttonBackgroundColor = ColorUtils.blendARGB(toneColor, Color.WHITE, 0.9f)
                            buttonTextView.paintFlags = buttonTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                        }
                        else -> {}
                    }
                    invalidate()
                }

            } else if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL) {
                // Up or cancel restores the resting look for the priority, wherever the finger is.
                when (buttonPriority) {
                    ButtonPriority.PRIMARY -> {
                        buttonBackgroundColor = toneColor
                        if (expanded) {
                            translationY = translationY - clickTranslationY
                        }
                    }
                    ButtonPriority.SECONDARY -> {
                        buttonBackgroundColor = Color.WHITE
                        outlinePaint.strokeWidth = normalOutlineWidth
                    }
                    ButtonPriority.TERTIARY -> {
                        outlinePaint.color = Color.TRANSPARENT
                        buttonBackgroundColor = Color.TRANSPARENT
                        buttonTextView.paintFlags = buttonTextView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                    }
                    else -> {}
                }
                invalidate()
                // Only an up inside buttonBounds clicks; a cancel never does.
                if (v != null && buttonBounds.contains(event.x.toInt(), event.y.toInt())) {
                    if (eventAction != MotionEvent.ACTION_CANCEL) {
                        v.performClick()
                    }
                }
            }
            // Only touches inside buttonBounds are consumed; returning false for the rest lets the
            // parent handle taps in the empty part of a shrunk view.
            return@setOnTouchListener buttonBounds.contains(event.x.toInt(), event.y.toInt())
        }
    }

    /**
     * Applies the branded theme colors for the current button tone, then the priority styling.
     * Does nothing while the button is disabled.
     */
    private fun applyTone(){
        // The disabled colors stay in place; setButtonDisabled calls this again when the button is
        // enabled.
        if (isDisabled) {
            return
        }
        // Each standard tone takes its button color from the theme. A primary button uses the
        // theme's matching text color, while other priorities draw text in the tone color, and the
        // icon follows the text color.
        when (buttonTone) {
            ButtonTone.POSITIVE -> {
                toneColor = this.theme!!.getBrandedColor(context, IPETheme.BrandedColor.POSITIVE_BUTTON_COLOR)
                textColor = if (buttonPriority == ButtonPriority.PRIMARY) this.theme!!.getBrandedColor(context, IPETheme.BrandedColor.POSITIVE_BUTTON_TEXT_COLOR) else this.toneColor
                iconColor = textColor
            }
            ButtonTone.NEGATIVE -> {
                toneColor = this.theme!!.getBrandedColor(context, IPETheme.BrandedColor.NEGATIVE_BUTTON_COLOR)
                textColor = if (buttonPriority == ButtonPriority.PRIMARY) this.theme!!.getBrandedColor(context, IPETheme.BrandedColor.NEGATIVE_BUTTON_TEXT_COLOR) else this.toneColor
                iconColor = textColor
            }
            ButtonTone.NEUTRAL -> {
                toneColor = this.theme!!.getBrandedColor(context, IPETheme.BrandedColor.NEUTRAL_BUTTON_COLOR)
                textColor = if (buttonPriority == ButtonPriority.PRIMARY) this.theme!!.getBrandedColor(context, IPETheme.BrandedColor.NEUTRAL_BUTTON_TEXT_COLOR) else this.toneColor
                iconColor = textColor
            }
            ButtonTone.CUSTOM -> {
                // A custom tone keeps toneColor and textColor as the caller set them and clears
                // the icon tint, so the icon shows its own colors.
                iconColor = null

                if (iconView.drawable != null) iconView.drawable.setTintList(null)
            }
            else -> {}
        }
        applyPriority()
    }

    /**
     * Applies the background, outline, text and icon colors for the current button priority.
     */
    private fun applyPriority() {
        // Primary fills with the tone and sets the shadow color; secondary fills white with a tone
        // outline; tertiary is transparent and only shows an outline while pressed. Primary leaves
        // outlinePaint alone because onDraw never strokes it.
        when (buttonPriority) {
            ButtonPriority.PRIMARY -> {
                buttonBackgroundColor = toneColor
                shadowPaint.color = ColorUtils.blendARGB(toneColor, Color.BLACK, 0.2f)
            }
            ButtonPriority.SECONDARY -> {
                buttonBackgroundColor = Color.WHITE
                outlinePaint.color = toneColor
            }
            ButtonPriority.TERTIARY -> {
                buttonBackgroundColor = Color.TRANSPARENT
                outlinePaint.color = Color.TRANSPARENT
            }
            else -> {}
        }
        buttonTextView.setTextColor(textColor)

        // Only a present drawable with a non-null iconColor is tinted; otherwise the drawable
        // keeps whatever tint it already had.
        if (iconView.drawable != null && iconColor != null) {
            DrawableCompat.setTint(iconView.drawable,iconColor!!)
        }
        loadingIndicator.indeterminateDrawable.setTint(if (iconColor != null) iconColor!! else textColor)

        invalidate()
    }

    /**
     * initialize the icon and the icon theme
     *
     * @param shouldTintIcon whether the icon should be tinted with the current colors
     */
    override fun configureIcon(shouldTintIcon: Boolean) {
        // Call this after setting the icon drawable. With no drawable the icon is hidden and the
        // padding is left alone; otherwise the icon is shown, re-tinted when asked, and
        // CoreButtonUtils sets the gap beside the text.
        if (iconView.drawable == null) {
            iconView.visibility = GONE
            return
        } else {
            iconView.visibility = VISIBLE
            if (shouldTintIcon) {
                applyPriority()
            }
        }
        CoreButtonUtils.applyInnerPadding(
            buttonOrientation,
            buttonTextView,
            putIconAfterText,
            innerPadding
        )
    }

    /**
     * Applies the disabled colors to the background, outline, text, icon and loading indicator,
     * or restores the priority colors when enabled again
     */
    private fun setButtonDisabled() {
        // Clearing isEnabled stops the touch listener from running, so a disabled button neither
        // shows the pressed look nor clicks.
        isEnabled = !isDisabled
        if (isDisabled) {
            val disabledTextColor = ContextCompat.getColor(context,R.color.wp_DisabledButtonTextColor)
            buttonBackgroundColor = ContextCompat.getColor(context,R.color.wp_DisabledButtonColor)
            // Giving the outline the background color blends a secondary or tertiary border into
            // the fill.
            outlinePaint.color = buttonBackgroundColor
            buttonTextView.setTextColor(disabledTextColor)

            if (iconView.drawable != null) {
                DrawableCompat.setTint(iconView.drawable,disabledTextColor)
            }
            loadingIndicator.indeterminateDrawable.setTint(disabledTextColor)
            invalidate()
        }  else {
            // Enabling rebuilds every color from tone, priority and theme, including changes made
            // while disabled.
            applyTone()
        }
    }

    /**
     * Loading state: hides the content and shows the loading indicator in its place
     */
    private fun setIsLoading() {
        // GONE rather than INVISIBLE, so the content takes no space while loading;
        // layoutLoadingIndicator receives it to place the indicator.
        containingLinearLayout.visibility = if (isLoading) GONE else VISIBLE
        // Stays off while the button is disabled, even after loading ends.
        isEnabled = !isLoading && !isDisabled
        if (isLoading) {
            CoreButtonUtils.layoutLoadingIndicator(
                loadingIndicator,
                containingLinearLayout
            )
            invalidate()
        }
        loadingIndicator.visibility = if (isLoading) VISIBLE else GONE
    }

    /**
     * Shrinks the button when the related view is scrolled down past a threshold,
     * and expands it again when the scroll goes back to the top.
     * Not applied while TalkBack is enabled.
     */
    fun setRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView?) {
        // With TalkBack on, nothing is registered and the button keeps its full width. dy is
        // passed as the change and computeVerticalScrollOffset as the position.
        if (!AccessibilityUtil.isTalkBackEnabled(context) && recyclerView != null) {
            recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: androidx.recyclerview.widget.RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    onViewScrolled(dy, recyclerView.computeVerticalScrollOffset())
                }
            })
        }
    }

    fun setScrollView(scrollView: ScrollView?) {
        // The listener sits on this button's ViewTreeObserver, which fires when any view in the
        // tree scrolls, and it reads scrollY from the given view. The earlier listener is removed
        // first so only one stays registered.
        if (!AccessibilityUtil.isTalkBackEnabled(context) && scrollView != null) {
            if (onScrollChangedListener != null) {
                viewTreeObserver.removeOnScrollChangedListener(onScrollChangedListener)
            }
            onScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
                // Both arguments are scrollY, so any position past the threshold counts as a
                // downward scroll and keeps the button shrunk; only reaching the top expands it.
                onViewScrolled(
                    scrollView.scrollY,
                    scrollView.scrollY
                )
            }
            viewTreeObserver.addOnScrollChangedListener(
                onScrollChangedListener
            )
        }
    }

    /**
     * Does the same for a NestedScrollView; both overloads share one listener field, so a later
     * call replaces the earlier listener.
     */
    fun setScrollView(scrollView: NestedScrollView?) {
        if (!AccessibilityUtil.isTalkBackEnabled(context) && scrollView != null) {
            if (onScrollChangedListener != null) {
                viewTreeObserver.removeOnScrollChangedListener(onScrollChangedListener)
            }
            onScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
                onViewScrolled(
                    scrollView.scrollY,
                    scrollView.scrollY
                )
            }
            viewTreeObserver.addOnScrollChangedListener(
                onScrollChangedListener
            )
        }
    }

    private fun onViewScrolled(changeY: Int, absoluteY: Int) {
        // Say the threshold is 100 px: position 0 expands; dy 8 at position 150 shrinks; dy 8 at
        // position 60, or any upward scroll away from the top, leaves the state as it is.
        if (absoluteY == 0) {
            expandButton()
        } else if (changeY > 0 && absoluteY > resources.getDimensionPixelSize(R.dimen.wp_general_bottom_button_offset_threshold)) {
            shrinkButton()
        }
    }

    /**
     * Animates the "animation" property (see setAnimation) between the given values
     */
    private fun doAnimation(start: Float, end: Float) {
        // Equal ends mean there is nothing to animate, so no animator starts.
        if (start == end) {
            return
        }

        // The animation starts from the current animationProgress, so a reversal picks up where
        // the cancelled one stopped; shrinking cut off at 0.6 then expands from 0.6 to 1.
        if (currentAnimator != null && currentAnimator!!.isRunning) {
            currentAnimator!!.cancel()
        }
        // The "animation" property forwards to the one-argument setAnimation(Float), which stores
        // the progress, resizes the bounds and redraws.
        val animator = ObjectAnimator.ofFloat(this,
            object : Property<StandardButton, Float>(Float::class.java, "animation") {
                override fun get(button: StandardButton): Float = button.animationProgress
                override fun set(button: StandardButton, value: Float) = button.setAnimation(value)
            },
            start,end
        )
        animator.duration = animationDurationMilliseconds
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.startDelay = animationDelayMilliseconds
        animator.start()
        currentAnimator = animator
    }

    /**
     * Used by the animator on each frame, so every step redraws and refreshes the clip.
     */
    private fun setAnimation(percent: Float) {
        setAnimation(percent, true)
    }

    /**
     * Both forms store the progress and recompute the bounds; only the constructors pass false.
     */
    private fun setAnimation(percent: Float, invalidate: Boolean) {
        animationProgress = percent
        updateButtonSize()
        if (invalidate) {
            invalidate()
            invalidateOutline()
        }
    }

    private fun expandButton() {
        if (expanded) {
            return
        }
        expanded = true
        doAnimation(animationProgress,1F
        )
    }

    private fun shrinkButton() {
        // Shrinking needs an icon drawable, since the square only has room for the icon; a button
        // without one stays at full width.
        if (!expanded || iconView.drawable == null) {
            return
        }
        expanded = false
        doAnimation( animationProgress,0F)
    }

    private fun updateButtonSize() {
        val buttonHeight = measuredHeight
        // With a measured size of 300×60 and progress 0.5, the width is 60 + 0.5×240 = 180. Left
        // to right, that gives bounds 120..300 with rounding 30×0.5 = 15. Progress 0 gives a 60×60
        // square with rounding 30, a circle, and from 0.95 up the rounding switches to
        // cornerRadius.
        val currentWidth =
            (buttonHeight + animationProgress * (measuredWidth - buttonHeight)).toInt()
        val leftEdge: Int
        val rightEdge:Int
        if (isRtl){
            leftEdge = 0
            rightEdge = currentWidth
        }else{
            leftEdge = measuredWidth - currentWidth
            rightEdge = measuredWidth
        }

        buttonBounds[leftEdge, 0, rightEdge] = buttonHeight
        buttonRounding =
            if (animationProgress < 0.95f) ((buttonHeight / 2f) * (1 - animationProgress)) else cornerRadius
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The bounds come from the measured size, so they are recomputed after every measure pass.
        updateButtonSize()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing before adding keeps the listener registered once on the observer of the new
        // attachment, after detaching removed it.
        if (onScrollChangedListener != null) {
            viewTreeObserver.removeOnScrollChangedListener(onScrollChangedListener)
            viewTreeObserver.addOnScrollChangedListener(onScrollChangedListener)
        }
    }

    override fun onDetachedFromWindow() {
        if (onScrollChangedListener != null) {
            viewTreeObserver.removeOnScrollChangedListener(onScrollChangedListener)
        }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // 2dp converted to pixels, the height of the primary shadow strip.
        val shadowHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics
        )
        // Fills the whole canvas; clipToOutline limits what shows to buttonBounds.
        canvas.drawColor(buttonBackgroundColor)


        // The shadow is a strip across the bottom of the bounds, drawn only for an expanded,
        // enabled primary button.
        if (expanded && (buttonPriority == ButtonPriority.PRIMARY) && !isDisabled) {
            canvas.drawRect(
                buttonBounds.left.toFloat(),
                (buttonBounds.top + buttonBounds.height() - shadowHeight),
                buttonBounds.right.toFloat(),
                buttonBounds.bottom.toFloat(),
                shadowPaint
            )
        } else if (buttonPriority == ButtonPriority.SECONDARY || buttonPriority ==  ButtonPriority.TERTIARY) {
            // Tertiary draws this too, but its outline paint is transparent except while pressed.
            canvas.drawRoundRect(
                buttonBounds.left.toFloat(),
                buttonBounds.top.toFloat(),
                buttonBounds.right.toFloat(),
                buttonBounds.bottom.toFloat(),
                buttonRounding,
                buttonRounding,
                outlinePaint
            )
        }

        // Expanded: full padding and visible text; while loading, the indicator is stretched
        // across the bounds.
        if (expanded) {
            setPadding(padding, padding / 2, padding, padding / 2)
            buttonTextView.visibility = VISIBLE
            if (isLoading) {
                loadingIndicator.left = buttonBounds.left
                loadingIndicator.right = buttonBounds.right
            }
        } else {
            setPadding(
                padding / 2, padding / 2, padding / 2, padding / 2
            )
            // Once the shrinking bounds cross the icon's left or right edge, the text turns
            // INVISIBLE, keeping its space, and the icon is moved by setting left and right
            // directly, without a layout pass. With bounds 240..300, iconSize 24 and padding 32,
            // the icon's left edge is 240 + 30 − 12 − 16 = 242.
            if (buttonBounds.left >= iconView.left || buttonBounds.right <= iconView.right) {
                buttonTextView.visibility = INVISIBLE
                iconView.left =
                    (buttonBounds.left + (buttonBounds.right - buttonBounds.left) / 2
                            - iconSize / 2) - padding / 2
                iconView.right = buttonBounds.right
                loadingIndicator.left = buttonBounds.left
                loadingIndicator.right = buttonBounds.right
            }
        }
        super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Events that the touch listener does not consume go unhandled here and pass back to the
        // parent.
        return false
    }

}
