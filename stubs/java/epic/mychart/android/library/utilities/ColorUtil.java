// Stand-in for the MyChart SDK (not served): colours of the SDK's resources.
package epic.mychart.android.library.utilities;

import android.content.Context;
import android.content.res.Resources;

public final class ColorUtil {
    private ColorUtil() {
    }

    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    public static int getColor(Resources resources, int colorRes) {
        return resources.getColor(colorRes, null);
    }
}
