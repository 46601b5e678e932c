/*
 * Turns a care option's mobileScreen value into an action: showing a guided-care dialog fragment,
 * starting a chat, a web view, a map or a phone call, or relaunching the current activity's intent
 * for a result, usually after sending an Adobe MobileCore analytics action. setCallAction is the
 * dispatcher. When it is given a button, it sets the label and defers the action to a click;
 * otherwise it acts at once, and setCallActionForGCN is the button-less shortcut. The object keeps
 * no state of its own, but careChat writes a default shared preference and resets WPAPIIdleTimer.
 * The other public helpers pick icons, render HTML cost text, size bottom sheets and look up an
 * option by screen.
 */
package org.talnoro.android.utilities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.adobe.marketing.mobile.MobileCore
import com.google.android.material.bottomsheet.BottomSheetBehavior

import epic.mychart.android.library.api.classes.WPAPIIdleTimer

import java.util.Objects

import kotlin.math.sqrt

import org.talnoro.android.R
import org.talnoro.android.contactmemberservice.ContactMemberServiceFragment
import org.talnoro.android.gcn.GCNFragment
import org.talnoro.android.genesyschat.data.utils.GenesysConstants
import org.talnoro.android.genesyschat.presentation.ui.ChatActivity
import org.talnoro.android.locations.LocationsMap
import org.talnoro.android.model.EpicActivity
import org.talnoro.android.newhealthconcern.GetAllCareOptions
import org.talnoro.android.newhealthconcern.NewHealthConcernFragment
import org.talnoro.android.ongoingmedicalcondition.OngoingMedicalConditionsFragment
import org.talnoro.android.webview.GenericWebView

/**
 * A stateless singleton, so its functions need no setup and can be called from any screen; all
 * context arrives through parameters.
 */
object GuidedCareUtil {


    /**
     * Branches are tried in order, and the first whose mobileScreen matches (ignoring case) wins;
     * a null mobileScreen matches none of the enum names. Most branches act at once when actionBtn
     * is null; otherwise they set message as the label and run the same action on click. Only the
     * GenesysChatNative and WebView branches read url, only WebView reads iconType, and only
     * GenesysChatNative reads onClickEvent, so callers may leave the rest null.
     */
    fun setCallAction(message: String? = null, mobileScreen: String? = null, actionBtn: Button? = null, activity: Activity? = null, url: String? = null, iconType: String? = null, adobeScreen: String? = null, getCareOptionsData: GetAllCareOptions.GetCareOptionsData? = null, fragmentManager: FragmentManager? = null, mGetAllCareOptionList: List<GetAllCareOptions.GetCareOptionsData>? = null, onClickEvent: onClickEvent? = null) {


        // GCNCovid and GCNRespiratory open the same GCN dialog and ignore actionBtn, so no button
        // is wired for them.
        if (mobileScreen.equals(EpicActivity.GCNCovid.name, true) || mobileScreen.equals(EpicActivity.GCNRespiratory.name, true)) {
            gcn(fragmentManager, getCareOptionsData, mGetAllCareOptionList, activity)
        }
        else if (mobileScreen.equals(EpicActivity.GCNGetCareNow.name, true)) {
            if (actionBtn == null) {
                gcnGetCareNow(fragmentManager, getCareOptionsData, activity, mGetAllCareOptionList)
            } else {
                actionBtn?.setText(message)
                // The listener captures the parameters, so a later tap opens the dialog with the
                // values given when the button was set up.
                actionBtn?.setOnClickListener {
                    gcnGetCareNow(fragmentManager, getCareOptionsData, activity, mGetAllCareOptionList)
                }
            }
        } else if (mobileScreen.equals(EpicActivity.GCNContactMemberServices.name, true)) {
            // Like the health-concern branch below, this opens its dialog immediately even when a
            // button was passed.
            gcnContactMemberServices(fragmentManager, getCareOptionsData, activity)
        } else if (mobileScreen.equals(EpicActivity.GCNHealthConcern.name, true)) {
            gcnHealthCareConcern(fragmentManager, getCareOptionsData, activity, mGetAllCareOptionList)
        } else if (mobileScreen.equals(EpicActivity.CareChatProvider.name, true)) {
            if (actionBtn == null) {
                // The care-chat branches differ only in the pair of string resources that careChat
                // stores as the chosen chat; the click version passes the tapped view to the
                // feature check, while the immediate one passes null.
                careChat(adobeScreen, null, activity, R.string.care_chat_provider_prefs, R.string.care_chat_provider_value)
            } else {
                actionBtn?.setText(message)
                actionBtn?.setOnClickListener {
                    careChat(adobeScreen, it, activity, R.string.care_chat_provider_prefs, R.string.care_chat_provider_value)
                }
            }

        } else if (actionBtn != null && mobileScreen.equals(EpicActivity.CareChatMentalHealth.name, true)) {
            // This branch only wires a button; a null actionBtn is handled by the later branch.
            actionBtn?.setText(message)
            actionBtn?.setOnClickListener {
                careChat(adobeScreen, it, activity, R.string.care_chat_mental_health_prefs, R.string.care_chat_mental_health_value)
            }
        } else if (mobileScreen.equals(EpicActivity.CareChatMemberServices.name, true)) {
            if (actionBtn == null) {
                careChat(adobeScreen, null, activity, R.string.care_chat_member_services_prefs, R.string.care_chat_member_services_value)
            } else {
                actionBtn?.setText(message)
                actionBtn?.setOnClickListener {
                    careChat(adobeScreen, it, activity, R.string.care_chat_member_services_prefs, R.string.care_chat_member_services_value)
                }
            }
        } else if (mobileScreen.equals(EpicActivity.CareChatMentalHealth.name, true)) {
            if (actionBtn == null) {
                careChat(adobeScreen, null, activity, R.string.care_chat_mental_health_prefs, R.string.care_chat_mental_health_value)
            } else {
                actionBtn?.setText(message)
                actionBtn?.setOnClickListener {
                    careChat(adobeScreen, it, activity, R.string.care_chat_mental_health_prefs, R.string.care_chat_mental_health_value)
                }


            }
        } else if (mobileScreen.equals(EpicActivity.Message.name, true) || mobileScreen.equals(EpicActivity.Messages.name, true)) {
            if (actionBtn == null) {
                // Message and Messages both launch with request code 2 and EpicActivity.Message,
                // so the plural is handled as the singular.
                launchActivityForGCN(adobeScreen, null, activity, 2, EpicActivity.Message)
            } else {
                actionBtn?.setText(message)
                actionBtn?.setOnClickListener {
                    launchActivityForGCN(adobeScreen, it, activity, 2, EpicActivity.Message)
                }
            }

        } else if (mobileScreen.equals(activity?.getString(R.string.gnc_phone), true)) {
            // This branch compares against a string resource rather than an enum name; with a null
            // activity the compared value is null, and then only a null mobileScreen matches here.
            if (actionBtn == null) {
                // With no button, messagAction has nothing to act on, because every call inside it
                // goes through actionBtn, so this path does nothing.
                messagAction(actionBtn, message, adobeScreen)
            } else {
                actionBtn?.setText(message)
                actionBtn?.setOnClickListener {
                    messagAction(actionBtn, message, adobeScreen)
                }
            }

        } else if (mobileScreen.equals(EpicActivity.GenesysChatNative.name, true)) {
            if (actionBtn == null) {
                // As in the phone branch, a null button means no effect.
                messagAction(actionBtn, message, adobeScreen)
            } else {
                actionBtn?.setText(message)
                actionBtn?.setOnClickListener {
                    // The url field names the chat channel. It is upper-cased here to match the
                    // upper-cased constants, and anything else maps to "none", so no branch runs
                    // and onClickEvent is not fired.
                    val caseType = getGenesysCardChannelType(url?.uppercase())
                    // Each channel branch starts ChatActivity with a line-of-business and
                    // request-type pair from GenesysConstants, attaches the whole care-option list
                    // under "list", and fires onClickEvent only after startActivity.
                    if (caseType == GenesysConstants.GENESYS_CLINICIAN_CHANNEL) {
                        Log.d("GUIDED CARE UTIL", "setCallAction: $caseType")
                        val intent = Intent(activity, ChatActivity::class.java)
                            .putExtra(
                                "userData[GVP_LOB]",
                                GenesysConstants.GENESYS_GVP_LOB_CLINICIAN_CHANNEL
                            )
                            .putExtra(
                                "userData[WEB_REQUEST_TYPE]",
                                GenesysConstants.GENESYS_WEB_REQUEST_TYPE_CLINICIAN_CHANNEL
                            )
                        // bundleOf stores a List through putSerializable, so the list object has
                        // to be Serializable at runtime (an ArrayList is), otherwise bundleOf
                        // throws IllegalArgumentException.
                        intent.putExtras(bundleOf("list" to mGetAllCareOptionList))
                        activity?.startActivity(intent)
                        onClickEvent?.onClick()
                    } else if (caseType == GenesysConstants.GENESYS_FARMACY_CHANNEL) {
                        Log.d("GUIDED CARE UTIL", "setCallAction: $caseType")
                        val intent = Intent(activity, ChatActivity::class.java)
                            .putExtra(
                                "userData[GVP_LOB]",
                                GenesysConstants.GENESYS_GVP_LOB_PHARMACY_CHANNEL
                            )
                            .putExtra(
                                "userData[WEB_REQUEST_TYPE]",
                                GenesysConstants.GENESYS_WEB_REQUEST_TYPE_PHARMACY_CHANNEL
                            )
                        intent.putExtras(bundleOf("list" to mGetAllCareOptionList))
                        activity?.startActivity(intent)
                        onClickEvent?.onClick()
                    } else if (caseType == GenesysConstants.GENESYS_MENTALHEALTH_CHANNEL) {
                        Log.d("GUIDED CARE UTIL", "setCallAction: $caseType")
                        // Mental health reuses the clinician line-of-business value and differs
                        // from the clinician branch only in its request type.
                        val intent = Intent(activity, ChatActivity::class.java)
                            .putExtra(
                                "userData[GVP_LOB]",
                                GenesysConstants.GENESYS_GVP_LOB_CLINICIAN_CHANNEL
                            )
                            .putExtra(
                                "userData[WEB_REQUEST_TYPE]",
                                GenesysConstants.GENESYS_WEB_REQUEST_TYPE_MENTAL_HEALTH_CHANNEL
                            )
                        intent.putExtras(bundleOf("list" to mGetAllCareOptionList))
                        activity?.startActivity(intent)
                        onClickEvent?.onClick()
                    } else if (caseType == GenesysConstants.GENESYS_MEMBERSERVCIES_CHANNEL) {
                        Log.d("GUIDED CARE UTIL", "setCallAction: $caseType")
                        val intent = Intent(activity, ChatActivity::class.java)
                            .putExtra(
                                "userData[GVP_LOB]",
                                GenesysConstants.GENESYS_GVP_LOB_MEMBER_SERVICES_CHANNEL
                            )
                            .putExtra(
                                "userData[WEB_REQUEST_TYPE]",
                                GenesysConstants.GENESYS_WEB_REQUEST_TYPE_MEMBER_SERVICES_CHANNEL
                            )
                        intent.putExtras(bundleOf("list" to mGetAllCareOptionList))
                        activity?.startActivity(intent)
                        onClickEvent?.onClick()
                    }
                }

            }

        } else if (mobileScreen.equals(EpicActivity.ConsultingNurse.name, true)) {
            if (actionBtn == null) {
                // Without a button, the whole message is passed on unsplit.
                consultingNurse(adobeScreen, activity, message)
            } else {
                // The message may be "title<tag>number"; the part after '>' is the number to call
                val messageParts = message?.split("<")?.toTypedArray()
                // Example: "Call <b>123</b>" splits on '<' into "Call ", "b>123" and "/b>"; the
                // title is "Call ", and the parts after the second are ignored.
                val  title=messageParts?.get(0)
                // The !! makes a non-null message a precondition when a button is given; a message
                // without '<' gives one part, which is then both the label and the text passed on.
                if (messageParts?.size!! > 1) {
                    // Continuing the example, "b>123" splits into "b" and "123", so the label
                    // becomes "Call 123" and a tap passes "123".
                    val tagAndNumber = messageParts?.get(1)?.split(">")?.toTypedArray()
                    actionBtn?.text = title + tagAndNumber?.get(1)
                    actionBtn?.setOnClickListener {
                        consultingNurse(adobeScreen, activity, tagAndNumber?.get(1))
                    }
                } else {
                    actionBtn?.text = title
                    actionBtn?.setOnClickListener {
                        consultingNurse(adobeScreen, activity, title)
                    }
                }


            }
        } else if (mobileScreen.equals(EpicActivity.CareChatConsultingNurse.name, true)) {
            if (actionBtn == null) {
                careChat(adobeScreen, null, activity, R.string.care_chat_consulting_nurse_prefs, R.string.care_chat_consulting_nurse_value)
            } else {
                actionBtn?.setText(message)
                actionBtn?.setOnClickListener {
                    careChat(adobeScreen, it, activity, R.string.care_chat_consulting_nurse_prefs, R.string.care_chat_consulting_nurse_value)
                }
            }
        } else if (mobileScreen.equals(EpicActivity.EVisit.name, true)) {
            if (actionBtn == null) {
                // E-visits launch with request code 4 and EpicActivity.SymptomChecker; unlike the
                // care-chat and message listeners, the click version still passes a null view.
                launchActivityForGCN(adobeScreen, null, activity, 4, EpicActivity.SymptomChecker)
            } else {
                actionBtn?.setText(message)
                actionBtn?.setOnClickListener {
                    launchActivityForGCN(adobeScreen, null, activity, 4, EpicActivity.SymptomChecker)
                }
            }

        } else if (mobileScreen.equals(EpicActivity.Locations.name, true)) {
            if (actionBtn == null) {
                locations(adobeScreen, activity)
            } else {
                actionBtn?.setText(message)
                actionBtn?.setOnClickListener {
                    locations(adobeScreen, activity)
                }
            }
        } else if (mobileScreen.equals(EpicActivity.WebView.name, true)) {
            if (actionBtn == null) {
                // Without a button, the title and URL come from getCareOptionsData, and the url
                // and iconType parameters are ignored.
                startWebviewActivity(activity, getCareOptionsData?.title, getPathDomain(getCareOptionsData?.url, activity))
            } else {
                // With a button, the URL comes from the url parameter and is resolved once before
                // any click, so every tap reuses the same converted address.
                val finalPathDomain = getPathDomain(url, activity)
                actionBtn?.text = message
                actionBtn?.setOnClickListener {
                    // The icon type decides both the web view title and the tracking. Email uses a
                    // fixed feedback title, the listed phone, video, schedule, pediatrics and
                    // COVID icons use message as the title, vuc_cross has its own tracking, and
                    // any other icon is routed by URL.
                    if (iconType.equals(activity?.getString(R.string.email_icon), true)) {
                        trackAdobe(adobeScreen)
                        startWebviewActivity(activity, activity?.getString(R.string.MobileAppFeedback_send_us_an_email), finalPathDomain)
                    } else if (iconType.equals(activity?.getString(R.string.phone_icon), true) || iconType.equals(activity?.getString(R.string.video_icon), true) || iconType.equals(activity?.getString(R.string.schedule_icon), true) || iconType.equals(activity?.getString(R.string.pediatrics_icon), true) || iconType.equals(activity?.getString(R.string.covid_vaccine), true) || iconType.equals(activity?.getString(R.string.covid_symptoms), true) || iconType.equals(activity?.getString(R.string.covid_resource), true)) {
                        trackAdobe(adobeScreen)
                        startWebviewActivity(activity, message, finalPathDomain)
                    } else if (iconType.equals(activity?.getString(R.string.vuc_cross), true)) {
                        // Example: adobeScreen "/home/vuc" with message "Start now" sends action
                        // "/home/vuc Start now" with the map {"/home/vuc": "Start now"}. A null
                        // message keeps adobeScreen as the value, and a null adobeScreen leaves
                        // the map empty.
                        val adobeData = HashMap<String, String>()
                        var data = adobeScreen
                        if (adobeScreen != null) {
                            adobeData[adobeScreen] = data ?: ""
                            if (message != null) {
                                adobeData[adobeScreen] = message
                            }
                        }
                        data = "$adobeScreen $message"
                        MobileCore.trackAction(data, adobeData)
                        // These labels are compared case-sensitively, so "start now" falls through
                        // to the chat test. If neither test matches, the tap only sends the
                        // analytics action.
                        if (message.equals("Start now", false) || message.equals("Learn about getting care", false) || message.equals("Get care now", false)) {
                            startWebviewActivity(activity, message, finalPathDomain)
                        } else if (message.equals("Chat now", false) || finalPathDomain.contains("care-chat/chat")) {
                            startWebviewActivityGenesys(activity, message, finalPathDomain, true)
                        }
                    } else {
                        // A URL containing care-chat/chat opens the Genesys web view with the flag
                        // set to true; any other URL opens the plain web view.
                        if (finalPathDomain.contains("care-chat/chat")) {
                            trackAdobe(adobeScreen)
                            startWebviewActivityGenesys(activity, message, finalPathDomain, true)
                        } else {
                            trackAdobe(adobeScreen)
                            startWebviewActivity(activity, message, finalPathDomain)
                        }
                    }


                }
            }

        }
    }

    /**
     * Returns an empty string for a null URL or one containing '$', and otherwise the
     * environment-adjusted URL from EnvironmentLinksUtil. When activity is null, let yields null
     * and toString turns it into the string "null", not an empty one.
     */
    private fun getPathDomain(url: String?, activity: Activity?): String {
        var finalPathDomain = ""
        if (url != null) {
            if (!url.contains("$")) {
                finalPathDomain = activity?.let { EnvironmentLinksUtil(it).convertUrlBasedOnEnv(url) }.toString()
            }
        }
        return finalPathDomain
    }

    /**
     * Both starters hand the URL to GenericWebView after a Uri.parse round trip, and do nothing
     * when activity is null.
     */
    private fun startWebviewActivity(activity: Activity?, message: String?, finalPathDomain: String) {
        activity?.startActivity(GenericWebView.createBaseUrlIntent(activity, message, Uri.parse(finalPathDomain).toString()))
    }

    /**
     * Differs from startWebviewActivity only in forwarding flag to createBaseUrlIntentGenesys;
     * every caller here passes true.
     */
    private fun startWebviewActivityGenesys(activity: Activity?, message: String?, finalPathDomain: String, flag: Boolean) {
        activity?.startActivity(GenericWebView.createBaseUrlIntentGenesys(activity, message, Uri.parse(finalPathDomain).toString(), flag))
    }


    /**
     * Shows the GCN dialog and then attaches its arguments. show only commits a fragment
     * transaction, which runs later, so the arguments are in place when the fragment is created.
     * Besides the option and the full list, the id, title and mobileScreen are also stored as
     * separate strings.
     */
    private fun gcn(
        fragmentManager: FragmentManager?,
        getCareOptionsData: GetAllCareOptions.GetCareOptionsData?,
        mGetAllCareOptionList: List<GetAllCareOptions.GetCareOptionsData>?,
        activity: Activity?
    ) {
        val dialog = GCNFragment.newInstance()
        fragmentManager?.let { dialog.show(it, "gcn_fragment") }
        val bundle = bundleOf(
            "getCareOptionsData" to getCareOptionsData,
            "getAllCareOptionsList" to mGetAllCareOptionList
        )
        bundle.putString("Id", getCareOptionsData?.id)
        bundle.putString("title", getCareOptionsData?.title)
        bundle.putString("mobileScreen", getCareOptionsData?.mobileScreen)
        dialog.arguments = bundle
        val adobeData = HashMap<String, String>()
        // activity!! requires a non-null activity, though the dialog has already been shown by
        // this point. Key and value are the same path, with the home label joined directly to the
        // title; for example, "Home" and "Urgent care" give "/HomeUrgent care".
        adobeData["/" + activity!!.getString(R.string.NavigationMenu_home) + getCareOptionsData?.title] = "/" + activity.getString(R.string.NavigationMenu_home) + getCareOptionsData?.title
        MobileCore.trackAction("/${activity.getString(R.string.NavigationMenu_home)}${getCareOptionsData?.title}", adobeData)
    }

    private fun gcnGetCareNow(
        fragmentManager: FragmentManager?,
        getCareOptionsData: GetAllCareOptions.GetCareOptionsData?,
        activity: Activity?,
        mGetAllCareOptionList: List<GetAllCareOptions.GetCareOptionsData>?
    ) {
        // Opens the new-health-concern dialog; unlike gcn, it passes only strings, and it also
        // includes the description.
        val dialog = NewHealthConcernFragment.newInstance()
        fragmentManager?.let { dialog.show(it, "new_health_concern_fragment") }
        val bundle = Bundle()
        bundle.putString("Id", getCareOptionsData?.id)
        bundle.putString("title", getCareOptionsData?.title)
        // The key is a string resource and the value is the id of the last list entry. A null list
        // stores null, but a non-null list must be non-empty, or get(size - 1) throws
        // IndexOutOfBoundsException.
        bundle.putString(activity?.getString(R.string.showAllCareCategoryId), mGetAllCareOptionList?.get(mGetAllCareOptionList.size - 1)?.id)
        bundle.putString("Description", getCareOptionsData?.description)
        dialog.arguments = bundle
        val adobeData = HashMap<String, String>()
        adobeData["/" + activity!!.getString(R.string.NavigationMenu_home) + getCareOptionsData?.title] = "/" + activity.getString(R.string.NavigationMenu_home) + getCareOptionsData?.title
        MobileCore.trackAction("/${activity.getString(R.string.NavigationMenu_home)}${getCareOptionsData?.title}", adobeData)

    }

    private fun gcnContactMemberServices(
        fragmentManager: FragmentManager?,
        getCareOptionsData: GetAllCareOptions.GetCareOptionsData?,
        activity: Activity?
    ) {
        // Opens the contact-member-service dialog with only id and title as arguments.
        val dialog = ContactMemberServiceFragment.newInstance()
        fragmentManager?.let { dialog.show(it, "contact_member_service_fragment") }
        val bundle = Bundle()
        bundle.putString("Id", getCareOptionsData?.id)
        bundle.putString("title", getCareOptionsData?.title)
        dialog.arguments = bundle
        val adobeData = HashMap<String, String>()
        adobeData["/" + activity?.getString(R.string.NavigationMenu_home) + getCareOptionsData?.title] = "/" + activity?.getString(R.string.NavigationMenu_home) + getCareOptionsData?.title
        // The map above reads activity with ?., but this !! still requires a non-null activity.
        MobileCore.trackAction("/${activity!!.getString(R.string.NavigationMenu_home)}${getCareOptionsData?.title}", adobeData)

    }

    private fun gcnHealthCareConcern(
        fragmentManager: FragmentManager?,
        getCareOptionsData: GetAllCareOptions.GetCareOptionsData?,
        activity: Activity?,
        mGetAllCareOptionList: List<GetAllCareOptions.GetCareOptionsData>?
    ) {
        // Same shape as gcnGetCareNow, with the same last-entry rule, but it opens the
        // ongoing-medical-conditions dialog and sends no description.
        val dialog = OngoingMedicalConditionsFragment.newInstance()
        fragmentManager?.let { dialog.show(it, "ongoing_medical_fragment") }
        val bundle = Bundle()
        bundle.putString("Id", getCareOptionsData?.id)
        bundle.putString("title", getCareOptionsData?.title)
        bundle.putString(activity?.getString(R.string.showAllCareCategoryId), mGetAllCareOptionList?.get(mGetAllCareOptionList.size - 1)?.id)
        dialog.arguments = bundle

        val adobeData = HashMap<String, String>()
        adobeData["/" + activity!!.getString(R.string.NavigationMenu_home) + getCareOptionsData?.title] = "/" + activity.getString(R.string.NavigationMenu_home) + getCareOptionsData?.title
        MobileCore.trackAction("/${activity.getString(R.string.NavigationMenu_home)}${getCareOptionsData?.title}", adobeData)

    }

    /**
     * Tracks the screen first, then opens the locations map with the fixed "URGENT_CARE" argument.
     */
    private fun locations(adobeScreen: String?,  activity: Activity?) {
        trackAdobe(adobeScreen)
        activity?.startActivity(LocationsMap.createIntent(activity, "URGENT_CARE"))
    }

    /**
     * In the button path, message is either the part after '>' or the whole title, so that is the
     * text PhoneNumberUtil receives.
     */
    private fun consultingNurse(adobeScreen: String?,  activity: Activity?, message: String?) {
        trackAdobe(adobeScreen)
        PhoneNumberUtil.callOrSharePhoneNumber(activity, message)
    }

    /**
     * Only relabels the button and replaces its click listener with one that sends the analytics
     * action; it opens nothing itself, and with a null button it has no effect.
     */
    private fun messagAction(actionBtn: Button?, message: String?, adobeScreen: String?) {
        actionBtn?.setText(message)
        actionBtn?.setOnClickListener {
            trackAdobe(adobeScreen)
        }
    }

    /**
     * Sends analytics, passes the view and target to ConfigurationUtil, and then starts the
     * current activity's own launching intent for a result. resultCode is used as the request
     * code: 1 for care chat, 2 for messages and 4 for e-visits in this object.
     */
    private fun launchActivityForGCN(adobeScreen: String?, v: View?, activity: Activity?, resultCode: Int, eVisit: EpicActivity) {
        trackAdobe(adobeScreen)
        ConfigurationUtil.checkFeatureAvailability(v, eVisit)
        activity?.startActivityForResult(activity.intent, resultCode)
    }

    /**
     * Uses adobeScreen as both the action name and the single context entry; for example,
     * "/home/chat" sends action "/home/chat" with {"/home/chat": "/home/chat"}. A null screen
     * sends nothing.
     */
    private fun trackAdobe(adobeScreen: String?) {
        val adobeData = HashMap<String, String>()
        if (adobeScreen != null) {
            adobeData[adobeScreen] = adobeScreen
        }
        adobeScreen?.let { MobileCore.trackAction(it, adobeData) }
    }

    /**
     * Stops and resets the idle timer, launches with request code 1 and EpicActivity.CareChat, and
     * then records which chat was chosen. Both int arguments are string resource ids: the first is
     * resolved as the preference key, the second as its stored value, and apply writes them
     * asynchronously.
     */
    private fun careChat(adobeScreen: String?, v: View?, activity: Activity?, careChatProviderPrefs: Int, careChatProviderValue: Int) {
        WPAPIIdleTimer.stopTimer()
        WPAPIIdleTimer.resetTimer()
        launchActivityForGCN(adobeScreen, v, activity, 1, EpicActivity.CareChat)
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(activity).edit()
        sharedPref.putString(activity?.getString(careChatProviderPrefs), activity?.getString(careChatProviderValue))
        sharedPref.apply()
    }

    /**
     * Maps an icon type to a drawable by testing string resources and a few literal names in
     * order; the first match wins, and a null or unmatched type leaves the image unchanged.
     * email_icon and message_icon both give ic_messaging, and chat_icon and messages_icon share
     * ic_carechat.
     */
    fun setIvIcon(iconType: String?, imageView: ImageView, activity: Activity) {
        if (iconType.equals(activity.getString(R.string.schedule_icon), true)) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_schedule_appointment))
        } else if (iconType.equals(activity.getString(R.string.urgent_care_icon), true)) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.urgent_care_icon))
        } else if (iconType.equals(activity.getString(R.string.email_icon), true)) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_messaging))
        } else if (iconType.equals(activity.getString(R.string.chat_icon), true) || iconType.equals(activity.getString(R.string.messages_icon), true)) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_carechat))
        } else if (iconType.equals(activity.getString(R.string.nurse_icon), true)) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_nurse_advice))
        } else if (iconType.equals(activity.getString(R.string.message_icon), true)) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_messaging))
        } else if (iconType.equals(activity.getString(R.string.evisit_icon), true)) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_evisits))
        } else if (iconType.equals(activity.getString(R.string.phone_icon), true)) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_phone))
        } else if (iconType.equals(activity.getString(R.string.video_icon), true)) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_iconvideo))
        } else if (iconType.equals(activity.getString(R.string.pediatrics_icon), true)) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_iconpediatrician))
        } else if (iconType.equals(activity.getString(R.string.covid_symptoms), true) || iconType.equals("screen", true)) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_icon_symptoms_testing))
        } else if (iconType.equals(activity.getString(R.string.covid_vaccine), true) || iconType.equals("syringe", false)) {
            // Unlike the other checks, the literal "syringe" is compared case-sensitively, so
            // "Syringe" does not match it.
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_icon_vaccination))
        } else if (iconType.equals(activity.getString(R.string.covid_resource), true)) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_icon_resources))
        } else if (iconType.equals(activity.getString(R.string.vuc_cross), true)) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_cross_arrow_clockwise_circle_illustrative))
        } else if (iconType.equals("search", true)) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_ongoing_medical_condition))
        } else if (iconType.equals("home", true)) {
            imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_home))
        }
    }


    fun setDetails(costDetails: String?, gncCostDetails: TextView) {
        // Compact mode separates block-level HTML elements with single line breaks instead of
        // blank lines.
        gncCostDetails.text = Html.fromHtml(costDetails, Html.FROM_HTML_MODE_COMPACT)
    }


    /**
     * Makes the sheet view with the given id fill its parent and, after layout, sets the peek
     * height from the view's measured height. A diagonal of at least 7 inches, or a call from
     * sign-in, peeks the full height; otherwise it peeks 150 px less. dialog must be non-null,
     * since requireNonNull throws NullPointerException.
     */
    fun setBottomDialogHeight(dialog: Dialog?, view: View, id: Int, fromSignIn: Boolean, activity: Activity?) {
        val bottomSheet: View? = Objects.requireNonNull<Dialog>(dialog).findViewById<View?>(id)
        val layoutParams = bottomSheet?.layoutParams
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Example: 1080 by 1920 px at 420 dpi gives 2.57 by 4.57 inches and a diagonal of about
        // 5.24, which is below 7. With a null activity the metrics stay zero, 0/0 is NaN, and NaN
        // >= 7.0 is false, so the small-screen rule applies.
        val widthInches = displayMetrics.widthPixels / displayMetrics.xdpi
        val heightInches = displayMetrics.heightPixels / displayMetrics.ydpi
        val diagonalInches = sqrt((widthInches * widthInches + heightInches * heightInches).toDouble())
        // post defers the work until after layout, so measuredHeight is set. The view's parent
        // must have CoordinatorLayout params, and their behavior must be a BottomSheetBehavior, or
        // the casts throw ClassCastException.
        view.post {

            val parent = view.parent as View
            val params = parent.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior
            val bottomSheetBehavior: BottomSheetBehavior<*>? = behavior as BottomSheetBehavior<*>?
            if (diagonalInches >= 7.0) {
                // requireNonNull throws if the parent has no behavior, so the ?. never sees null.
                Objects.requireNonNull(bottomSheetBehavior)?.peekHeight = view.measuredHeight
            } else {
                if (fromSignIn) {
                    Objects.requireNonNull(bottomSheetBehavior)?.peekHeight = view.measuredHeight
                } else {

                    // The 150 is in pixels rather than dp, so the visible reduction varies with
                    // density; for example, a measured height of 900 gives a peek of 750.
                    Objects.requireNonNull(bottomSheetBehavior)?.peekHeight = view.measuredHeight - 150
                }
            }


        }
    }

    /**
     * Only an exact match with one of the four upper-cased channel names returns a channel type; a
     * null or unmatched url returns "none". The comparison is exact, so the caller's upper-casing
     * is what makes the match case-insensitive.
     */
    private fun getGenesysCardChannelType(url: String?): String {
        // A matching channel name minus its first 8 characters is the channel type
        if (url == GenesysConstants.FARMACY_GENESYS_CHANNEL.uppercase()) {
            // drop returns an empty string when the name has 8 or fewer characters.
            return url.drop(8)
        } else if (url == GenesysConstants.CLINICIAN_GENESYS_CHANNEL.uppercase()) {
            return url.drop(8)
        } else if (url == GenesysConstants.MENTALHEALTH_GENESYS_CHANNEL.uppercase()) {
            return url.drop(8)
        } else if (url == GenesysConstants.MEMBERSERVCIES_GENESYS_CHANNEL.uppercase()) {
            return url.drop(8)
        }
        return "none"
    }

    /**
     * Returns the first option whose mobileScreen equals the given one ignoring case, or null for
     * a null list or no match; a later duplicate is never returned.
     */
    fun getCareOptionByMobileScreen(mGetAllCareOptionList: List<GetAllCareOptions.GetCareOptionsData>?, mobileScreen: String?): GetAllCareOptions.GetCareOptionsData? {
        if (mGetAllCareOptionList != null) {
            for (data in mGetAllCareOptionList) {
                if (data.mobileScreen.equals(mobileScreen, true)) {
                    return data
                }
            }
        }
        return null
    }

    /**
     * Runs setCallAction with no button, so the chosen action happens at once. message, url,
     * iconType, adobeScreen and onClickEvent stay null, so WebView reads its title and URL from
     * getCareOptionsData and trackAdobe sends nothing.
     */
    fun setCallActionForGCN(
        mobileScreen: String,
        parentFragmentManager: FragmentManager,
        getCareOptionsData: GetAllCareOptions.GetCareOptionsData,
        mGetAllCareOptionList: List<GetAllCareOptions.GetCareOptionsData>,
        activity: Activity
    ) {
        setCallAction(
            mobileScreen = mobileScreen,
            activity = activity,
            getCareOptionsData = getCareOptionsData,
            fragmentManager = parentFragmentManager,
            mGetAllCareOptionList = mGetAllCareOptionList
        )
    }
}
