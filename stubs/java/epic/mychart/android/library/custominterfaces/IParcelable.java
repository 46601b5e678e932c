// Stand-in for the MyChart SDK (not served): a model read from the SDK's XML answers and passed between screens as a parcel. Models
// read themselves in parse (reading after their element's start) or in parseFromXml (reading up
// to the end of enclosingTag); each one overrides one of the two.
package epic.mychart.android.library.custominterfaces;

import android.os.Parcelable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public interface IParcelable extends Parcelable {
    default void parse(XmlPullParser parser, String nsAlias) throws XmlPullParserException, IOException {
        parseFromXml(parser, nsAlias);
    }

    default void parseFromXml(XmlPullParser parser, String enclosingTag) throws XmlPullParserException, IOException {
        parse(parser, enclosingTag);
    }
}
