/*
 * Models one organization shown as a page in the linked-accounts pager of the home feed, and
 * decides which redirect action its button shows. An item is built either from a service
 * Organization, for an active or failed link, or from a favorite phonebook entry. Link
 * constructors delegate to the Organization constructor, which copies identifiers and resolves the
 * phonebook orgId through the cached phonebook entries. When the same organization appears in more
 * links, the update methods merge into the existing item: missing fields are filled, subject
 * account ids accumulate without duplicates, and the alert and failed flags only turn on.
 * updateSwitchText should run once the subject ids are complete, since the home action's label
 * depends on them.
 */
package com.brivitra.patientengagement.homepage.itemfeed.webservice.linkedaccounts

import android.content.Context

import com.brivitra.patientengagement.core.component.ComponentAPIKey
import com.brivitra.patientengagement.core.component.ComponentAPIProvider
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI
import com.brivitra.patientengagement.core.session.IPEPerson
import com.brivitra.patientengagement.core.utilities.guard
import com.brivitra.patientengagement.core.utilities.StringUtils
import com.brivitra.patientengagement.homepage.R
import com.brivitra.patientengagement.homepage.auxiliary.SessionHelper
import com.brivitra.patientengagement.homepage.itemfeed.viewholders.viewpager.ViewPagerFeedCell.PagerItem
import com.brivitra.patientengagement.homepage.itemfeed.views.FeedActionButtonsControl.ActionButtonsCallback
import com.brivitra.patientengagement.homepage.itemfeed.webservice.items.Action

/**
 * There is no primary constructor. Every constructor path sets orgName, either directly from the
 * phonebook entry or through the Organization constructor.
 */
class LinkedAccountFeedItem : PagerItem, ActionButtonsCallback {

    /* -- CONSTRUCTORS -- */

    /**
     * Creates a LinkedAccountFeedItem to represent an organization that has a failed linked account
     */
    constructor(context: Context, link: FailedLink, subjectAccountId: String?): this(link.organization, subjectAccountId) {
        hasAlerts = false
        isFailedLink = true
        // The delegated Organization constructor has already run here, so orgId is resolved before
        // initSignUpState looks for the matching phonebook entry.
        initSignUpState(context, link)
    }

    /**
     * Creates a LinkedAccountFeedItem to represent a favorite organization from the phonebook
     */
    constructor(favoriteOrg: IAuthenticationComponentAPI.IPhonebookEntry, context: Context) {
        // A phonebook favorite has no service organization, so organizationId and organization
        // stay null. Its secondary action therefore falls through to logout whenever orgId is
        // non-blank.
        orgId = favoriteOrg.orgId
        dxoId = favoriteOrg.dxoId
        organizationId = null
        orgName = favoriteOrg.myChartBrandName
        canLogout = true
        logoutText = context.resources.getString(R.string.wp_switch_accounts_go_to_login)
        secondaryActionText = null
        hasAlerts = false
        logoUrl = favoriteOrg.orgLoginLogoUrl
        isFailedLink = false
    }

    /**
     * Creates a LinkedAccountFeedItem to represent an organization that has an active linked account
     */
    constructor(activeLink: ActiveLink, subjectAccountId: String?): this(activeLink.organization, subjectAccountId) {
        hasAlerts = activeLink.hasAlerts
        isFailedLink = false
    }

    /**
     * Creates a LinkedAccountFeedItem to represent an organization that has a linked account
     */
    constructor(organization: Organization, subjectAccountId: String?) {
        this.organization = organization
        dxoId = organization.dxoId
        organizationId = organization.organizationID
        orgName = organization.organizationName
        imageUrl = organization.imageURL
        if (subjectAccountId != null){
            subjectAccountIds.add(subjectAccountId)
        }

        orgId = findOrgId(organization)
    }

    /* -- PROPERTIES -- */

    /**
     * Whether the link represented by the feed item has alerts or not
     */
    var hasAlerts: Boolean = false
        private set

    /**
     * List of subject account ids of the feed item
     */
    val subjectAccountIds: ArrayList<String> = ArrayList()

    /**
     * orgId is the phonebook identifier, while organizationId comes from the service Organization.
     * linkId and secondaryAction choose between them.
     */
    var orgId: String? = null
        private set
    var dxoId: String? = null
        private set
    var organizationId: String? = null
        private set

    var orgName: String
        private set
    private var canLogout: Boolean = false
    private var logoutText: String? = null
    private var secondaryActionText: String? = null
    private var signUpText: String? = null
    var imageUrl: String? = null
        private set
    var logoUrl: String? = null
        private set
    var organization: Organization? = null
        private set

    /**
     * Whether the feed item represents a failed linked account or not
     */
    var isFailedLink: Boolean = false
        private set

    /**
     * Whether the signup action is available for the failing link, if this is a failing failedLink
     */
    var isSignUpAvailable: Boolean = false
        private set

    override val primaryAction: Action?
        get() = null

    /**
     * The secondary action object
     */
    override val secondaryAction: Action? get() {
        // Checks run in order and the first match wins. An active link with organizationId 42 gets
        // the home action, and a failed link with sign-up available gets the sign-up action. A
        // failed link without sign-up has canLogout false, so it ends at null. A favorite with a
        // non-blank orgId gets logout.
        return if (!StringUtils.isNullOrWhiteSpace(organizationId) && !isFailedLink) {
            Action("epichttp://home", secondaryActionText, Action.ActionUriType.REDIRECT)
        } else if (isFailedLink && isSignUpAvailable) {
            Action("epichttp://gotosignup", signUpText, Action.ActionUriType.REDIRECT)
        } else if (!StringUtils.isNullOrWhiteSpace(orgId) && canLogout) {
            Action("epichttp://logout", logoutText, Action.ActionUriType.REDIRECT)
        } else {
            null
        }
    }

    override val tertiaryAction: Action?
        get() = null

    /**
     * The identifier of the organization: the organization ID for a non-failed link, otherwise the phonebook org ID
     */
    val linkId: String?
        get() {
            // A failed link reports orgId even when organizationId is set, so a failed link with a
            // blank orgId yields null.
            return if (!StringUtils.isNullOrWhiteSpace(organizationId) && !isFailedLink) {
                organizationId
            } else if (!StringUtils.isNullOrWhiteSpace(orgId)) {
                orgId
            } else {
                null
            }
        }

    /* -- FUCTIONALITY -- */

    /**
     * Returns the given person if they belong to this link, otherwise the current user
     */
    fun linkIdMatchesSubjectAccountId(iPEPerson: IPEPerson?): IPEPerson? {
        // Only non-null ids are stored, so a null person never matches and the session user is
        // returned instead.
        if (subjectAccountIds.contains(iPEPerson?.identifier)) {
            return iPEPerson
        }
        return SessionHelper.getUserContext()?.user as IPEPerson
    }

    /**
     * Updates the feed item with failed link data
     */
    fun updateFromFailedLink(context: Context, link: FailedLink, subjectAccountId: String?) {
        updateFromLink(link.organization, subjectAccountId)
        // isFailedLink only turns on here. No update method turns it back off.
        isFailedLink = true
        initSignUpState(context, link)
    }

    /**
     * Updates the feed item with active link data
     */
    fun updateFromActiveLink(link: ActiveLink, subjectAccountId: String?) {
        updateFromLink(link.organization, subjectAccountId)
        // Alerts only turn on, so merging a later link without alerts keeps an earlier true value.
        if (link.hasAlerts) {
            hasAlerts = true
        }
    }

    /**
     * Updates the feed item with linked account data
     */
    private fun updateFromLink(changedOrg: Organization, subjectAccountId: String?) {
        // For these fields the first value wins, so the first merged link supplies the image and
        // identifiers. orgName alone is overwritten by every merge.
        if (imageUrl == null) {
            imageUrl = changedOrg.imageURL
        }
        if (dxoId == null) {
            dxoId = changedOrg.dxoId
        }
        if (organizationId == null) {
            organizationId = changedOrg.organizationID
        }
        if (organization == null) {
            organization = changedOrg
        }
        if (subjectAccountId != null && !subjectAccountIds.contains(subjectAccountId)){
            subjectAccountIds.add(subjectAccountId)
        }
        orgName = changedOrg.organizationName
    }

    /**
     * Initializes the signup state
     */
    private fun initSignUpState(context: Context, link: FailedLink) {
        signUpText = context.resources.getString(R.string.wp_switch_accounts_go_to_sign_up)
        val signupAllowed = link.isSignupAllowed
        // The flag is reset before the checks, so a repeated call from updateFromFailedLink drops
        // an earlier true value when the new link disallows sign-up.
        isSignUpAvailable = false
        if (!signupAllowed) {
            return
        }
        val mcRef =
            ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java)
                ?: return

        // Sign-up is offered only when the component, the cached phonebook, an entry with the same
        // orgId and canLaunchSignUpWorkflow all succeed. Any missing step leaves the flag false.
        mcRef.cachedPhonebookEntries?.let { pbEntries ->
            pbEntries.find { p -> p.orgId == orgId }?.let { p ->
                if (mcRef.canLaunchSignUpWorkflow(p)) {
                    isSignUpAvailable = true
                }
            }
        }
    }

    /**
     * Updates the secondary action text with the proper text
     */
    fun updateSwitchText(context: Context, activeSubjectPerson: IPEPerson?) {
        guard(subjectAccountIds.size > 0)?.let {
            secondaryActionText = ""
            return
        }
        val personList = SessionHelper.getUserContext()?.personList
        val selfPersonId = SessionHelper.getUserContext()?.user?.identifier
        // person comes from the first stored subject id only and is used only by the branch that
        // names another person's account.
        val person = personList?.firstOrNull { it.identifier == subjectAccountIds.firstOrNull() }
        when {
             // When the active person is one of this link's subjects, the label names them, or
             // uses the self-account text if they are the signed-in user.
             activeSubjectPerson != null && subjectAccountIds.contains(activeSubjectPerson.identifier) -> {
                 secondaryActionText = if (activeSubjectPerson.identifier == selfPersonId) {
                     context.resources.getString(R.string.wp_switch_accounts_go_to_self_account)
                } else {
                     context.resources.getString(R.string.wp_switch_accounts_go_to_subject_account, activeSubjectPerson.getNickname(context, true))
                }
             }
             activeSubjectPerson != null && subjectAccountIds.contains(activeSubjectPerson.identifier) -> {
                 secondaryActionText = if (activeSubjectPerson.identifier != selfPersonId) {
                     context.resources.getString(R.string.wp_switch_accounts_go_to_subject_account, activeSubjectPerson.getNickname(context, true))
                 } else {
                     context.resources.getString(R.string.wp_switch_accounts_go_to_self_account)
                 }
             }
             // Take subject ids [B], self A and active A. The first branch fails because A is not
             // stored, so with B found in the person list the label shows B's nickname. If B were
             // missing, the self label is used.
             !subjectAccountIds.contains(selfPersonId) && person != null -> {
                 secondaryActionText = context.resources.getString(R.string.wp_switch_accounts_go_to_subject_account, person.getNickname(context, true))
             }
            else -> {
                secondaryActionText = context.resources.getString(R.string.wp_switch_accounts_go_to_self_account)
             }
        }
    }

    companion object {
        /**
         * Finds the corresponding organization ID for the given organization
         */
        fun findOrgId(organization: Organization): String? {
            // A missing component or phonebook cache returns null, leaving orgId null so the
            // logout and sign-up checks cannot match.
            val componentRef = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java) ?: return null
            val pbEntries = componentRef.cachedPhonebookEntries ?: return null

            // Entries are matched by dxoId first, then by comparing each entry's dxoId with the
            // organization's orgId. The first match in list order wins.
            var org = pbEntries.firstOrNull{ it.dxoId == organization.dxoId }
            if (org == null) {
                org = pbEntries.firstOrNull{ it.dxoId == organization.orgId }
            }
            return org?.orgId
        }
    }
}
