/*
 * Gson model whose property internval is filled from the JSON key interval.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class RenewToken(@SerializedName("interval") val internval : Long)
