/*
 * Supplies the remote source and local file name for the strings refresh, and turns the fetched
 * JSON into two caches in the application's strings utility: plain strings from the "strings"
 * object and string arrays from the "strings-arrays" object. wasFileWritten checks whether the
 * local file exists by trying to open it.
 */
package org.talnoro.android.services;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.talnoro.android.Environment;
import org.talnoro.android.GHApplication;

public class StringsRefreshService extends BaseStringsRefreshService {

    public StringsRefreshService() {
        super("StringsRefreshService");
    }

    public StringsRefreshService(String name) {
        super(name);
    }

    private static String getFileNameConst() {
        return "STRING_FILE.dat";
    }

    /**
     * Existence is tested by opening the file in app-private storage, where FileNotFoundException
     * means absent; a failure while closing is ignored because only the open decides the result.
     */
    public static boolean wasFileWritten(Context context) {
        boolean result = false;
        try {
            FileInputStream fis = context.openFileInput(getFileNameConst());
            result = fis != null;
            try {
                fis.close();
            } catch (IOException ignored) {
            }
        } catch (FileNotFoundException e) {
            result = false;
        }
        return result;
    }

    @Override
    public String getFileName() {
        return getFileNameConst();
    }

    @Override
    public String getUrl() {
        return Environment.getCurrent().fileWithStrings;
    }

    @Override
    protected void processJson(JsonObject responseJson) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a HashMap of
        // String to String rather than a raw map.
        Type typeStrings = new TypeToken<HashMap<String, String>>() {
        }.getType();
        HashMap<String, String> strings = gson.fromJson(responseJson.getAsJsonObject("strings"), typeStrings);
        GHApplication.getStringsUtil().setCachedStrings(strings);

        // A second type is needed because each value under "strings-arrays" is a JSON array, which
        // Gson parses into a String[].
        Type typeArrays = new TypeToken<HashMap<String, String[]>>() {
        }.getType();
        HashMap<String, String[]> stringArrays = gson.fromJson(responseJson.getAsJsonObject("strings-arrays"), typeArrays);
        GHApplication.getStringsUtil().setCachedArrays(stringArrays);
    }
}
