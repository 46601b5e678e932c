package org.kp.mdk.kpconsumerauth.model

import java.util.ArrayList

import org.json.JSONObject

class UserRegions {
    interface JsonMap {
        companion object {
            val NAME = "name"
            val CODE = "code"
        }
    }

    /**
     * A null array gives an empty list. Each element must be a JSON object string: malformed text
     * throws JSONException, and a missing name adds an empty string.
     */
    fun getRegionNames(regions: Array<String>?): ArrayList<String> {
        //Iterate through the variable length region array and retrieve the user regions
        val regionArray = ArrayList<String>()
        regions?.let {
            for (i in regions.indices) {
                val regionJson = JSONObject(regions[i])
                regionArray.add(regionJson.optString(JsonMap.NAME))
            }
        }
        return regionArray
    }

    fun getSelectedRegionCode(mRegionArray: Array<String>, regionName: String): String {
        //Iterate through the variable length region array and retrieve the user region codes
        for (i in mRegionArray.indices) {
            val regionObject = JSONObject(mRegionArray[i])
            // The name match ignores case and the first match wins. A missing code returns an
            // empty string.
            if (regionName.equals(regionObject.optString(JsonMap.NAME), true)) return regionObject.optString(
                JsonMap.CODE
            )
        }
        // An empty string means no entry matched.
        return ""
    }

    companion object {
        private const val LOG_TAG = "UserRegions"
    }
}
