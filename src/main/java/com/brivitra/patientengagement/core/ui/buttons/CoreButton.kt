package com.brivitra.patientengagement.core.ui.buttons

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.brivitra.patientengagement.core.R
import com.brivitra.patientengagement.core.images.IImageDataSource
import com.brivitra.patientengagement.core.images.LocalImageDataSource
import com.brivitra.patientengagement.core.session.IPETheme
import com.brivitra.patientengagement.core.ui.ImageLoaderImageView
import com.brivitra.patientengagement.core.utilities.AccessibilityUtil

class CoreButton : FrameLayout{
    enum class ButtonType {
        STANDARD, FLOATING, LINK, SHORTCUT, ACTION_STRIP
    }

    /**
     * Assigned in the constructor before any attribute is parsed, because every property below
     * delegates to it.
     */
    private lateinit var button : IButton
    var orientation : ButtonOrientation
        get() = button.buttonOrientation
        set(value) {
            setButtonOrientation(value)
        }

    var tone : ButtonTone
        get() = button.buttonTone
        set(value) {
            applyTone(value)
        }

    var priority : ButtonPriority
        get() = button.buttonPriority
        set(value) {
            applyPriority(value)
        }

    var type : ButtonType = ButtonType.STANDARD
        set(value) {
            field = value
            applyType()
        }

    var text : String
        get() = button.buttonText
        set(value) {
            applyText(value)
        }

    var textSize : Float
        get() = button.buttonTextSize
        set(value) {
            // Marks the size as explicit so setAll carries it over when the type changes.
            // Otherwise the new button keeps its own default size.
            developerSetTextSize = true
            button.buttonTextSize = value
        }

    var iconSize : Int
        get() = button.iconSize
        set(value) {
            developerSetIconSize = true
            button.iconSize = value
        }

    private var isLoading : Boolean
        get() = button.isLoading
        set(value) {
            button.isLoading = value
        }

    var isDisabled : Boolean
        get() = button.isDisabled
        set(value) {
            button.isDisabled = value
        }

    var putIconAfterText : Boolean
        get() = button.putIconAfterText
        set(value) {
            button.putIconAfterText = value
        }

    /**
     * Used to override rendered font color.
     * When not null, will override colors based on tone.
     */
    var textColorOverride : Int? = null
        set(value) {
            field = value
            applyCustomTone()
        }

    /**
     * Used to override rendered icon color.
     * When not null, will override colors based on tone.
     */
    var iconColorOverride : Int? = null
        set(value) {
            field = value
            applyCustomTone()
        }

    /**
     * Used to override rendered tone color.
     * When not null, will override colors based on tone.
     */
    var toneColorOverride : Int? = null
        set(value) {
            field = value
            applyCustomTone()
        }

    /**
     * Used to override current theme.
     * When not null, will override theme colors based on theme.
     */
    var themeOverride : IPETheme? = null
        set(value) {
            // Assigning null is ignored, so once set, a theme override cannot be cleared this way.
            value?.let {
                field = it
                setThemeOverride()
            }
        }

    /**
     * Used to override rendered control type by allowing user to explicitly set
     * the AX Control Type
     * When not null, will override AX control type based on user's explicit request.
     */
    var controlTypeOverride: ControlType? = null
        set(value) {
            // Unlike the theme and corner radius overrides, null is stored here and restores the
            // type-based control type.
            field = value
            setAXContentDescriptionString()
        }

    /**
     * Used to override corner radius of the button using one value for all corners.
     * When not null, will override default corner radius for all corners using cornerRadiusOverride.
     */
    var cornerRadiusOverride : Float? = null
        set(value) {
            // Null is ignored, so a set radius stays until another value replaces it.
            value?.let {
                field = it
                setCornerRadiusOverride()
            }
        }

    private var developerSetIconSize = false
    private var developerSetTextSize = false
    private var clickListener: OnClickListener? = null

    val icon : Drawable?
        get() {
            return button.iconView.drawable
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // A placeholder StandardButton lets the attribute setters run before applyType builds the
        // final button.
        button = StandardButton(this.context)

        attrs?.let {
            // android:text and android:textSize are appended after the CoreButton attributes. The
            // generated CoreButton_ indexes stay valid, and these two are found with indexOf.
            val coreButtonStyleable = R.styleable.CoreButton.toMutableList()
            coreButtonStyleable.add(android.R.attr.textSize)
            coreButtonStyleable.add(android.R.attr.text)
            val styleable = coreButtonStyleable.toIntArray()
            val array = context.obtainStyledAttributes(it, styleable)

            // Enum attributes are read as ordinals, and -1 means the attribute is absent. An
            // ordinal outside the enum would throw.
            val typeIndex = array.getInt(R.styleable.CoreButton_buttonType, -1)
            if (typeIndex != -1) {
                // Setting the type rebuilds the inner button right away. The attributes parsed
                // after this apply to the new button.
                type = ButtonType.values()[typeIndex]
            }

            val toneIndex = array.getInt(R.styleable.CoreButton_buttonTone, -1)
            if (toneIndex != -1) {
                tone = ButtonTone.values()[toneIndex]
            }

            val priorityIndex = array.getInt(R.styleable.CoreButton_buttonPriority, -1)
            if (priorityIndex != -1) {
                priority = ButtonPriority.values()[priorityIndex]
            }

            array.getString(styleable.indexOf(android.R.attr.text))?.let {
                text = it
            }

            val orientationIndex = array.getInt(R.styleable.CoreButton_buttonOrientation, -1)
            if (orientationIndex != -1) {
                orientation = ButtonOrientation.values()[orientationIndex]
            }

            putIconAfterText = array.getBoolean(R.styleable.CoreButton_putIconAfterText, false)

            // src is read from the raw AttributeSet in the android namespace because it is not
            // part of the styleable. 0 means no icon.
            val src = it.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0)
            if (src != 0) {
                setIcon(src)
            }

            val toneColor = array.getResourceId(R.styleable.CoreButton_toneColorOverride, 0)
            val textColor = array.getResourceId(R.styleable.CoreButton_textColorOverride, 0)
            val iconColor = array.getResourceId(R.styleable.CoreButton_iconColorOverride, 0)

            // A resource id of 0 means the override was not given in XML.
            if (toneColor != 0) {
                toneColorOverride = ContextCompat.getColor(context, toneColor)
            }
            if (textColor != 0) {
                textColorOverride = ContextCompat.getColor(context, textColor)
            }
            if (iconColor != 0) {
                iconColorOverride = ContextCompat.getColor(context, iconColor)
            }

            val iconSizeAttr = array.getDimensionPixelSize(R.styleable.CoreButton_iconSize, 0)
            // A non-positive size is treated as unset and keeps the type's default icon size.
            if (iconSizeAttr > 0) {
                developerSetIconSize = true
                iconSize = iconSizeAttr
            }

            val textSizeAttr = array.getDimensionPixelSize(styleable.indexOf(android.R.attr.textSize), 0)
            if (textSizeAttr > 0) {
                developerSetTextSize = true
                textSize = textSizeAttr.toFloat()
            }

            val controlTypeIndex = array.getInt(R.styleable.CoreButton_controlTypeOverride, -1)
            if (controlTypeIndex != -1) {
                controlTypeOverride = ControlType.values()[controlTypeIndex]
            }
            // The TypedArray is recycled only after every attribute has been read.
            array.recycle()
        }

        // The container is hidden from accessibility because the inner button carries the content
        // description.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        // This runs even without attributes, so the placeholder is always replaced and overrides
        // are reapplied.
        applyType()
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        // The super call comes first so setAXContentDescriptionString reads the new description.
        super.setContentDescription(contentDescription)
        /** override setContentDescription to manually set RClick Speech String
         * During an Override, we need the RClick Speech String constructed and set immediately*/
        if (this::button.isInitialized) {
            setAXContentDescriptionString()
        }
    }

    /**
     * [applyType] creates and inflates the correct CoreButton
     */
    private fun applyType() {
        // Only one inner button is ever attached. The old one is kept just long enough to copy its
        // state.
        removeAllViews()
        val oldButton = button
        when (type) {
            ButtonType.STANDARD -> {
                button = StandardButton(this.context)
            }
            ButtonType.FLOATING -> {
                button = StandardButton(this.context)
                // Only FLOATING sets an elevation on the container.
                elevation = context.resources.getDimension(R.dimen.wp_floating_button_elevation)
            }

            ButtonType.LINK -> {
                button = LinkButton(this.context)
            }

            ButtonType.SHORTCUT -> {
                button = ShortcutButton(this.context)
            }

            ButtonType.ACTION_STRIP -> {
                button = ActionStripButton(this.context)
            }
        }
        addView(button as View)
        clickListener?.let { (button as View).setOnClickListener(it) }
        /**
         * Setting the button log statement lock to true prevents these applyX
         * functions on the individual buttons from logging a err message during
         * initialization. It's okay to lose the log because we're in CoreButton
         * initialization and are still attempting to parse through attributes and
         * determine what the final CoreButton will look like
         */
        button.setLogStatementLock(true)
        // Copying the old state here keeps text, icon, tone and the rest when the type changes
        // after they were set.
        setAll(oldButton)
        /**
         * After initialization finishes, we unlock the log statement
         */
        button.setLogStatementLock(false)

    }

    /**
     * [setAll] passes to the new button the details of what the old button looked like
     */
    private fun setAll(oldButton : IButton) {
        // The overrides go on first. Setting tone and priority below runs applyCustomTone again on
        // the new button anyway.
        setThemeOverride()
        applyCustomTone()
        setCornerRadiusOverride()
        // This goes through the validating setter, so a VERTICAL old button switched to FLOATING
        // keeps the new button's default orientation.
        orientation = oldButton.buttonOrientation
        text = oldButton.buttonText
        // The drawable is reused rather than reloaded, so an icon from an image source keeps
        // whatever was last rendered.
        setIcon(oldButton.iconView.drawable)
        tone = oldButton.buttonTone
        // A TERTIARY priority is dropped when switching to FLOATING.
        priority = oldButton.buttonPriority
        putIconAfterText = oldButton.putIconAfterText
        isLoading = oldButton.isLoading
        isDisabled = oldButton.isDisabled

        // Sizes are copied only when set explicitly, so each type otherwise uses its own default.
        if (developerSetIconSize) {
            iconSize = oldButton.iconSize
        }

        if(developerSetTextSize) {
            textSize = oldButton.buttonTextSize
        }
    }

    /**
     * [applyText] passes the text to the button type
     */
    private fun applyText(text: String?) {
        // Null text is stored as an empty string.
        button.buttonText = text ?: ""
        setAXContentDescriptionString()
    }

    /**
     * [applyTone] passes the tone to the button type and applies the custom tone if it exists
     */
    private fun applyTone(tone: ButtonTone) {
        button.buttonTone = tone
        applyCustomTone()
    }

    /**
     * [applyPriority] ensures that the type supports the given priority
     * then passes the priority to the button type and applies the custom tone
     */
    private fun applyPriority(buttonPriority: ButtonPriority) {
        // The unsupported combination is logged and ignored. The previous priority stays and the
        // custom colors are not reapplied.
        if (type == ButtonType.FLOATING && buttonPriority == ButtonPriority.TERTIARY) {
            Log.d("CoreButton", "ButtonType FLOATING does not support TERTIARY priority.")
            return
        }
        button.buttonPriority = buttonPriority
        applyCustomTone()
    }

    /**
     * [applyCustomTone] when the tone is set to Custom, the default tinting is overridden
     * with custom colors that have been set
     */
    private fun applyCustomTone() {
        // Color overrides only take effect while the tone is CUSTOM. Values set earlier are stored
        // and applied once the tone becomes CUSTOM.
        if(tone == ButtonTone.CUSTOM) {
            toneColorOverride?.let {
                button.setToneColor(it)
            }

            textColorOverride?.let {
                button.setTextColor(it)
            }

            iconColorOverride?.let {
                button.setIconColor(it)
            }
        }
    }

    /**
     * [setCornerRadiusOverride] sets a custom corner radius
     */
    private fun setCornerRadiusOverride() {
        cornerRadiusOverride?.let {
            button.setCornerRadius(it)
        }
    }

    /**
     * [setThemeOverride] changes the theme when themeOverride has been set.
     */
    private fun setThemeOverride() {
        themeOverride?.let {
            button.setTheme(it)
        }
    }

    /**
     * [setButtonOrientation] ensures the given buttonOrientation is supported
     * by the ButtonType before setting it
     */
    private fun setButtonOrientation(buttonOrientation: ButtonOrientation) {
        if (buttonOrientation == ButtonOrientation.VERTICAL && type == ButtonType.FLOATING) {
            Log.d("CoreButton", "ButtonType FLOATING does not support VERTICAL orientation.")
            return
        }
        button.buttonOrientation = buttonOrientation
    }

    /**
     * [setText] passes the text string referenced by textResId to the buttonText setter
     */
    fun setText(textResId: Int) {
        text = context.getString(textResId)
    }

    /**
     * [setIcon] passes the arguments given to the Icon object
     * @param [source] The image source to load
     * @param [shouldTintIcon] Whether the icon should be tinted
     * @param [imageProcessor] Any post loading image modifications that must be made or null
     */
    fun setIcon(source : IImageDataSource, shouldTintIcon : Boolean, imageProcessor: ImageLoaderImageView.IImageProcessor?) {
        // The caller's processor runs first. The tint then uses the button's icon color at load
        // time and is skipped when that color is null.
        val tintProcessor = ImageLoaderImageView.IImageProcessor { image ->
            val processed = imageProcessor?.processImage(image) ?: image
            if (shouldTintIcon) {
                button.iconColor?.let { color ->
                    DrawableCompat.setTint(processed, color)
                }
            }
            processed
        }
        button.iconView.setImage(source, null, null, null, tintProcessor, true)

        if (source !is LocalImageDataSource) {
            // Other sources only make the icon view visible; local sources configure the icon right away
            button.iconView.visibility = VISIBLE
        } else {
            button.configureIcon(shouldTintIcon)
        }

        startIconAnimationIfPossible()
    }

    /**
     * [setIcon] passes the drawable referenced by iconResId to the buttonIcon setter
     */
    fun setIcon(resId : Int) {
        // mutate() gives this drawable its own state, so tinting it does not change other users of
        // the same resource.
        val drawable = ContextCompat.getDrawable(context, resId)?.mutate()
        button.iconView.setImage(drawable)

        // Resource icons are always tinted. Use the IImageDataSource overload to load without
        // tinting.
        button.configureIcon(true)

        startIconAnimationIfPossible()
    }

    /**
     * [setIcon] passes the drawable to the buttonIcon setter
     * @param drawable Drawable to set or null to clear icon view
     */
    fun setIcon(drawable: Drawable?) {
        button.iconView.setImage(drawable?.mutate())
        button.configureIcon(true)
        startIconAnimationIfPossible()
    }

    private fun startIconAnimationIfPossible() {
        // Animated icons start on assignment, and an animation already running is not restarted.
        if (button.iconView.drawable is Animatable) {
            val animatable = button.iconView.drawable as Animatable
            if (!animatable.isRunning) {
                animatable.start();
            }
        }
    }

    /**
     * [startLoading] passes isLoading = true to the button type
     * and announces to the user the text that a loading process has been started if
     * Talkback is active
     */
    fun startLoading(accessibilityMessage : String) {
        // isLoading is private, so startLoading and stopLoading are the only public ways to change
        // it.
        isLoading = true

        // The announcement is made only when TalkBack is on. The loading state is set either way.
        if(AccessibilityUtil.isTalkBackEnabled(context)) {
            AccessibilityUtil.announceWithTalkBack(context, accessibilityMessage)
        }
    }

    /**
     * [stopLoading] passes isLoading = false to the button type
     */
    fun stopLoading() {
        isLoading = false
    }

    /**
     * [textIsMultiline] returns a boolean value that tells us if buttonTextView is on two lines or not
     */
    fun textIsMultiline() : Boolean {
        return button.textIsMultiline
    }

    /**
     * [textIsEllipsized] returns a boolean value that tells us if buttonTextView is ellipsized or not
     */
    fun textIsEllipsized() : Boolean {
        return button.textIsEllipsized
    }

    var textAlpha : Float
        get() = button.buttonTextView.alpha
        set(value) {
            button.buttonTextView.alpha = value
        }

    /**
     * [setAXContentDescriptionString] purpose of this method is to create and set a fitting
     * AX Content Description for the accessibility of the CoreButton. This string is
     * made up of CoreButton's string context description, followed by the string context label
     */
    private fun setAXContentDescriptionString() {
        // Append the assistive technology control type to the CoreButton string label
        val baseContentDescription = this.contentDescription?.toString() ?: this.text
        // An explicit control type wins. With none, LINK buttons are announced as links and every
        // other type as buttons.
        val controlTypeString = when (controlTypeOverride) {
            null -> {
                if (type == ButtonType.LINK) {
                    context.resources.getString(R.string.wp_core_link_content_description)
                }
                else {
                    context.resources.getString(R.string.wp_core_button_content_description)
                }
            }
            ControlType.BUTTON -> {
                context.resources.getString(R.string.wp_core_button_content_description)
            }
            ControlType.LINK -> {
                context.resources.getString(R.string.wp_core_link_content_description)
            }
        }

        (button as View).contentDescription = baseContentDescription + controlTypeString
    }

    /**
     * Clicks are attached to the inner button, which is the view that receives touches, since the
     * container reports touches unhandled.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
        if (this::button.isInitialized) {
            (button as View).setOnClickListener(listener)
        }
    }

    /**
     * [setScrollView] passes a ScrollView value to the Floating Button,
     * for the button to use in calculating scroll distances
     */
    fun setScrollView(scrollView : ScrollView) {
        // Only FLOATING buttons track scrolling. For other types the call is logged and ignored.
        if (button is StandardButton && type == ButtonType.FLOATING) {
            (button as StandardButton).setScrollView(scrollView)
        } else {
            Log.d("CoreButton", "setScrollView can only be set on ButtonType FLOATING")
        }
    }

    /**
     * [setScrollView] passes a NestedScrollView value to the Floating Button,
     * for the button to use in calculating scroll distances
     */
    fun setScrollView(nestedScrollView: NestedScrollView) {
        if (button is StandardButton && type == ButtonType.FLOATING) {
            (button as StandardButton).setScrollView(nestedScrollView)
        } else {
            Log.d("CoreButton", "setScrollView can only be set on ButtonType FLOATING")
        }
    }

    /**
     * [setRecyclerView] passes a RecyclerView value to the Floating Button,
     * for the button to use in calculating scroll distances
     */
    fun setRecyclerView(recyclerView : RecyclerView) {
        if (button is StandardButton && type == ButtonType.FLOATING) {
            (button as StandardButton).setRecyclerView(recyclerView)
        } else {
            Log.d("CoreButton", "setRecyclerView can only be set on ButtonType FLOATING")
        }
    }

    // Touch events are left to the button type; this container does not consume them
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }
}
