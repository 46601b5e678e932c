package org.talnoro.android;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class BaseParser {

    /**
     * The casts throw ClassCastException when the text is valid JSON of the other kind.
     */
    public static JsonObject createJsonObject(String data) {
        JsonObject result;

        result = (JsonObject) new JsonParser().parse(data);
        return result;
    }


    public static JsonArray createJsonArray(String data) {

        JsonArray result;

        result = (JsonArray) new JsonParser().parse(data);
        return result;
    }
}
