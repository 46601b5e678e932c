// Stand-in for the MyChart SDK (not served): the photo of the person who wrote a message (a provider), loaded from its address.
package epic.mychart.android.library.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.brivitra.patientengagement.core.images.IImageDataSource;
import com.brivitra.patientengagement.core.ui.ImageLoaderImageView;

import epic.mychart.android.library.messages.Message;

public class ProviderImageView extends ImageLoaderImageView {
    public ProviderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the message's sender has a photo. */
    public static boolean shouldShowImage(Message message) {
        return message != null && message.getFrom() != null && message.getFrom().getPhotoUrl() != null
                && !message.getFrom().getPhotoUrl().trim().isEmpty();
    }

    /** Loads the sender's photo; contentDescription describes it to a screen reader. */
    public void loadImage(Message message, String contentDescription) {
        final String url = message.getFrom().getPhotoUrl();
        IImageDataSource source = () -> url;
        setImage(source, null, null, contentDescription);
    }
}
