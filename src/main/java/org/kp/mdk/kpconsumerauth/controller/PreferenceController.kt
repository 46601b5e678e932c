/*
 * Reads and writes the auth library's local user settings through two stores: plain keys in the
 * injected SharedPreferences, and encrypted entries through KPSecurity that need a Context. Writes
 * to SharedPreferences use apply, so they complete asynchronously. The remember-me username exists
 * in both stores. The overloads taking a Context use the KPSecurity key "userId" and the others
 * use REMEMBERMEUSERNAME, so a value saved through one is not read back by the other.
 */
package org.kp.mdk.kpconsumerauth.controller

import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject

import org.kp.kpsecurity.KPSecurity
import org.kp.mdk.log.KaiserDeviceLog

class PreferenceController @Inject constructor(private val sharedPreferences: SharedPreferences, private val deviceLog:KaiserDeviceLog?) {

    companion object {
        const val PREFERANCENAME = "kpconsumerauth"
        const val REMEMBERMEUSERNAME = "RememberMeUserName"
        const val REMEMBERMESTATE = "RememberMeState"
        const val BIOMETRICOPTIN = "BiometricTerms"

        const val BIOMETRICUSERNAME = "BiometricUserName"
        const val OAUTHUSERPREVIOUSLYSIGNEDIN = "PreviousOauthUser"
        const val FIRSTTIMESIGNIN = "FirstTimeSignin"
        const val KPLASTPASSWORDRESETTIME = "kpLastPasswordResetDateTime"

        const val LASTUSERGUID = "LastLoggedInUserGUID"
    }

    //region Save Remember Me UserName
    fun saveRememberMeUserName(username: String?) {
        // A null username writes nothing, so any previously saved name stays;
        // removeRememberMeUsername is what clears it.
        username?.let {
            sharedPreferences.edit()?.putString(REMEMBERMEUSERNAME, username)?.apply()
        }
    }
    //endregion

    //region Save Remember Me UserName
    fun saveRememberMeUserName(username: String?, context: Context) {
        KPSecurity.encryptData("userId", username, context)
    }
    //endregion

    //region Get Remember Me UserName
    fun getRememberMeUsername(context: Context): String? {
        return KPSecurity.decryptData("userId", context)
    }
    //endregion

    //Region Get Remember Me Username
    fun getRememberMeUsername(): String? = sharedPreferences.getString(REMEMBERMEUSERNAME, null)
    //endregion

    fun removeRememberMeUsername() {
        sharedPreferences.edit()?.remove(REMEMBERMEUSERNAME)?.apply()
    }

    fun saveRememberMeState(state: Boolean) {
        sharedPreferences.edit()?.putBoolean(REMEMBERMESTATE, state)?.apply()
    }

    fun getRememberMeState(): Boolean {
        // Defaults to false when never saved, as do the other boolean getters here except
        // getIsFirstTimeSignin.
        return sharedPreferences.getBoolean(REMEMBERMESTATE, false)
    }

    fun saveBiometricOptIn(optedIn: Boolean) {
        sharedPreferences.edit()?.putBoolean(BIOMETRICOPTIN, optedIn)?.apply()
    }

    fun getBiometricOptIn(): Boolean {
        return sharedPreferences.getBoolean(BIOMETRICOPTIN, false)
    }

    fun removeBiometricOptIn() {
        sharedPreferences.edit()?.remove(BIOMETRICOPTIN)?.apply()
    }

    fun getOauthUserPreviouslySignedIn() : Boolean {
        return sharedPreferences.getBoolean(OAUTHUSERPREVIOUSLYSIGNEDIN, false)
    }

    fun setOauthUserPreviouslySignedIn( previousUser : Boolean ) {
        sharedPreferences.edit()?.putBoolean(OAUTHUSERPREVIOUSLYSIGNEDIN, previousUser)?.apply()
    }
    fun getIsFirstTimeSignin() : Boolean {
        // Defaults to true, so a fresh install counts as a first sign-in until
        // setIsFirstTimeSignin stores a value.
        return sharedPreferences.getBoolean(FIRSTTIMESIGNIN, true)
    }

    /**
     * Called with no argument it stores false, marking the first sign-in as done.
     */
    fun setIsFirstTimeSignin( something : Boolean = false ) {
        sharedPreferences.edit()?.putBoolean(FIRSTTIMESIGNIN, something)?.apply()
    }

    /**
     * The key embeds the username, so each user has a separate entry; for username u1 the key is
     * KPCA_user_u1_should_authenticate_with_soft_bio_migration. It returns the decrypted string as
     * stored, which setUserCannotAuthenticateAgainWithNewSystem sets to "false".
     */
    fun canUserAuthenticate(username: String, context: Context): String? {
        return KPSecurity.decryptData("KPCA_user_" + username + "_should_authenticate_with_soft_bio_migration", context)
    }
    fun setUserCannotAuthenticateAgainWithNewSystem(username: String, context: Context) {
        KPSecurity.encryptData("KPCA_user_" + username + "_should_authenticate_with_soft_bio_migration", "false", context)
    }
    fun getLastLoggedInUserGUID(context: Context): String? {
        return KPSecurity.decryptData(LASTUSERGUID, context)
    }
    fun setLastLoggedInUserGUID(guid: String, context: Context) {
        KPSecurity.encryptData(LASTUSERGUID, guid, context)
    }

    fun setKPLastPasswordResetDateTime(time: String?) {
        // A NullPointerException raised during the write is logged through deviceLog, when
        // present, instead of propagating.
        try {
            sharedPreferences.edit()?.putString(KPLASTPASSWORDRESETTIME, time)?.apply()
        } catch (ex: NullPointerException) {
            deviceLog?.d("PreferenceController.sharedPref", "Uninitialized sharedPref")
        }

    }

    fun getKPLastPasswordResetDateTime(): String? {
        return sharedPreferences.getString(KPLASTPASSWORDRESETTIME, null)
    }
}
