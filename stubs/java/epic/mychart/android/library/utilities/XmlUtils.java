// Stand-in for the MyChart SDK (not served): helpers of the SDK's XML readers.
package epic.mychart.android.library.utilities;

import org.xmlpull.v1.XmlPullParser;

public final class XmlUtils {
    private XmlUtils() {
    }

    /** The element's name without its namespace prefix. */
    public static String getTagName(XmlPullParser parser) {
        String name = parser.getName();
        if (name == null) return "";
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }

    /** Whether reading goes on: not at the end of the document nor at the end of the enclosing element. */
    public static boolean continueParsing(XmlPullParser parser, int eventType, String enclosingTag) {
        if (eventType == XmlPullParser.END_DOCUMENT) return false;
        return !(eventType == XmlPullParser.END_TAG && getTagName(parser).equalsIgnoreCase(enclosingTag));
    }
}
