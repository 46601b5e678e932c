// Stand-in for the MyChart SDK (not served): helpers for data of linked organizations (their logos).
package epic.mychart.android.library.utilities;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.brivitra.patientengagement.core.images.IImageDataSource;
import com.brivitra.patientengagement.core.images.IImageLoaderListener;
import com.brivitra.patientengagement.core.images.ImageLoader;

import epic.mychart.android.library.sharedmodel.OrganizationInfo;

public final class CommunityUtil {
    private CommunityUtil() {
    }

    /** Shows the organization's logo (from its logo address) in imageView; nothing changes when it can't be loaded. */
    public static void setOrganizationLogo(Context context, OrganizationInfo organization, ImageView imageView) {
        ImageLoader.loadImage(context, organization, new IImageLoaderListener() {
            @Override
            public void onImageLoaded(BitmapDrawable image, IImageDataSource source) {
                imageView.setImageDrawable(image);
            }

            @Override
            public void onImageLoadFailed(IImageDataSource source) {
            }
        });
    }
}
