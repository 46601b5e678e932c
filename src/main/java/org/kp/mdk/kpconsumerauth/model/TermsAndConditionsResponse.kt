/*
 * Terms-and-conditions payload; Gson reads the MobileTermsVersion and MobileTnC JSON keys into
 * these properties.
 */
package org.kp.mdk.kpconsumerauth.model

import com.google.gson.annotations.SerializedName

data class TermsAndConditionsResponse(@SerializedName("MobileTermsVersion")var mobileTermsVersion:String,
                                      @SerializedName("MobileTnC")var mobileTnC:String)
