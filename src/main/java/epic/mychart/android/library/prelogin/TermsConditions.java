/*
 * Holds the terms-and-conditions text, filled from the XML event right after the current element
 * or from a Parcel, and written to a Parcel as one string.
 */
package epic.mychart.android.library.prelogin;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.StringHelper;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An object representing the terms and conditions which must be agreed to before a patient can log in.
 */
public class TermsConditions implements IParcelable
{
    /**
     * The text of the terms and conditions.
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Deserializes an XML representation of a TermsConditions object.
     */
    @Override
    public void parse(XmlPullParser parser, String nsAlias) throws XmlPullParserException, IOException
    {
        // Advances one event past the current position and takes that event's text, so the text
        // has to follow directly; StringHelper.clean processes it before it is stored.
        parser.next();
        setText(StringHelper.clean(parser.getText()));
    }

    @Override
    public String toString() {
        // Returns the stored text as is, which is null until parse, setText or the Parcel
        // constructor sets it.
        return getText();
    }

    /**-------------------------------------------------------------------------------------------------------------------------------------------------
     * Implementing Parcelable
     * -------------------------------------------------------------------------------------------------------------------------------------------------*/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is a single string; the Parcel constructor reads it back in the same
        // order.
        dest.writeString(this.text);
    }

    public TermsConditions() {
    }

    /**
     * Counterpart of writeToParcel, used by CREATOR.
     */
    public TermsConditions(Parcel in) {
        this.text = in.readString();
    }

    /**
     * Creator that Parcelable needs to rebuild single instances and typed arrays.
     */
    public static final Parcelable.Creator<TermsConditions> CREATOR = new Parcelable.Creator<TermsConditions>() {
        @Override
        public TermsConditions createFromParcel(Parcel source) {
            return new TermsConditions(source);
        }

        @Override
        public TermsConditions[] newArray(int size) {
            return new TermsConditions[size];
        }
    };
}
