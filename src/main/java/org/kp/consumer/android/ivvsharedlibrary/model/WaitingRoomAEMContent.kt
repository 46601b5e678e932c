/*
 * Gson model that holds the list of region strings read from the JSON "regions" field.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class WaitingRoomAEMContent(@SerializedName("regions") val regions: List<String>)
