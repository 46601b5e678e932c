package org.talnoro.android.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.talnoro.android.BaseParser;
import org.talnoro.android.coveragedoc.Proxies;
import org.json.JSONException;
import org.json.JSONObject;

public class DigitalIdResponseParser {
    /**
     * Gets the id that belongs to the user, for whom the id is being obtained
     *
     * @param response the proxy response to parse
     * @param myName The user's name to get the ID for.
     * @return a string id of the user
     */
    public static String getMemberIdFromResponse(String response, String myName) throws JSONException {
        JsonObject parsedResponse = BaseParser.createJsonObject(response);
        JsonObject proxies = parsedResponse.getAsJsonObject("proxies");
        // The JSON must contain proxies.CAN_PROXY_FOR.
        JsonArray proxyList = proxies.getAsJsonArray("CAN_PROXY_FOR");

        List<Proxies> myProxies = new Gson().fromJson(proxyList, new TypeToken<List<Proxies>>() {
        }.getType());
        for (Proxies proxy : myProxies) {
            // The first entry that isSuitableProxy accepts wins. Null means no entry matched, and
            // the service turns that into an error response.
            if (proxy.isSuitableProxy(myName)) {
                return proxy.getId();
            }
        }

        return null;
    }

    /**
     * Decodes the front and back base 64 images of the response to usable Bitmap objects
     *
     * @param result response string to parse
     * @return bitmaps {Front, Back}
     * @throws Exception - if response is malformed
     */
    public static Bitmap[] extractBitmapsFromResponse(String result) throws Exception {
        String[] tokens = new String[2];
        JSONObject tokenList = new JSONObject(result);
        // getString throws JSONException if Front or Back is missing, which the service reports as
        // an error.
        tokens[0] = tokenList.getString("Front");
        tokens[1] = tokenList.getString("Back");

        Bitmap[] bitmaps = new Bitmap[2];
        for (int i = 0; i < 2; i++) {
            // Converting Base64 to Bitmap
            byte[] decodedString = Base64.decode(tokens[i], Base64.DEFAULT);
            // Undecodable data yields null here, and the next size read then throws.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            // Scale down images larger than 1024 pixels
            int height = decodedByte.getHeight();
            int width = decodedByte.getWidth();

            // Tall images are capped at 1024 in height, and anything else over 1024 wide is capped
            // in width. For example, 3000x1500 becomes 1024x512, and a 2000x2000 square is capped
            // by width.
            if (height > 1024 && height > width) { // If the height is extremely large (weird aspect ratio)
                decodedByte = getResizedBitmap(decodedByte, -1, 1024);
            } else if (width > 1024) {
                decodedByte = getResizedBitmap(decodedByte, 1024, -1);
            }

            bitmaps[i] = decodedByte;
        }
        return bitmaps;
    }

    private static Bitmap getResizedBitmap(Bitmap image, int forcedWidth, int forcedHeight) {
        int newWidth, newHeight;
        if (forcedWidth != -1) { // Width has a constraint
            // For a 2048x1000 image, the factor is 2.0 and the new height is 500.
            float multiFactor = (float) image.getWidth() / forcedWidth;
            newHeight = Math.round(image.getHeight() / multiFactor);
            newWidth = forcedWidth;
        } else { // Height has a constraint
            float multiFactor = (float) image.getHeight() / forcedHeight;
            newWidth = Math.round(image.getWidth() / multiFactor);

            newHeight = forcedHeight;
        }

        Bitmap bm = Bitmap.createScaledBitmap(image, newWidth, newHeight, false);
        // The input bitmap is recycled here, so callers may use only the returned one.
        image.recycle();

        return bm;
    }
}
