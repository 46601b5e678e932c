/*
 * Turns a coverage-info response into up to three GroupItem objects read from the firstGroup,
 * secondGroup and thirdGroup keys under coverageDetails, in that order.
 */
package org.talnoro.android.coveragedoc;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.talnoro.android.BaseParser;

@SuppressWarnings("WeakerAccess")
public class CovDocParser {

    public static ArrayList<GroupItem> createGroups(String json) {
        String[] groupNames = {"firstGroup", "secondGroup", "thirdGroup"};
        ArrayList<GroupItem> groups = new ArrayList<>();
        JsonObject mainObj = BaseParser.createJsonObject(json);
        JsonObject coveragesDetails = mainObj.get("coverageDetails").getAsJsonObject();
        for (String groupName : groupNames) {
            JsonElement groupElem = coveragesDetails.get(groupName);
            // A missing or non-object entry is skipped, so the list can hold zero to three items.
            if (groupElem instanceof JsonObject) {
                GroupItem item = new Gson().fromJson(groupElem.getAsJsonObject(), GroupItem.class);
                groups.add(item);
            }
        }
        return groups;
    }
}
