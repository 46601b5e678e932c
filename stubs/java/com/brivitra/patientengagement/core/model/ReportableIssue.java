// Stand-in for the MyChart SDK core (not served): the details of a failed call that a user can send to support.
package com.brivitra.patientengagement.core.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

public class ReportableIssue implements Parcelable {
    private final String _orgId;
    private final String _orgName;
    private final int _statusCode;
    private final String _url;
    private final String _appId;
    private final String _appVersion;
    private final String _connectionType;

    public ReportableIssue(IAuthenticationComponentAPI.IPhonebookEntry entry, WebServiceFailedException exception, Context context) {
        this(entry, exception.getStatusCode(), context);
    }

    private ReportableIssue(IAuthenticationComponentAPI.IPhonebookEntry entry, int statusCode, Context context) {
        _orgId = entry == null ? null : entry.getOrgId();
        _orgName = entry == null ? null : entry.getName();
        _statusCode = statusCode;
        _url = entry == null ? null : entry.getUrl();
        _appId = context == null ? null : context.getPackageName();
        String version = null;
        try {
            version = context == null ? null : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
            // no version known
        }
        _appVersion = version;
        NetworkInfo info = null;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm == null ? null : cm.getActiveNetworkInfo();
        }
        _connectionType = info == null ? "NULL" : info.getTypeName();
    }

    /** The device's details alone, for a report that no failed call prompted. */
    public ReportableIssue() {
        this(null, 0, appContext());
    }

    private static Context appContext() {
        com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI ref = com.brivitra.patientengagement.core.component.ComponentAPIProvider.getComponentAPIProvider()
                .get(com.brivitra.patientengagement.core.component.ComponentAPIKey.MyChartRef, com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI.class);
        return ref == null ? null : ref.getAppContext();
    }

    protected ReportableIssue(Parcel in) {
        _orgId = in.readString();
        _orgName = in.readString();
        _statusCode = in.readInt();
        _url = in.readString();
        _appId = in.readString();
        _appVersion = in.readString();
        _connectionType = in.readString();
    }

    public String getOrgID() { return _orgId; }

    public String getOrgName() { return _orgName; }

    public int getStatusCode() { return _statusCode; }

    public String getUrl() { return _url; }

    public String getAppID() { return _appId; }

    public String getAppVersion() { return _appVersion; }

    public String getConnectionType() { return _connectionType; }

    public String getDeviceModel() { return Build.MODEL; }

    public String getOSVersion() { return Build.VERSION.RELEASE; }

    /** Writes the issue to the device log, where support tools pick it up. */
    public void prepareAndSend() {
        Log.w("ReportableIssue", "org=" + _orgId + " url=" + _url + " status=" + _statusCode + " connection=" + _connectionType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_orgId);
        dest.writeString(_orgName);
        dest.writeInt(_statusCode);
        dest.writeString(_url);
        dest.writeString(_appId);
        dest.writeString(_appVersion);
        dest.writeString(_connectionType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportableIssue> CREATOR = new Creator<ReportableIssue>() {
        @Override
        public ReportableIssue createFromParcel(Parcel in) {
            return new ReportableIssue(in);
        }

        @Override
        public ReportableIssue[] newArray(int size) {
            return new ReportableIssue[size];
        }
    };
}
