/*
 * Shows a pager feed card with one page per linked organization account. Page actions come back to
 * this cell as a FeatureSelectionListener, are either handled here or forwarded to the container's
 * listener, and are logged as feature-use metrics. accountItemRef is shared state: bindPage and
 * onActionClicked set it, and handleDeepLink reads it to pick the person for a jump to another
 * account. Pages and the page count both come from the group item's orgs list.
 */
package com.brivitra.patientengagement.homepage.itemfeed.viewholders.linkedaccounts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.brivitra.patientengagement.core.component.ComponentAPIKey
import com.brivitra.patientengagement.core.component.ComponentAPIProvider
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI
import com.brivitra.patientengagement.core.deeplink.DeepLinkFeatureIdentifier
import com.brivitra.patientengagement.core.images.IImageDataSource
import com.brivitra.patientengagement.core.images.LocalImageDataSource
import com.brivitra.patientengagement.core.session.ContextProvider
import com.brivitra.patientengagement.core.session.IPEPerson
import com.brivitra.patientengagement.core.session.SupportedFeature
import com.brivitra.patientengagement.core.utilities.AuditUtil
import com.brivitra.patientengagement.core.utilities.StringUtils
import com.brivitra.patientengagement.core.utilities.guard
import com.brivitra.patientengagement.homepage.FeatureSelectionListener
import com.brivitra.patientengagement.homepage.R
import com.brivitra.patientengagement.homepage.itemfeed.views.FeedActionButtonsControl
import com.brivitra.patientengagement.homepage.itemfeed.viewholders.viewpager.ViewPagerFeedCell
import com.brivitra.patientengagement.homepage.itemfeed.webservice.items.AbstractFeedItem
import com.brivitra.patientengagement.homepage.itemfeed.webservice.items.Action
import com.brivitra.patientengagement.homepage.itemfeed.webservice.linkedaccounts.LinkedAccountFeedItem
import com.brivitra.patientengagement.homepage.itemfeed.webservice.linkedaccounts.LinkedAccountsGroupItem
import com.brivitra.patientengagement.homepage.menu.MenuEntry
import java.lang.ref.WeakReference

internal class LinkedAccountGroupFeedCell : ViewPagerFeedCell, FeatureSelectionListener {
    /**
     * Holds the item of the page whose action was tapped, else the item most recently bound by
     * bindPage. Being weak, it can be cleared once that item is released.
     */
    private var accountItemRef: WeakReference<LinkedAccountFeedItem>? = null
    /**
     * Each page holder gets this cell, which is a FeatureSelectionListener.
     */
    override fun createViewHolder(view: View): PagerViewHolder {
        return LinkedAccountGroupViewHolder(view, this)
    }

    /**
     * Needs containerViewHolder to be set, or the !! throws.
     */
    override fun navigateToFeature(context: Context?, person: IPEPerson?, featureMenuEntry: MenuEntry?) {
        containerViewHolder!!.featureSelectionListener.navigateToFeature(context, person, featureMenuEntry)
    }

    /**
     * LOGOUT logs out with false and GOTO_SIGNUP with true. If the application API is not
     * registered, nothing happens. MYCHART_HOME is forwarded to the container. Any other deep link
     * is dropped.
     */
    override fun handleDeepLink(context: Context?, selectedPerson: IPEPerson?, deepLink: String?, organizationId: String?) {
        if (StringUtils.schemeInsensitiveCompare(deepLink, DeepLinkFeatureIdentifier.LOGOUT.featureString)) {
            (ComponentAPIProvider.getComponentAPIProvider()[ComponentAPIKey.Application, IApplicationComponentAPI::class.java])?.logout(
                    this.context, organizationId, false)
        } else if (StringUtils.schemeInsensitiveCompare(deepLink, DeepLinkFeatureIdentifier.GOTO_SIGNUP.featureString)) {
            (ComponentAPIProvider.getComponentAPIProvider()[ComponentAPIKey.Application, IApplicationComponentAPI::class.java])?.logout(
                    this.context,
                    organizationId, true)
        } else if (StringUtils.schemeInsensitiveCompare(deepLink, DeepLinkFeatureIdentifier.MYCHART_HOME.featureString)) {
            var person = selectedPerson
            if (StringUtils.schemeInsensitiveCompare(deepLink, DeepLinkFeatureIdentifier.MYCHART_HOME.featureString)) {
                guard(accountItemRef != null, accountItemRef!!.get() != null)
                // The person sent on is chosen by the held account item from the selected person.
                // It is not the selected person as passed in.
                person = accountItemRef!!.get()!!.resolvePerson(selectedPerson)
            }
            containerViewHolder!!.featureSelectionListener.handleDeepLink(context, person, deepLink, organizationId)
        }
    }

    /**
     * Only LinkedAccountFeedItem pages replace the held reference. The holder binds with the
     * container's person, which may be null.
     */
    override fun bindPage(viewHolder: PagerViewHolder, item: PagerItem) {
        if (item is LinkedAccountFeedItem) {
            accountItemRef = WeakReference(item)
        }
        (viewHolder as LinkedAccountGroupViewHolder).bind(item, containerViewHolder?.person)
    }

    override val itemLayoutId: Int
        get() = R.layout.wp_hmp_linked_account_item

    override fun onActionClicked(buttonsControl: FeedActionButtonsControl.ActionButtonsCallback?, action: Action?) {
        // The tapped page's item, not the last one bound, resolves the person of its deep link.
        (buttonsControl as? LinkedAccountFeedItem)?.let { accountItemRef = WeakReference(it) }
        // The tapped item is recorded before this call, so any deep link handled during it reads
        // that item.
        super.onActionClicked(buttonsControl, action)
        // The early return depends on guard over two conditions: a non-null action, and
        // FEATURE_USAGE_LOGGING being available to the first user's organization. The !! and [0]
        // throw when the session has no context, organization or users.
        guard(action != null, ContextProvider.get()
                .getContext(ContextProvider.get().context!!.organization!!, ContextProvider.get().context!!.users!![0])
                ?.organization!!.isFeatureAvailable(
                        SupportedFeature.FEATURE_USAGE_LOGGING))?.let { return }
        // For example, an action URI matching GOTO_SIGNUP logs MOBILE_GO_TO_SIGNUP. A URI matching
        // none of the three stays UNKNOWN and is not logged.
        var metric = AuditUtil.FeatureTrackingMetric.UNKNOWN
        if (StringUtils.schemeInsensitiveCompare(action?.uri, DeepLinkFeatureIdentifier.LOGOUT.featureString)) {
            metric = AuditUtil.FeatureTrackingMetric.MOBILE_GO_TO_LOGIN_PAGE
        } else if (StringUtils.schemeInsensitiveCompare(action?.uri, DeepLinkFeatureIdentifier.GOTO_SIGNUP.featureString)) {
            metric = AuditUtil.FeatureTrackingMetric.MOBILE_GO_TO_SIGNUP
        } else if (StringUtils.schemeInsensitiveCompare(action?.uri, DeepLinkFeatureIdentifier.MYCHART_HOME.featureString)) {
            metric = AuditUtil.FeatureTrackingMetric.MOBILE_JUMP_TO_ACCOUNT
        }
        if (metric != AuditUtil.FeatureTrackingMetric.UNKNOWN) {
            AuditUtil.logFeatureUse(metric)
        }
    }

    /**
     * A null item or one that is not a LinkedAccountsGroupItem makes the cast throw. The count
     * always equals the size of the list from getPages.
     */
    override fun getPageCount(item: AbstractFeedItem?): Int {
        return (item as LinkedAccountsGroupItem).orgs.size
    }

    /**
     * The orgs list itself is returned as the pages.
     */
    override fun getPages(item: AbstractFeedItem?): List<PagerItem> {
        return (item as LinkedAccountsGroupItem).orgs
    }

    /**
     * The item is ignored, and every card shows the same local icon.
     */
    override fun getTitleImageSource(item: AbstractFeedItem?): IImageDataSource {
        return LocalImageDataSource(context, R.drawable.wp_switch_org_icon)
    }

    /**
     * The item is ignored, so the title is a fixed string resource.
     */
    override fun getTitle(item: AbstractFeedItem?): String {
        return context.resources.getString(R.string.wp_switch_accounts_title)
    }

    /**
     * These are the standard View constructors, so the cell can be built in code or inflated from
     * XML.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
