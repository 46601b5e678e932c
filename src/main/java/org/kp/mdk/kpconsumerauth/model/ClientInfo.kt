package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable
import java.net.URL

import org.kp.mdk.kpconsumerauth.interrupt.InterruptVersion
import org.kp.mdk.kpconsumerauth.interrupt.SkippedInterrupt

/**
 * Java serialization throws NotSerializableException if any non-null property here is of a type
 * that is not Serializable.
 */
data class ClientInfo(var appName:String,
                              var appVersion:String,
                              var apiKey:String,
                              var dynatraceInfo:DynatraceInfo?=null,
                              var signInHelpContactNumber:String?=null,
                              var ignoredInterrupts:List<SkippedInterrupt>?=null,
                              var ignoredBusinessErrors:List<SkippedBusinessError>?=null,
                              var customURLHandler:CustomURLHandler?=null,
                              var stayInTouchVersion: InterruptVersion =InterruptVersion.V1,
                              var shouldOverrideDefaultCallBehavior:Boolean=false,
                              var shouldOverrideDefaultRegistrationSignInBehavior: Boolean = false,
                              var signInHelpDeactivateURL: URL?=null): Serializable{

    /**
     * The client app's names: its device type goes where the API key goes, its customer service
     * number is the sign-in help number and its deactivate account page the deactivate URL.
     */
    constructor(appName: String, appVersion: String, deviceType: String, cssPhoneNumber: String?, deactivateAccountUrl: URL?) :
            this(appName, appVersion, deviceType, signInHelpContactNumber = cssPhoneNumber, signInHelpDeactivateURL = deactivateAccountUrl)

    /**
     * Joins the two values with a single space, e.g. "MyApp" and "2.1" give "MyApp 2.1".
     */
    val appNameAndVersion get() = "$appName $appVersion"
}
