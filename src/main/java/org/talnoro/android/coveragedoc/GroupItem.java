/*
 * A group record mapped by Gson. A placeholder is marked by groupNum "-1", which CoverageDocsData
 * uses to fill an empty section.
 */
package org.talnoro.android.coveragedoc;

import com.google.gson.annotations.SerializedName;

class GroupItem {
    @SerializedName("GenericGroupNumber")
    String genericGroupNumber;
    @SerializedName("contractNum")
    String contractNum;
    @SerializedName("groupNum")
    String groupNum;
    @SerializedName("groupName")
    String groupName;

    static GroupItem createPlaceHolder() {
        GroupItem groupItem = new GroupItem();
        groupItem.groupNum = "-1";
        return groupItem;
    }

    boolean isPlaceHolder() {
        // groupNum must be non-null here; the placeholder always sets it.
        return groupNum.equals("-1");
    }
}
