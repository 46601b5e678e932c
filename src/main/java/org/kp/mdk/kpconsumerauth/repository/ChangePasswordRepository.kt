/*
 * Sends two kinds of password request: a change authorised by a bearer access token with a nested
 * JSON body, and a temporary-password change whose flat body names the user. Both build the
 * request, add a Dynatrace tag header only when the lib util supplies a header name and a tag was
 * passed, set the JSON body, and send it through the decorated handler. An IOException anywhere in
 * that sequence is logged and turned into a null return, so callers must treat null as failure.
 */
package org.kp.mdk.kpconsumerauth.repository

import android.content.Context

import java.io.IOException

import javax.inject.Inject

import org.json.JSONObject
import org.kp.kpnetworking.response.Response
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.model.ChangePasswordEnv
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.request.ChangePasswordRequest
import org.kp.mdk.kpconsumerauth.request.KPRequestDecorator
import org.kp.mdk.kpconsumerauth.request.TempPasswordRequest
import org.kp.mdk.log.KaiserDeviceLog

/**
 * deviceLog is nullable; when it is absent, errors are swallowed without logging.
 */
class ChangePasswordRepository @Inject constructor(
    internal var context: Context,
    internal var decorator: KPRequestDecorator,
    private val deviceLog: KaiserDeviceLog?
) {

    fun changePasswordRequest(
        originalPassword: String,
        newPassword: String,
        accessToken: String,
        changePasswordEnv: ChangePasswordEnv,
        clientInfo: ClientInfo,
        uniqueRequestTag: String?
    ): Response? {
        return try {
            val requestHandler = decorator.decorateRequestHandler()
            val changePasswordRequest = ChangePasswordRequest(changePasswordEnv, clientInfo)
            // The access token is substituted into the template, for example token "abc" gives the
            // header "Authorization: Bearer abc".
            changePasswordRequest.addHeader(AUTHORIZATION, BEARER.replace(PERCENT_S, accessToken))
            val nameValuePair = DaggerWrapper.getComponent(context).getLibUtil().validateDynatraceTag()
            // The header is added only when both the tag header name and uniqueRequestTag are
            // non-null; otherwise the request goes without it.
            nameValuePair?.let { nameValue ->
                if (uniqueRequestTag != null) {
                    changePasswordRequest.addHeader(nameValue, uniqueRequestTag)
                }
            }
            changePasswordRequest.setBody(
                getRequestBody(originalPassword, newPassword).toString()
            )
            // Only IOException is caught, so any other exception from building or sending the
            // request reaches the caller.
            requestHandler.makeRequest(changePasswordRequest)
        } catch (kaiserException: IOException) {
            kaiserException.message?.let { message ->
                deviceLog?.e("ChangePassword Request Error", message)
            }
            null
        }
    }

    /**
     * The body nests the passwords, for example
     * {"userIdentityInfo":{"password":"new","currentPassword":"old"}}.
     */
    fun getRequestBody(originalPassword: String, newPassword: String): JSONObject {
        return JSONObject()
            .put(PASSWORD, newPassword)
            .put(CURRENT_PASSWORD, originalPassword)
            .let { JSONObject().put(USER_IDENTITY_INFO, it) }
    }

    /**
     * No Authorization header is added here, and uniqueRequestTag defaults to null, unlike
     * changePasswordRequest.
     */
    fun tempPasswordRequest(
        usernameForTempPassword: String,
        originalPassword: String,
        newPassword: String,
        changePasswordEnv: ChangePasswordEnv,
        clientInfo: ClientInfo,
        uniqueRequestTag: String? = null
    ): Response? {
        return try {
            val requestHandler = decorator.decorateRequestHandler()
            val tempPasswordRequest = TempPasswordRequest(changePasswordEnv, clientInfo)
            val nameValuePair = DaggerWrapper.getComponent(context).getLibUtil().validateDynatraceTag()
            nameValuePair?.let { nameValue ->
                if (uniqueRequestTag != null) {
                    tempPasswordRequest.addHeader(nameValue, uniqueRequestTag)
                }
            }
            tempPasswordRequest.setBody(
                getTempPasswordRequestBody(usernameForTempPassword, originalPassword, newPassword).toString()
            )
            requestHandler.makeRequest(tempPasswordRequest)
        } catch (kaiserException: IOException) {
            kaiserException.message?.let { message ->
                deviceLog?.e("ChangePassword Request Error", message)
            }
            null
        }
    }

    fun getTempPasswordRequestBody(
        usernameForTempPassword: String,
        originalPassword: String,
        newPassword: String
    ): JSONObject {
        // The body is flat, for example
        // {"username":"u","newPassword":"new","existingPassword":"old"}.
        return JSONObject()
                .put(USERNAME, usernameForTempPassword)
                .put(NEW_PWD, newPassword)
                .put(EXISTING_PWD, originalPassword)
    }

    /**
     * These JSON keys and header parts define what the builders above send, so changing one
     * changes the request format.
     */
    companion object {
        private const val USERNAME = "username"
        private const val NEW_PWD = "newPassword"
        private const val EXISTING_PWD = "existingPassword"
        private const val USER_IDENTITY_INFO = "userIdentityInfo"
        private const val PASSWORD = "password"
        private const val CURRENT_PASSWORD = "currentPassword"
        private const val PERCENT_S = "%s"
        private const val AUTHORIZATION = "Authorization"
        private const val BEARER = "Bearer %s"
    }
}
