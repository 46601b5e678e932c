// Stand-in for the MyChart SDK core (not served): a file a MyChart page offers for download.
package com.brivitra.patientengagement.core.mychartweb;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;

public class FileDownloadArgs implements Parcelable {
    private final String _url;
    private final String _contentDisposition;
    private final String _mimeType;

    public FileDownloadArgs(String url, String contentDisposition, String mimeType) {
        _url = url;
        _contentDisposition = contentDisposition;
        _mimeType = mimeType;
    }

    protected FileDownloadArgs(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    /** A download-manager request for the file, with the page's cookies and the session ticket. */
    public DownloadManager.Request getDownloadRequest(Context context, UserContext userContext) {
        String fileName = URLUtil.guessFileName(_url, _contentDisposition, _mimeType);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(_url));
        request.setMimeType(_mimeType);
        request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(_url));
        request.addRequestHeader("Authorization", "MyChart " + userContext.getUser().getToken(TokenType.MyChart));
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        return request;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_url);
        dest.writeString(_contentDisposition);
        dest.writeString(_mimeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileDownloadArgs> CREATOR = new Creator<FileDownloadArgs>() {
        @Override
        public FileDownloadArgs createFromParcel(Parcel in) {
            return new FileDownloadArgs(in);
        }

        @Override
        public FileDownloadArgs[] newArray(int size) {
            return new FileDownloadArgs[size];
        }
    };
}
