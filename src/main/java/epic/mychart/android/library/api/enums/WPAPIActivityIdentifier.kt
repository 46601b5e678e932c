package epic.mychart.android.library.api.enums

import android.net.Uri
import com.brivitra.patientengagement.core.deeplink.DeepLinkFeatureIdentifier
import epic.mychart.android.library.api.interfaces.IWPPerson
import epic.mychart.android.library.general.PatientAccess
import epic.mychart.android.library.messages.MessagesActivity
import epic.mychart.android.library.utilities.DateUtil
import epic.mychart.android.library.utilities.StringHelper
import java.io.Serializable
import java.util.Date
import kotlin.jvm.JvmStatic
import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties

/**
 * Identifies an activity that can be opened through a deep link.
 * */
sealed class WPAPIActivityIdentifier(val feature: DeepLinkFeatureIdentifier?) : Serializable {

    open fun deepLinkUrl(): String? {
        return feature?.run { "epichttp://${feature.getFeatureString()}" }
    }

    companion object {
        /**
         * Builds the query from params in the map's iteration order. mapOf keeps insertion order,
         * so keys appear in the order each subclass lists them. Keys are written as given and
         * values go through Uri.encode. An empty map yields an empty string, so the caller's URL
         * then has no ? at all. Example: workflow=ticket and tktId=A B gives
         * ?workflow=ticket&tktId=A%20B.
         */
        private fun buildQuery(params: Map<String, String>): String {
            if (params.isEmpty()) return ""

            val builder = StringBuilder()
            for (key in params.keys) {
                builder.append(key).append("=")
                // params[key] is never null here, because key comes from params.keys and the map's
                // values are non-null Strings.
                val paramValue = Uri.encode(params[key])
                // Every pair ends with &, so the loop needs no check for whether a pair comes
                // first.
                builder.append(paramValue.replace(" ", "%20")).append("&")
            }
            // remove the last & symbol before prepending a query identifier
            if (builder[builder.length - 1] == '&') {
                // A non-empty map always leaves exactly one trailing &, and it is dropped so the
                // query ends on the last value.
                builder.deleteCharAt(builder.length - 1)
            }
            // The ? is added here, so callers append the result directly after the feature string.
            return "?$builder"
        }

        @JvmStatic
        val allCases: List<WPAPIActivityIdentifier>
            get() = listOf(
                Undefined(),
                AccountDeactivation(),
                AccountSettings(),
                AddFlowsheetReadings("String"),
                Allergies(),
                AppointmentArrivalSetup(),
                AppointmentAVS("String"),
                AppointmentNotes("String"),
                AppointmentList(),
                AppointmentTicketDecline("String"),
                AppointmentTicketScheduling("String"),
                AskAQuestion(),
                BillingAutoPay("String", "String"),
                BillingCustomerService("String", "String"),
                BillingSummary(),
                BillingPayment("String", "String"),
                CareJourneys(),
                CareTeam(),
                ChangePassword(),
                ChangeShortcuts(),
                Claims(),
                CommunicationPreferences(),
                ContactVerification(),
                ContinuingCare("String"),
                Copyright(),
                CovidStatus(),
                CustomerService(),
                DocumentDownload("String", null, null),
                DocumentHub(),
                DrivingDirections("String", null, null),
                EcheckIn("String", false),
                Education(),
                EducationTableOfContents("String"),
                EducationPoint("String", null, null, null),
                EmailVerification(),
                Evisit(),
                FamilyAccess(),
                FeatureLibrary(),
                FinancialAssistance(),
                FutureAppointmentDetails("String"),
                HealthIssues(),
                HealthLinks(),
                HealthSummary(),
                HistoryQuestionnaire(),
                Immunizations(),
                InsuranceCard(),
                InsuranceSummary(),
                InsuranceCoverageDetails(),
                Letters(),
                LinkMyAccounts(),
                ManageLinkedDevices(),
                MedicalAdvice(),
                Medications(),
                Messages(),
                MessageDetails("String"),
                MobileVerification(),
                MyChartNowHome(),
                MyDocuments(),
                OnDemandVideoVisit("String"),
                OnMyWay(),
                OpenAttachment("String", null, null),
                PaperlessBilling(),
                PatientEstimates(),
                PersonalInformation(),
                Personalize(),
                PremiumBilling(),
                PreventiveCare(),
                PregnancyHubEnroll(),
                ProviderDetails("String", false, null),
                ProviderFinder(),
                Questionnaires(),
                ReportViewer("String"),
                ResearchStudies(),
                Scheduling(),
                ShareEverywhere(),
                SharingHub(),
                StartVideoVisit("String", false),
                SymptomChecker(),
                TestResults(),
                TestResultDetails("", false),
                TiffAttachment("String", null, null),
                ToDo(),
                ToDoChanges(),
                ToDoChangeDetails("String", "String"),
                ToDoLinkTask("String", "String"),
                ToDoOverdue(),
                TrackMyHealth(),
                TrendsDashboard(),
                UpcomingOrders(),
                VideoVisitParticipants()
            )
    }

    // Has no feature and therefore no deep link.
    class Undefined() : WPAPIActivityIdentifier(null)

    class AccountDeactivation() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.ACCOUNT_DEACTIVATION)

    class AccountSettings() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.ACCOUNT_SETTINGS)

    class AddFlowsheetReadings(val episodeId: String) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.ADD_FLOWSHEET_READINGS) {

        override fun deepLinkUrl(): String? {
            return feature?.run {
                val queryParams = mapOf("id" to episodeId)
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class Allergies() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.ALLERGIES)

    /**
     * The only subclass here whose query depends on the runtime type of another object. Its
     * parameters come from buildParams, which needs person to be a PatientAccess.
     */
    class AppointmentArrivalCheckIn(val csn: String, val person: IWPPerson, val appointmentTime: Date, val selfArrivalMechanism: WPAPIAppointmentSelfArrivalMechanism) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.APPOINTMENT_ARRIVAL_CHECKIN) {

        /**
         * When person is a PatientAccess, returns csn, the appointment time as ISO 8601 text, that
         * person's patientIndex and two flags derived from selfArrivalMechanism. Otherwise it
         * returns an empty map, and deepLinkUrl then yields the feature URL with no query.
         */
        private fun buildParams(): Map<String, String> {
            (person as? PatientAccess)?.run {
                val formattedStartTime = Uri.encode(
                        DateUtil.formatDate(null, appointmentTime, DateUtil.DateFormatType.ISO_8601)
                )
                // At most one flag can be true. BLUETOOTH_BEACONS sets
                // isInitiatedWithBeacons=true, USER_INITIATED sets isUserInitiated=true, and any
                // other mechanism sends both as false.
                return mapOf(
                    "csn" to csn,
                    "startTime" to formattedStartTime,
                    "patientIndex" to patientIndex.toString(),
                    "isInitiatedWithBeacons" to (selfArrivalMechanism == WPAPIAppointmentSelfArrivalMechanism.BLUETOOTH_BEACONS).toString(),
                    "isUserInitiated" to (selfArrivalMechanism == WPAPIAppointmentSelfArrivalMechanism.USER_INITIATED).toString()
                )
            }
            // Reached only when the cast to PatientAccess fails, because otherwise the run block
            // returns from the function.
            return HashMap()
        }

        override fun deepLinkUrl(): String? {
            return feature?.run {
                "epichttp://${feature.getFeatureString()}${buildQuery(buildParams())}"
            }
        }
    }

    class AppointmentArrivalSetup() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.APPOINTMENT_ARRIVAL_SETUP)

    /**
     * Targets PAST_APPOINTMENT with the dat key. AppointmentNotes uses the same feature and builds
     * its URL on top of this one.
     */
    class AppointmentAVS(val dat: String) : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.PAST_APPOINTMENT) {

        override fun deepLinkUrl(): String? {
            return feature?.run {
                val queryParams = mapOf("dat" to dat)
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class AppointmentNotes(val dat: String) : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.PAST_APPOINTMENT) {

        override fun deepLinkUrl(): String? {
            return AppointmentAVS(dat).deepLinkUrl() + "&submode=notes"
        }
    }

    class AppointmentList() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.APPOINTMENTS)

    class AppointmentTicketDecline(val encryptedTicketId: String) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.APPOINTMENT_TICKET_DECLINE) {
        /**
         * Sends the ticket id, exactly as the caller gives it, under the key ticketId.
         */
        override fun deepLinkUrl(): String? {
            return feature?.run {
                val queryParams = mapOf("ticketId" to encryptedTicketId)
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class AppointmentTicketScheduling(val encryptedTicketId: String) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.SCHEDULING) {

        override fun deepLinkUrl(): String? {
            return feature?.run {
                // Uses the same SCHEDULING feature as Scheduling but adds a query. The fixed
                // workflow=ticket comes first, then the ticket id under tktId. A plain Scheduling
                // instance produces the same prefix with no query.
                val queryParams = mapOf("workflow" to "ticket", "tktId" to encryptedTicketId)
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class AskAQuestion() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.ASK_QUESTION)

    class BillingAutoPay(val accountId: String?, val context: String?) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.BILLING_AUTO_PAY) {

        override fun deepLinkUrl(): String? {
            return feature?.run {
                // orEmpty keeps both keys present even when the arguments are null. So null
                // account and null context give ?ID=&context=.
                val queryParams = mapOf("ID" to accountId.orEmpty(), "context" to context.orEmpty())
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class BillingCustomerService(val encryptedAccountId: String, val encryptedBillingContext: String) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.BILLING_CUSTOMER_SERVICE) {

        override fun deepLinkUrl(): String? {
            return feature?.run {
                // Both values are required and are sent under account and context, in that order.
                val queryParams = mapOf("account" to encryptedAccountId, "context" to encryptedBillingContext)
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class BillingSummary() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.BILLING)

    class BillingPayment(val accountId: String?, val context: String?) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.BILLING_PAYMENTS) {

        override fun deepLinkUrl(): String? {
            return feature?.run {
                // Same keys and null handling as BillingAutoPay, under the BILLING_PAYMENTS
                // feature.
                val queryParams = mapOf("ID" to accountId.orEmpty(), "context" to context.orEmpty())
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class CareJourneys() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.CARE_JOURNEYS)

    class CareTeam() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.CARE_TEAM)

    class ChangePassword() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.CHANGE_PASSWORD)

    class ChangeShortcuts() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.SHORTCUT_PERSONALIZATION)

    class Claims() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.CLAIMS)

    class CommunicationPreferences() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.COMMUNICATION_PREFERENCES)

    class ContactVerification() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.CONTACT_VERIFICATION)

    class ContinuingCare(val encounterCsn: String) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.CONTINUING_CARE) {

        override fun deepLinkUrl(): String? {
            return feature?.run {
                // encounterCsn is sent under the key nowEncounterCSN.
                val queryParams = mapOf("nowEncounterCSN" to encounterCsn)
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class Copyright() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.COPYRIGHT)

    class CovidStatus() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.COVID_STATUS)

    class CustomerService() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.CUSTOMER_SERVICE)

    class DocumentDownload(val dcsId: String, val dcsExt: String?, val orgId: String?) :
            WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.DOCUMENT_DOWNLOAD) {
        override fun deepLinkUrl(): String? {
            return feature?.run {
                // Only dcsId must be non-null. A missing extension or org becomes an empty value,
                // so all three keys always appear in the URL.
                val queryParams = mapOf(
                        "dcsId" to dcsId,
                        "dcsExt" to dcsExt.orEmpty(),
                        "org" to orgId.orEmpty()
                )
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class DocumentHub() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.DOCUMENT_HUB)

    class DrivingDirections(val address: String, val latitude: String?, val longitude: String?) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.DRIVING_DIRECTIONS) {

        override fun deepLinkUrl(): String? {
            return feature?.run {
                // Coordinates are sent only when both are present, and the null check smart-casts
                // them to String for the map. If either is null, only the address is sent: address
                // A with latitude 1 and a null longitude gives ?address=A.
                val queryParams = if (latitude != null && longitude != null)
                    mapOf("address" to address, "latitude" to latitude, "longitude" to longitude)
                else
                    mapOf("address" to address)
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    /**
     * Here the flag defaults to true, while FutureAppointmentDetails, StartVideoVisit and
     * TestResultDetails default to false. It is a var, so deepLinkUrl and equals read whatever
     * value it holds when they are called.
     */
    class EcheckIn(val csn: String, var isCsnEncrypted: Boolean = true) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.ECHECKIN) {

        override fun deepLinkUrl(): String? {
            return feature?.run {
                // The flag is sent as the text true or false.
                val queryParams = mapOf(
                    "csn" to csn,
                    "isCsnEncrypted" to isCsnEncrypted.toString()
                )
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class EducationPoint(val iedId: String, val taskId: String?, val taskInstant: String?, val taskTitle: String?) :
            WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.EDUCATION_POINT) {
        override fun deepLinkUrl(): String? {
            return feature?.run {
                // Only iedID must be non-null. The task fields fall back to empty strings, so
                // every URL carries all four keys in this order.
                val queryParams = mapOf(
                        "iedID" to iedId,
                        "ltkID" to taskId.orEmpty(),
                        "ltkInstant" to taskInstant.orEmpty(),
                        "taskTitle" to taskTitle.orEmpty())
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class Education() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.EDUCATION)

    /**
     * Shares the EDUCATION feature with Education, so the two URLs differ only by this titleId
     * query.
     */
    class EducationTableOfContents(val titleId: String) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.EDUCATION) {

        override fun deepLinkUrl(): String? {
            return feature?.run {
                val queryParams = mapOf("titleId" to titleId)
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class EmailVerification() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.EMAIL_VERIFICATION)

    class Evisit() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.EVISIT)

    class FamilyAccess() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.FAMILY_ACCESS)

    class FeatureLibrary() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.FEATURE_LIBRARY)

    class FinancialAssistance() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.FINANCIAL_ASSISTANCE)

    class FutureAppointmentDetails(val csn: String, var isCsnEncrypted: Boolean = false) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.FUTURE_APPOINTMENT) {

        override fun deepLinkUrl(): String? {
            // The flag picks the key rather than adding a parameter. csn C1 with the flag set
            // gives ?ecsn=C1, and with it unset gives ?csn=C1.
            val csnKey = if (isCsnEncrypted) "ecsn" else "csn"
            return feature?.run {
                val queryParams = mapOf(csnKey to csn)
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class HealthIssues() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.HEALTH_ISSUES)

    class HealthLinks() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.HEALTH_LINKS)

    class HealthSummary() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.HEALTH_SUMMARY)

    class HistoryQuestionnaire() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.HISTORY_QNR)

    class Immunizations() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.IMMUNIZATIONS)

    class InsuranceCard() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.INSURANCE_CARD)

    class InsuranceSummary() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.INSURANCE_SUMMARY)

    class InsuranceCoverageDetails() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.INSURANCE_COVERAGE_DETAILS)

    class Letters() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.LETTERS)

    class LinkMyAccounts() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.COMMUNITY_MANAGE)

    class ManageLinkedDevices() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.MANAGE_LINKED_DEVICES)

    class MedicalAdvice() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.MEDICAL_ADVICE)

    class Medications() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.MEDICATIONS)

    class Messages() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.MESSAGES)

    class MessageDetails(val messageId: String) : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.MESSAGE_DETAILS) {
        override fun deepLinkUrl(): String? {
            return feature?.run {
                // The key name comes from the MessagesActivity constant, not a literal here, so
                // both places use the same string.
                val queryParams = mapOf(MessagesActivity.MESSAGE_ID_KEY to messageId)
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class MobileVerification() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.MOBILE_VERIFICATION)

    class MyChartNowHome() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.MYCHART_NOW_HOME)

    class MyDocuments() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.MY_DOCUMENTS)

    class OnDemandVideoVisit(val reasonForVisitId: String?) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.ON_DEMAND_TELEHEALTH) {

        override fun deepLinkUrl(): String? {
            // A null or empty id yields no query. Otherwise the same id is sent under both rfvId
            // and selRfvId: R1 gives ?rfvId=R1&selRfvId=R1. Unlike most subclasses, the query is
            // built before the feature check.
            val queryParams = if (StringHelper.isNullOrEmpty(reasonForVisitId))
                ""
            else
                buildQuery(mapOf("rfvId" to reasonForVisitId!!, "selRfvId" to reasonForVisitId))
            return feature?.run { "epichttp://${feature.getFeatureString()}$queryParams" }
        }
    }

    class OnMyWay() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.ON_MY_WAY)

    class OpenAttachment(val dcsId: String, val dcsExt: String?, val orgId: String?) :
            WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.OPEN_ATTACHMENT) {
        override fun deepLinkUrl(): String? {
            return feature?.run {
                // Same three keys and the same empty-string fallback as DocumentDownload, under
                // the OPEN_ATTACHMENT feature.
                val queryParams = mapOf("dcsId" to dcsId, "dcsExt" to dcsExt.orEmpty(), "org" to orgId.orEmpty())
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class PaperlessBilling() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.PAPERLESS_BILLING)

    class PatientEstimates() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.PATIENT_ESTIMATES)

    class PersonalInformation() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.PERSONAL_INFORMATION)

    class Personalize() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.PERSONALIZE)

    class PregnancyHubEnroll() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.PREGNANCY_HUB_ENROLL)

    class PremiumBilling() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.PREMIUM_BILLING)

    class PreventiveCare() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.PREVENTIVE_CARE)

    /**
     * isProviderIdEncrypted has a default, but orgId after it has none. Callers must therefore
     * still pass orgId, either positionally or by name.
     */
    class ProviderDetails(val providerId: String, val isProviderIdEncrypted: Boolean = false, val orgId: String?) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.PROVIDER_DETAILS) {

        override fun deepLinkUrl(): String? {
            return feature?.run {
                // orgId may be null. filterValues removes that entry, and the cast gives the map
                // back its non-null value type. For example, id P1, not encrypted, with a null org
                // gives ?id=P1&isIdEncrypted=false and no h2g_org_id key.
                val queryParams = mapOf(
                    "id" to providerId, "isIdEncrypted" to isProviderIdEncrypted.toString(),
                    "h2g_org_id" to orgId
                )
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams.filterValues { it != null } as Map<String, String>)}"
            }
        }
    }

    class ProviderFinder() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.PROVIDER_FINDER)

    class Questionnaires() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.QUESTIONNAIRES)

    class ResearchStudies() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.RESEARCH_STUDIES)

    class ReportViewer(val reportMnemonic: String) : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.REPORT_VIEWER) {
        override fun deepLinkUrl(): String? {
            return feature?.run {
                // The mnemonic is sent under reportMnemonic with no further handling.
                val queryParams = mapOf("reportMnemonic" to reportMnemonic)
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class Scheduling() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.SCHEDULING)

    class ShareEverywhere() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.SHARE_EVERYWHERE)

    class SharingHub() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.SHARING_HUB)

    class StartVideoVisit(val csn: String, var isCsnEncrypted: Boolean = false) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.START_VIDEO_VISIT) {

        override fun deepLinkUrl(): String? {
            return feature?.run {
                // Sends csn with the flag as text. With the default here, csn C1 gives
                // ?csn=C1&isCsnEncrypted=false.
                val queryParams = mapOf(
                    "csn" to csn,
                    "isCsnEncrypted" to isCsnEncrypted.toString()
                )
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class SymptomChecker() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.SYMPTOM_CHECKER)

    class TestResults() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.TEST_RESULTS)

    class TestResultDetails(val orderId: String, var isOrderIdEncrypted: Boolean = false) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.TEST_RESULT_DETAIL) {

        override fun deepLinkUrl(): String? {
            return feature?.run {
                // The order id is sent together with its encryption flag as the text true or
                // false.
                val queryParams = mapOf(
                    "orderId" to orderId,
                    "isOrderIdEncrypted" to isOrderIdEncrypted.toString()
                )
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class TiffAttachment(val dcsId: String, val dcsExt: String?, val orgId: String?) :
            WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.TIFF_ATTACHMENT) {
        override fun deepLinkUrl(): String? {
            return feature?.run {
                // Same keys and null handling as OpenAttachment, under the TIFF_ATTACHMENT
                // feature.
                val queryParams = mapOf("dcsId" to dcsId, "dcsExt" to dcsExt.orEmpty(), "org" to orgId.orEmpty())
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class ToDo() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.TODO)

    class ToDoChanges() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.TODO_CHANGES)

    class ToDoChangeDetails(val changeId: String, val changeDAT: String) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.TODO_CHANGE_DETAILS) {

        override fun deepLinkUrl(): String? {
            return feature?.run {
                // Both values are required and are sent under changeId and changeDAT.
                val queryParams = mapOf("changeId" to changeId, "changeDAT" to changeDAT)
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class ToDoLinkTask(val ltkID: String, val ltkInstant: String) :
        WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.TODO_LINK_TASK) {

        override fun deepLinkUrl(): String? {
            return feature?.run {
                // Both task values are required and are sent under ltkID and ltkInstant, the same
                // keys EducationPoint uses for its task fields.
                val queryParams = mapOf("ltkID" to ltkID, "ltkInstant" to ltkInstant)
                "epichttp://${feature.getFeatureString()}${buildQuery(queryParams)}"
            }
        }
    }

    class ToDoOverdue() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.TODO_OVERDUE)

    class TrackMyHealth() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.TRACK_MY_HEALTH)

    class TrendsDashboard() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.TRENDS_DASHBOARD)

    class UpcomingOrders() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.UPCOMING_ORDERS)

    class VideoVisitParticipants() : WPAPIActivityIdentifier(feature = DeepLinkFeatureIdentifier.VIDEO_VISIT_PARTICIPANTS)

    /**
     * Two instances are equal only when they have the same concrete class and every property
     * declared by that class matches. So any two instances of a subclass with no properties, such
     * as Messages, are equal. feature is declared on the base class and is not read here, but each
     * subclass always passes the same feature.
     */
    override fun equals(other: Any?): Boolean {
        /**
         * Comparing the KClass objects rejects different subclasses even when they share a feature
         * and values. For example, AppointmentAVS and AppointmentNotes with the same dat are not
         * equal.
         */
        if (other !is WPAPIActivityIdentifier || other::class != this::class) return false
        /**
         * declaredMemberProperties comes from kotlin-reflect and lists only the properties
         * declared in the runtime subclass, such as csn and isCsnEncrypted for EcheckIn.
         */
        with(this@WPAPIActivityIdentifier::class.declaredMemberProperties) {
            forEach {
                @Suppress("UNCHECKED_CAST")
                val property = it as KProperty1<Any, *>
                val value = property.get(this@WPAPIActivityIdentifier)
                val otherValue = property.get(other)
                //A property matches if its values are equal or, failing that, if their stringified values match.
                if (!(value != null && value == otherValue) && value.toString() != otherValue.toString()) {
                    // The first property that does not match ends the comparison with false.
                    return false
                }
            }
        }
        //If it gets here, that means all the properties were equal and the object must also be equal.
        return true
    }

}
