// Stand-in for the MyChart SDK (not served): starts the SDK when the app process starts (a content provider of the SDK's manifest).
package epic.mychart.android.library.components;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import epic.mychart.android.library.customobjects.MyChartManager;

public class MyChartInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        MyChartManager.initialize(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
