/*
 * A link-styled button that inflates a layout holding a text view and an icon inside an inner
 * linear layout, then adds a progress bar of its own. Color flows one way: toneColor writes
 * textColor and iconColor, and each of those calls applyColors, which does nothing while the
 * button is disabled. isDisabled and isLoading each recompute isEnabled from both flags, and
 * loading swaps the inner layout for the spinner. A touch listener darkens and underlines the
 * content while pressed, restores it on release, and calls performClick only when the finger lifts
 * inside the bounds. Priority and corner radius are fixed values whose setters only log.
 */
package com.brivitra.patientengagement.core.ui.buttons

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat

import com.brivitra.patientengagement.core.R
import com.brivitra.patientengagement.core.component.ComponentAPIKey
import com.brivitra.patientengagement.core.component.ComponentAPIProvider
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI
import com.brivitra.patientengagement.core.session.ContextProvider
import com.brivitra.patientengagement.core.session.IPETheme
import com.brivitra.patientengagement.core.ui.ImageLoaderImageView

open class LinkButton : LinearLayout, IButton {
    // IButton interface properties
    override var buttonTone: ButtonTone = ButtonTone.NEUTRAL
    /**
     * The getter always returns TERTIARY; the setter discards the value and only logs, passing
     * logStatementLock along.
     */
    override var buttonPriority: ButtonPriority
        get(){
            return ButtonPriority.TERTIARY
        }
        set(value) {
            CoreButtonUtils.logInvalidConfig(this.logStatementLock, "ButtonType LINK does not support changing priority.")
        }
    @ColorInt
    override var toneColor: Int = Color.WHITE
        set(value) {
            field = value
            this.textColor = value
            this.iconColor = value
        }
    @ColorInt
    override var textColor: Int = Color.WHITE
        set(value) {
            field = value
            applyColors()
        }
    @ColorInt
    override var iconColor: Int? = null
        set(value) {
            field = value
            applyColors()
        }
    override var cornerRadius: Float
        get() {
            return 0.0f
        }
        set(value) {
            CoreButtonUtils.logInvalidConfig(this.logStatementLock, "ButtonType LINK does not support setting corner radius.")
        }
    override var isDisabled: Boolean = false
        set(value) {
            // The field is stored before setButtonDisabled runs because that method reads
            // this.isDisabled.
            field = value
            setButtonDisabled()
        }
    override var isLoading: Boolean = false
        set(value) {
            field = value
            setIsLoading()
        }

    override var buttonText: String
        get(){
            return buttonTextView.text.toString()
        }
        set(value) {
            buttonTextView.text = value
        }

    override var buttonTextSize: Float
        get() {
            return buttonTextView.textSize
        }
        set(value) {
            // Pixel units match the getter, which returns textSize in pixels, so reading and
            // writing back keeps the size; the constructor passes getDimension, which is already
            // in pixels.
            buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    override lateinit var iconView: ImageLoaderImageView

    override var iconSize: Int
        get() {
            // Only the width is read, because the setter writes the same value to both sides and
            // keeps the icon square.
            return this.iconView.layoutParams.width
        }
        set(value) {
            this.iconView.layoutParams.width = value
            this.iconView.layoutParams.height = value
        }

    override var putIconAfterText: Boolean = false
        set(value) {
            field = value
            // Re-runs icon placement with the current orientation and inner padding so that the
            // icon moves to the new side.
            CoreButtonUtils.applyIcon(iconView, containingLinearLayout, this.buttonOrientation, buttonTextView, this.putIconAfterText, innerPadding)
        }

    override var buttonOrientation: ButtonOrientation = ButtonOrientation.HORIZONTAL
        set(value) {
            field = value
            // Passes whether an icon drawable exists so the layout can account for it.
            CoreButtonUtils.applyOrientation(containingLinearLayout, this.buttonOrientation, buttonTextView, iconView.drawable != null, this.putIconAfterText, innerPadding)
        }

    override var theme: IPETheme? = ContextProvider.getThemeForCurrentOrganization()
        set(value) {
            // A null assignment is ignored. A non-null theme replaces the field and recolors
            // everything through toneColor using its LINK_COLOR.
            if(value != null){
                field = value
                toneColor = value.getBrandedColor(context, IPETheme.BrandedColor.LINK_COLOR)
            }
        }

    override val textIsEllipsized: Boolean
        get(){
            // Checks only the last line for ellipsis; before the first layout pass, layout is
            // null, so this yields 0 and false.
            return (this.buttonTextView.layout?.getEllipsisCount(this.buttonTextView.lineCount - 1) ?: 0) > 0
        }
    override val textIsMultiline: Boolean
        get(){
            return this.buttonTextView.lineCount > 1
        }

    override var logStatementLock: Boolean = false

    private fun setupClickBehavior() {
        this.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The pressed styling starts only for a press inside the bounds.
                    if(isInside(v, event)) {
                        onTouchDown()
                        invalidate()
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Runs for both UP and CANCEL, and even outside the bounds, so the pressed
                    // styling is always cleared.
                    onTouchUp()
                    if (v != null && isInside(v, event) && event.action != MotionEvent.ACTION_CANCEL) {
                        v.performClick()
                    }
                    invalidate()
                }
            }
            // Consuming in-bounds touches stops the default click handling, which is why
            // performClick is called explicitly above.
            return@setOnTouchListener isInside(v, event)
        }
    }

    /**
     * Restores the resting look: text goes back to textColor, and the icon is tinted with
     * iconColor or has its tint cleared when there is none.
     */
    open fun onTouchUp(){
        this.buttonTextView.setTextColor(this.textColor)
        if(this.iconColor != null){
            val drawable = iconView.drawable
            if(drawable != null) {
                DrawableCompat.setTint(drawable, this.iconColor!!)
            }
        }
        else{
            val drawable = iconView.drawable
            if(drawable != null) {
                DrawableCompat.setTintList(drawable, null)
            }
        }
        // Clears only the underline bit and leaves the other paint flags as they were.
        this.buttonTextView.paintFlags = this.buttonTextView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }

    /**
     * blendARGB with ratio 0.2 toward black scales each RGB channel by about 0.8 and keeps alpha
     * at 255. For example, a channel of 0xCC (204) becomes 163.
     */
    open fun onTouchDown(){
        @ColorInt
        val darkerColor = ColorUtils.blendARGB(this.textColor, Color.BLACK, 0.2f)
        @ColorInt
        val whiteDarker = if(this.iconColor == null) ColorUtils.blendARGB(Color.WHITE, Color.BLACK, 0.2f) else ColorUtils.blendARGB(this.iconColor!!, Color.BLACK, 0.2f)
        this.buttonTextView.setTextColor(darkerColor)
        val drawable = iconView.drawable
        if(drawable != null) {
            DrawableCompat.setTint(drawable, whiteDarker)
        }
        this.buttonTextView.paintFlags = this.buttonTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private fun isInside(view: View, event: MotionEvent): Boolean {
        // Coordinates are relative to the view; the test uses measured size and counts the edges
        // as inside.
        return !(event.x < 0 || event.y < 0 || event.x > view.measuredWidth || event.y > view.measuredHeight)
    }

    private fun applyColors(){
        // Returning early keeps the disabled gray from being overwritten; when the button is
        // re-enabled, setButtonDisabled calls this again.
        if (this.isDisabled) return
        this.buttonTextView.setTextColor(this.textColor)
        if(this.iconView.drawable != null && this.iconColor != null){
            val drawable = iconView.drawable
            DrawableCompat.setTint(drawable, this.iconColor!!)
        }
        // The spinner follows the icon color when one is set, otherwise the text color.
        loadingIndicator.indeterminateDrawable.setTint(this.iconColor ?: this.textColor)
    }

    override fun configureIcon(shouldTintIcon: Boolean) {
        // With no drawable, the icon is hidden and the method returns before padding, so no gap is
        // left for a missing icon.
        if(this.iconView.drawable == null){
            this.iconView.visibility = View.GONE
            return
        }
        else{
            this.iconView.visibility = View.VISIBLE
            if(shouldTintIcon) {
                applyColors()
            }
        }
        CoreButtonUtils.applyInnerPadding(this.buttonOrientation, this.buttonTextView, this.putIconAfterText, innerPadding)
    }

    private fun setButtonDisabled(){
        // setIsLoading also writes isEnabled; the view is enabled only when neither flag is set.
        isEnabled = !this.isDisabled && !this.isLoading
        if (this.isDisabled) {
            // The same disabled gray is applied to the text, the icon and the spinner.
            @ColorInt val disabledColor: Int = ContextCompat.getColor(this.context, R.color.wp_DisabledButtonTextColor)

            this.buttonTextView.setTextColor(disabledColor)
            val drawable = iconView.drawable
            if(drawable != null) {
                DrawableCompat.setTint(drawable, disabledColor)
            }
            loadingIndicator.indeterminateDrawable.setTint(disabledColor)
        }
        else{
            applyColors()
        }
    }

    private fun setIsLoading(){
        // The text and icon are hidden while loading; the spinner is sized against the inner
        // layout before it is shown at the end.
        this.containingLinearLayout.visibility = if(this.isLoading) View.GONE else View.VISIBLE
        isEnabled = !this.isLoading && !this.isDisabled
        if(this.isLoading){
            CoreButtonUtils.layoutLoadingIndicator(loadingIndicator, containingLinearLayout)
            invalidate()
        }
        loadingIndicator.visibility = if(this.isLoading) View.VISIBLE else View.GONE
    }

    lateinit var containingLinearLayout: LinearLayout

    // region initializers

    private val loadingIndicator: ProgressBar = ProgressBar(context)
    /**
     * Like loadingIndicator, this initializer runs after the super call but before the constructor
     * body, so both exist when the body's setters call applyColors.
     */
    private val innerPadding = resources.getDimensionPixelSize(R.dimen.wp_general_padding_half)

    constructor(context: Context) : this(context, null, 0, R.layout.wp_core_link_button)

    /**
     * Views must be looked up right after inflation, before any setter below touches
     * buttonTextView or iconView.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, layoutResource: Int) : super(context, attrs, defStyleAttr){
        inflate(context, layoutResource, this)
        containingLinearLayout = findViewById(R.id.containing_linear_layout)
        buttonTextView = findViewById(R.id.button_text_view)
        iconView = findViewById(R.id.icon_view)
        if (this.theme == null) {
            // This assignment goes through the theme setter, which already sets toneColor when the
            // fallback is non-null.
            this.theme = ComponentAPIProvider.getComponentAPIProvider().get(
                ComponentAPIKey.MyChartRef,
                IMyChartRefComponentAPI::class.java
            )?.defaultTheme
        }

        CoreButtonUtils.initializeLoadingIndicator(loadingIndicator)
        // The spinner is added next to the inflated content, not inside it, so hiding
        // containingLinearLayout leaves it visible.
        this.addView(loadingIndicator)

        this.iconView.visibility = View.GONE

        iconSize = resources.getDimensionPixelSize(R.dimen.wp_link_button_image_size)
        buttonTextSize = resources.getDimension(R.dimen.wp_link_button_text_size)

        // Applied again here so the colors are set even when neither theme lookup produced a
        // value, with white as the fallback.
        toneColor = this.theme?.getBrandedColor(context, IPETheme.BrandedColor.LINK_COLOR) ?: Color.WHITE

        setupClickBehavior()
    }

    /**
     * Declared after the constructor but assigned in it; any setter that touches it before the
     * lookup at that point would throw.
     */
    override lateinit var buttonTextView: TextView

    // endregion
}
