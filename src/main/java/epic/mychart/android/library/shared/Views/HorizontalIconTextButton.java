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
import com.brivitra.patientengagement.core.ui.UnreadIndicatorView;
import com.brivitra.patientengagement.core.utilities.UiUtil;

import epic.mychart.android.library.R;
import epic.mychart.android.library.shared.ViewModels.IconTextButtonViewModel;

/**
 * A view that is a button with an icon and some text
 */

public class HorizontalIconTextButton extends LinearLayout
{
    private ImageView iconView;
    private TextView textView;
    private UnreadIndicatorView unreadIndicatorView;

    public HorizontalIconTextButton(Context context)
    {
        super(context);
        initViews();
    }

    public HorizontalIconTextButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public HorizontalIconTextButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews()
    {
        View view = inflate(getContext(), R.layout.wp_horizontal_icon_text_button, this);

        // Children may draw past this view's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);

        iconView = view.findViewById(R.id.wp_icon_text_button_image_view);
        unreadIndicatorView = view.findViewById(R.id.wp_icon_text_button_unread_indicator_view);
        textView = view.findViewById(R.id.wp_icon_text_button_text_view);

        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        if(theme != null)
        {
            textView.setTextColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.TINT_COLOR));
        }

        // Starts with no text and no icon until a view model is set.
        setText(null);
        setImageDrawable(null);
    }

    private void setImageBitmap(Bitmap bitmap)
    {
        iconView.setImageBitmap(bitmap);
    }

    private void setImageDrawable(Drawable drawable)
    {
        // The drawable is tinted before it is shown. Animated drawables also start running here.
        UiUtil.colorifyDrawable(getContext(), drawable);
        iconView.setImageDrawable(drawable);
        if (drawable instanceof Animatable)
        {
            ((Animatable) drawable).start();
        }
    }

    private void setText(String text)
    {
        textView.setText(text);
    }

    public void setUnread(boolean isUnread)
    {
        unreadIndicatorView.setUnread(isUnread);
    }

    public void setViewModel(IconTextButtonViewModel vm)
    {
        // A null model clears the text and icon but leaves the unread indicator and visibility as
        // they were.
        if (vm == null)
        {
            textView.setText(null);
            setImageDrawable(null);
            return;
        }

        textView.setText(vm.getText(getContext()));

        UnreadIndicatorView.UnreadIndicatorStyle unreadIndicatorStyle = vm.getUnreadIndicatorStyle();
        // With an indicator style, the indicator takes the icon's place and the icon is hidden.
        // Otherwise the icon is shown and the indicator is hidden.
        if (unreadIndicatorStyle != null)
        {
            unreadIndicatorView.setStyle(unreadIndicatorStyle);
            iconView.setVisibility(GONE);
        }
        else
        {
            Drawable drawable = vm.getDrawable(getContext());
            if (drawable != null)
            {
                setImageDrawable(drawable);
            }
            else
            {
                // The bitmap is used only when the model has no drawable.
                setImageBitmap(vm.getBitmap());
            }
            unreadIndicatorView.setVisibility(GONE);
        }
    }

}
