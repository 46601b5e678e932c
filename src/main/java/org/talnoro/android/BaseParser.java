/*
 * Static Gson helpers that parse a JSON string and cast the top-level value to an object or array.
 */
package org.talnoro.android;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class BaseParser {

    public static JsonObject createJsonObject(String data) {
        // Any other top-level JSON kind makes this cast throw ClassCastException.
        return (JsonObject) new JsonParser().parse(data);
    }


    public static JsonArray createJsonArray(String data) {

        return (JsonArray) new JsonParser().parse(data);
    }
}
