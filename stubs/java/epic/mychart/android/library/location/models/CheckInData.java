// Stand-in for the MyChart SDK (not served): the appointment a check-in (arrival) page is for: its CSN and the arrival monitoring of it.
package epic.mychart.android.library.location.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckInData implements Parcelable {
    private final String _csn;
    private final String _monitoringId;

    public CheckInData(String csn, String monitoringId) {
        _csn = csn;
        _monitoringId = monitoringId;
    }

    protected CheckInData(Parcel in) {
        _csn = in.readString();
        _monitoringId = in.readString();
    }

    public String getCsn() {
        return _csn;
    }

    public String getMonitoringId() {
        return _monitoringId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_csn);
        dest.writeString(_monitoringId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckInData> CREATOR = new Creator<CheckInData>() {
        @Override
        public CheckInData createFromParcel(Parcel in) {
            return new CheckInData(in);
        }

        @Override
        public CheckInData[] newArray(int size) {
            return new CheckInData[size];
        }
    };
}
