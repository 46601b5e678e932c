/*
 * Describes a device linked to the account through three strings, id, name and info. These are
 * filled either by parsing an XML element or by reading a Parcel. Identity, for equals and
 * hashCode, rests on the device id alone. The parcel write order and the Parcel constructor's read
 * order must stay the same.
 */
package epic.mychart.android.library.googlefit;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.StringHelper;
import epic.mychart.android.library.utilities.XmlUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LinkedDevice implements IParcelable {
	/**
	 * The empty defaults keep the getters and isAndroid usable before parsing or when a tag is
	 * absent.
	 */
	private String deviceId = "";
	private String deviceName = "";
	private String deviceInfo = "";

	public String getDeviceId() {
		return deviceId;
	}

	public LinkedDevice() {

	}

	/**
	 * Tag names are normalised before matching "id", "name" and "info". Unknown tags are ignored,
	 * a repeated tag overwrites the earlier value, and reading stops when XmlUtils.continueParsing
	 * reports the enclosing tag has ended.
	 */
	@Override
	public void parseFromXml(final XmlPullParser xpp,
							 final String enclosingTag) throws XmlPullParserException, IOException {

		int eventType;
		String localName;
		do {
			eventType = xpp.next();

			if (eventType == XmlPullParser.START_TAG) {
				localName = StringHelper.normalize(XmlUtils.getTagName(xpp));
				switch (localName) {
					case "id":
						deviceId = xpp.nextText();
						break;
					case "name":
						deviceName = xpp.nextText();
						break;
					case "info":
						deviceInfo = xpp.nextText();
						break;
					default:
						break;
				}
			}
		} while (XmlUtils.continueParsing(xpp, eventType, enclosingTag));
	}

	/**
	 * Always true for every device.
	 */
	public boolean isEnabled() {
		return true;
	}

	String getDeviceInfo() {
		return deviceInfo;
	}

	String getDeviceName() {
		return deviceName;
	}

	/**
	 * The prefix test is case-sensitive.
	 */
	boolean isAndroid() {
		return deviceInfo.startsWith("Android");
	}

	String getSubtitle() {
		return deviceInfo;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof LinkedDevice)) {
			return false;
		}

		// Devices with the same id are equal even when name or info differ, which matches
		// hashCode.
		return ((LinkedDevice) obj).getDeviceId().equals(this.getDeviceId());
	}

	@Override
	public int hashCode() {
		return deviceId.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceId);
		dest.writeString(deviceName);
		dest.writeString(deviceInfo);
	}

	public static final Parcelable.Creator<LinkedDevice> CREATOR = new Parcelable.Creator<LinkedDevice>() {
		@Override
		public LinkedDevice createFromParcel(Parcel in) {
			return new LinkedDevice(in);
		}

		@Override
		public LinkedDevice[] newArray(int size) {
			return new LinkedDevice[size];
		}
	};

	/**
	 * Reads the fields back in the order writeToParcel wrote them.
	 */
	public LinkedDevice(Parcel in) {
		deviceId = in.readString();
		deviceName = in.readString();
		deviceInfo = in.readString();
	}
}
