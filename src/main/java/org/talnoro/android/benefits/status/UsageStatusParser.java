/*
 * Static helpers that parse JSON response strings with BaseParser and Gson into benefit types, a
 * table string, detail elements and a FilterResult.
 */
package org.talnoro.android.benefits.status;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.talnoro.android.BaseParser;

public class UsageStatusParser {

    public static List<BenefitType> createBenTypesListFromResponse(String response) {
        JsonObject mainObj = BaseParser.createJsonObject(response);
        // If benefitsList or its benefits array is absent, a null is dereferenced and an exception
        // is thrown; each array entry becomes a BenefitType through Gson field mapping.
        JsonArray benefitsArr = mainObj.getAsJsonObject("benefitsList").getAsJsonArray("benefits");
        return new Gson().fromJson(benefitsArr, new TypeToken<List<BenefitType>>() {
        }.getType());
    }

    public static String extractTableData(String response) {
        JsonObject mainObj = BaseParser.createJsonObject(response);
        // Each run of whitespace becomes one plus sign, so "a b\n c" yields "a+b+c".
        return mainObj.getAsJsonObject("benefitsList").getAsJsonPrimitive("Table").getAsString().replaceAll("\\s+", "+");
    }

    public static boolean isBenefitDetailsRequestValid(String response) {
        try {
            // Only an array counts as valid; an object, JSON null, a missing key or any parse
            // failure yields false.
            return getBenefitDetailsAsJsonElement(response) instanceof JsonArray;
        } catch (Exception e) {
            return false;
        }
    }

    public static JsonElement getBenefitDetailsAsJsonElement(String response) {
        JsonObject mainObj = BaseParser.createJsonObject(response);
        return mainObj.getAsJsonObject("benefitsDetails").get("benefitsDetailList");
    }

    public static FilterResult createFilterResult(String response) {
        // Here the response itself must be a bare JSON array of detail objects, not the
        // benefitsDetails wrapper read above.
        JsonArray detailArray = BaseParser.createJsonArray(response);
        List<BenefitsStatusDetail> details = new Gson().fromJson(detailArray, new TypeToken<List<BenefitsStatusDetail>>() {}.getType());
        return new FilterResult(details);
    }
}
