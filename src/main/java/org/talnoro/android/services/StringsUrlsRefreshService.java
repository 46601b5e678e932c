/*
 * Turns the fetched URL JSON into one flat map from key to URL and caches it in the application's
 * URL strings utility. processJson picks the block for the running environment: DEV, QA or UIT,
 * with any other environment reading "appURLs". Plain string entries in that block are copied as
 * they are. Nested objects go through getUrlsFromOneDomain, which prefixes each of their entries
 * with the object's "domain" value.
 */
package org.talnoro.android.services;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.talnoro.android.Environment;
import org.talnoro.android.GHApplication;

public class StringsUrlsRefreshService extends BaseStringsRefreshService {

    public StringsUrlsRefreshService() {
        super("StringsUrlsRefreshService");
    }

    public StringsUrlsRefreshService(String name) {
        super(name);
    }

    @Override
    public String getFileName() {
        return "STRING_URLS_FILE.dat";
    }

    @Override
    protected void processJson(JsonObject responseJson) {

        JsonObject urlJsonObject;

        Environment.Type environment = GHApplication.getEnvironment();

        // Only one block is read; if the key for the current environment is absent, get returns
        // null and the getAsJsonObject call throws.
        if (environment == Environment.Type.DEV) {
            urlJsonObject = responseJson.get("appURLsDEV").getAsJsonObject();
        } else if (environment == Environment.Type.QA) {
            urlJsonObject = responseJson.get("appURLsQA").getAsJsonObject();
        } else if (environment == Environment.Type.UIT) {
            urlJsonObject = responseJson.get("appURLsUIT").getAsJsonObject();
        } else {
            urlJsonObject = responseJson.get("appURLs").getAsJsonObject();
        }
        HashMap<String, String> urls = new HashMap<>();
        Set<Map.Entry<String, JsonElement>> set;

        set = urlJsonObject.entrySet();
        // Entries from nested domain objects land in the same map, so a key seen later in
        // iteration overwrites an earlier one; array and null entries are skipped.
        for (Map.Entry<String, JsonElement> entry : set) {

            JsonElement urlEntry = urlJsonObject.get(entry.getKey());
            if (urlEntry instanceof JsonPrimitive) {
                urls.put(entry.getKey(), urlEntry.getAsString());
            } else if( urlEntry instanceof JsonObject){
                urls.putAll(getUrlsFromOneDomain( (JsonObject) urlEntry));
            }

        }

        GHApplication.getStringsUrlsUtil().setCachedStrings(urls);

    }

    /**
     * Example: an object with "domain" "api" and "login" "/l" yields login mapped to "api/l".
     * Without a string "domain", the result is empty.
     */
    private HashMap<String, String> getUrlsFromOneDomain(JsonObject urlJsonObject) {

        HashMap<String, String> urls = new HashMap<>();

        // Removing the domain rather than reading it keeps it out of the loop below, but it also
        // changes the object held inside the response JSON.
        JsonElement domain = urlJsonObject.remove("domain");

        if( domain instanceof JsonPrimitive) {
            String domainString = domain.getAsString();

            Set<Map.Entry<String, JsonElement>> set;

            set = urlJsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : set) {
                JsonElement urlEntry = urlJsonObject.get(entry.getKey());
                if (urlEntry instanceof JsonPrimitive) {
                    urls.put(entry.getKey(), domainString + urlEntry.getAsString());
                }
            }
        }
        return urls;
    }

    @Override
    public String getUrl() {
        return Environment.getCurrent().fileWithUrls;
    }

}
