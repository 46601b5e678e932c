/*
 * Shows a button with an icon above its text. The layout is inflated once, and the text takes the
 * current organization theme's tint color when a theme exists. The icon and text come from an
 * IconTextButtonViewModel, and a null model clears both.
 */
package epic.mychart.android.library.shared.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.UiUtil;

import epic.mychart.android.library.R;
import epic.mychart.android.library.shared.ViewModels.IconTextButtonViewModel;

/**
 * A view that is a button with an icon and some text
 */

public class VerticalIconTextButton extends LinearLayout
{
    private ImageView iconView;
    private TextView textView;

    public VerticalIconTextButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public VerticalIconTextButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews()
    {
        View view = inflate(getContext(), R.layout.wp_vertical_icon_text_button, this);

        iconView = view.findViewById(R.id.wp_icon_text_button_image_view);
        textView = view.findViewById(R.id.wp_icon_text_button_text_view);
        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        if(theme != null)
        {
            textView.setTextColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.TINT_COLOR));
        }

        // Starts with no text and no icon until a view model or setter fills them.
        setText(null);
        setImageDrawable(null);
    }

    /**
     * A bitmap is shown as given, without the colorifyDrawable step that drawables get.
     */
    public void setImageBitmap(Bitmap bitmap)
    {
        iconView.setImageBitmap(bitmap);
    }

    /**
     * Colorifies the drawable before it is shown. An Animatable drawable starts its animation as
     * soon as it is set.
     */
    public void setImageDrawable(Drawable drawable)
    {
        UiUtil.colorifyDrawable(getContext(), drawable);
        iconView.setImageDrawable(drawable);
        if (drawable instanceof Animatable)
        {
            ((Animatable) drawable).start();
        }
    }

    public void setText(String text)
    {
        textView.setText(text);
    }

    public void setViewModel(IconTextButtonViewModel vm)
    {
        // A null model clears both text and icon, the same as the state after initViews.
        if (vm == null)
        {
            setText(null);
            setImageDrawable(null);
            return;
        }

        setText(vm.getText(getContext()));

        Drawable drawable = vm.getDrawable(getContext());
        // The drawable comes first; the bitmap is used only when getDrawable returns null, so a
        // model with both shows the drawable.
        if(drawable != null)
        {
            setImageDrawable(drawable);
        }
        else
        {
            setImageBitmap(vm.getBitmap());
        }
    }

}
