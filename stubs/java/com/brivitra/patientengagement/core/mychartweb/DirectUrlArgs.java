// Stand-in for the MyChart SDK core (not served): a web page opened straight from its url (no MyChart session), limited to some hosts.
package com.brivitra.patientengagement.core.mychartweb;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.UserContext;

import java.util.ArrayList;
import java.util.List;

public class DirectUrlArgs implements Parcelable {
    private final String _directUrl;
    private final ArrayList<String> _allowedHosts;
    private final String _myChartHost;

    public DirectUrlArgs(String directUrl, List<String> allowedHosts, String myChartHost) {
        _directUrl = directUrl;
        _allowedHosts = allowedHosts == null ? new ArrayList<>() : new ArrayList<>(allowedHosts);
        _myChartHost = myChartHost;
    }

    protected DirectUrlArgs(Parcel in) {
        _directUrl = in.readString();
        _allowedHosts = in.createStringArrayList();
        _myChartHost = in.readString();
    }

    public String getDirectUrl() { return _directUrl; }

    public List<String> getAllowedHosts() { return _allowedHosts; }

    public String getMyChartHost() { return _myChartHost; }

    public UserContext getUserContext() { return ContextProvider.get().getUserContext(); }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_directUrl);
        dest.writeStringList(_allowedHosts);
        dest.writeString(_myChartHost);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DirectUrlArgs> CREATOR = new Creator<DirectUrlArgs>() {
        @Override
        public DirectUrlArgs createFromParcel(Parcel in) {
            return new DirectUrlArgs(in);
        }

        @Override
        public DirectUrlArgs[] newArray(int size) {
            return new DirectUrlArgs[size];
        }
    };
}
