/*
 * Builds the home feed's linked-accounts group, or null in branded apps or when no entries remain.
 * buildFeedItem starts from favorited organizations other than the login organization. It merges
 * each subject's active links into that list by organization id and sorts the list with
 * OrgComparator. Only then does it merge failed links, so failed-only organizations are appended
 * after the sorted entries.
 */
package com.brivitra.patientengagement.homepage.itemfeed.webservice.linkedaccounts

import android.content.Context

import com.brivitra.patientengagement.core.component.ComponentAPIKey
import com.brivitra.patientengagement.core.component.ComponentAPIProvider
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI
import com.brivitra.patientengagement.core.session.ContextProvider
import com.brivitra.patientengagement.core.utilities.guard
import com.brivitra.patientengagement.homepage.R
import com.brivitra.patientengagement.homepage.itemfeed.webservice.LinkedAccountsSubject
import com.brivitra.patientengagement.homepage.itemfeed.webservice.items.AbstractFeedItem

class LinkedAccountsFeedItem(
    val orgs: List<LinkedAccountFeedItem> = listOf()
) : AbstractFeedItem() {

    override val viewHolderLayoutId: Int
        get() = R.layout.wp_hmp_linked_accounts_group

    override fun shouldShowSideBar(): Boolean {
        return false
    }

    companion object {

        /**
         * Linear scan that returns the first entry whose organizationId matches org.orgId, or -1
         * when no entry matches.
         */
        private fun indexOfOrg(org: Organization, orgList: List<LinkedAccountFeedItem>): Int {
            var i = 0
            for (item in orgList) {
                if (item.organizationId == org.orgId) {
                    return i
                }
                i++
            }
            return -1
        }

        fun buildFeedItem(context: Context, subjects: List<LinkedAccountsSubject>): LinkedAccountsFeedItem? {
            // Linked accounts are only shown outside of branded apps
            guard(!(ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Application, IApplicationComponentAPI::class.java)?.isBrandedApp ?: false))?.let {
                return null
            }
            val orgList = ArrayList<LinkedAccountFeedItem>()
            // A missing Authentication component gives an empty favorites list, so only links from
            // subjects can fill the group.
            val favoriteOrgs: List<IAuthenticationComponentAPI.IPhonebookEntry> = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI::class.java)?.favoritedOrgs ?: ArrayList()

            for (phonebookEntry in favoriteOrgs) {
                // Don't add linked account if it's the one used to log in
                if (phonebookEntry.orgId == ContextProvider.get().context?.organization?.identifier) {
                    continue
                }
                orgList.add(LinkedAccountFeedItem(phonebookEntry, context))
            }

            // When two subjects list the same organization, the first adds an entry and each later
            // one updates that entry in place, so there is one entry per organization id.
            for (subject in subjects) {
                for (activeLink in subject.linkedAccounts?.activeLinks ?: emptyList()) {
                    val index = indexOfOrg(activeLink.organization, orgList)
                    if (index != -1) {
                        orgList[index].updateFromActiveLink(activeLink, subject.subjectAccountId)
                    } else {
                        orgList.add(LinkedAccountFeedItem(activeLink, subject.subjectAccountId))
                    }
                }
            }

            // Sorting runs before failed links are merged, so entries added by the failed-link
            // loop keep their append order at the end.
            if (orgList.size > 1) {
                orgList.sortWith(OrgComparator(favoriteOrgs, orgList))
            }

            for (subject in subjects) {
                for (failedLink in subject.linkedAccounts?.failedLinks ?: emptyList()) {
                    val index = indexOfOrg(failedLink.organization, orgList)
                    if (index != -1) {
                        orgList[index].updateFromFailedLink(context, failedLink, subject.subjectAccountId)
                    } else {
                        orgList.add(LinkedAccountFeedItem(context, failedLink, subject.subjectAccountId))
                    }
                }
            }

            // An empty list yields null rather than an empty group.
            return if (orgList.size > 0) LinkedAccountsFeedItem(orgList) else null
        }

        private class OrgComparator(private val favoritedOrgs: List<IAuthenticationComponentAPI.IPhonebookEntry>,
                                    private val orgList: ArrayList<LinkedAccountFeedItem>) : Comparator<LinkedAccountFeedItem> {

            /**
             * Builds a key for each item and compares the keys. A favorite with an organization
             * keys to its favorites index, a favorite with a null organization to that index plus
             * 1000, and a non-favorite to its orgList index plus 10000. Example: favorites [A, B],
             * where B has no organization and C is not a favorite at orgList index 2, gives keys
             * 0, 1001 and 10002, so the order is A, B, C.
             */
            override fun compare(first: LinkedAccountFeedItem, second: LinkedAccountFeedItem): Int {
                val firstFavoritesPosition = favoritedOrgs.indexOfFirst { it.orgId == first.orgId }
                val firstOrgPosition = orgList.indexOf(first)
                val firstNotFavorited = firstFavoritesPosition == -1
                val key1 = if(firstNotFavorited) {
                    firstOrgPosition + 10000
                } else if(first.organization == null) {
                    firstFavoritesPosition + 1000
                } else {
                    firstFavoritesPosition
                }

                val secondFavoritesPosition = favoritedOrgs.indexOfFirst { it.orgId == second.orgId }
                val secondOrgPosition = orgList.indexOf(second)
                val secondNotFavorited = secondFavoritesPosition == -1
                val key2 = if(secondNotFavorited) {
                    secondOrgPosition + 10000
                } else if(second.organization == null) {
                    secondFavoritesPosition + 1000
                } else {
                    secondFavoritesPosition
                }
                // The keys are plain Ints and compareValues returns negative, zero or positive, so
                // equal keys leave the order to the sort.
                return compareValues(key1, key2)
            }
        }

    }

}
