/*
 * Reads claim data from a JSON response string: one method maps the eob.claims array into a list
 * of Claim through Gson, and the other returns eob.meta.records_total_filtered as an int. Each
 * call parses the whole response again.
 */
package org.talnoro.android.benefits.explanation;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.talnoro.android.BaseParser;

public class ClaimsParser {
    public static List<Claim> createClaimListFromResponse(String response) {
        JsonObject rootJson = BaseParser.createJsonObject(response);
        JsonObject eobJson = rootJson.getAsJsonObject("eob");
        JsonArray claimsJsonArray = eobJson.getAsJsonArray("claims");
        Gson gson = new Gson();
        return gson.fromJson(claimsJsonArray, new TypeToken<List<Claim>>() {
        }.getType());
    }

    public static int getMaxClaimsCountFromResponse(String response) {
        JsonObject rootJson = BaseParser.createJsonObject(response);
        JsonObject eobJson = rootJson.getAsJsonObject("eob");
        // An absent eob or meta object leads to a NullPointerException on the next lookup.
        JsonObject metaJson = eobJson.getAsJsonObject("meta");
        return metaJson.get("records_total_filtered").getAsInt();
    }
}
