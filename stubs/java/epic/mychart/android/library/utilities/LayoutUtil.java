// Stand-in for the MyChart SDK (not served): sizes of items laid out in a row across the screen.
package epic.mychart.android.library.utilities;

public final class LayoutUtil {
    private LayoutUtil() {
    }

    /**
     * The width of each of count items in a row of screenWidth: the row's share, never narrower
     * than itemMinWidth; when they don't all fit and showPartialItem, the last one shown is cut in
     * half so that the row is seen to scroll.
     */
    public static float getItemWidth(int screenWidth, float itemMinWidth, int count, boolean showPartialItem) {
        float width = Math.max(itemMinWidth, (float) screenWidth / Math.max(1, count));
        if (showPartialItem && width * count > screenWidth) {
            int whole = Math.max(1, (int) (screenWidth / width));
            width = screenWidth / (whole + 0.5f);
        }
        return width;
    }
}
