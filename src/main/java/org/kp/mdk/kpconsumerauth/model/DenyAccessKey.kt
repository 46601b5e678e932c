/*
 * Decides from Gson-mapped account fields whether sign-in access should be denied; the reset-time
 * field accepts either spelling of its key. shouldDenyAccess relies on
 * comparePasswordResetDateTime, which compares that time with the value held by a
 * PreferenceController obtained lazily from the Dagger component.
 */
package org.kp.mdk.kpconsumerauth.model

import android.content.Context

import com.google.gson.annotations.SerializedName

import org.kp.mdk.kpconsumerauth.controller.PreferenceController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper

data class DenyAccessKey(var kpLockoutTime:String?=null,
                         var kpPasswordResetFlag:String?=null,
                         var kpTempPasswordExpirationDateTime:String?=null,
                         @SerializedName(value = "kpLastPasswordResetDateTime", alternate = arrayOf("kpLastPasswordResetDatetime"))
                         var kpLastPasswordResetDateTime:String?=null
){

    lateinit var preferenceController: PreferenceController

    // Denied while locked out, while a password reset flag other than "FALSE" is set,
    // or when the last password reset time differs from the stored one.
    internal fun shouldDenyAccess(context: Context):Boolean{
        // The flag check is case-sensitive, so a flag of "false" counts as set and denies access
        // even when nothing is locked.
        return (!kpLockoutTime.isNullOrEmpty() || !((kpPasswordResetFlag.isNullOrEmpty() ||
                kpPasswordResetFlag.equals("FALSE")) && !comparePasswordResetDateTime(context)))
    }

    internal fun comparePasswordResetDateTime(context: Context): Boolean{
        if(this.kpLastPasswordResetDateTime!==null){
            // Fetched only once per instance; a controller assigned earlier is kept.
            if(!::preferenceController.isInitialized){
                preferenceController = DaggerWrapper.getComponent(context).getPreferenceController()
            }
            if(preferenceController.getKPLastPasswordResetDateTime()!==null){
                return !(preferenceController.getKPLastPasswordResetDateTime().equals(this.kpLastPasswordResetDateTime))
            }
        }

        // A missing reset time, either here or in stored preferences, counts as unchanged.
        return false;
    }
}
