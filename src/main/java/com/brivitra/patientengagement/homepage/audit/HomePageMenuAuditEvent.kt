/*
 * Records one home-page menu interaction as an audit entry that Gson serializes under the
 * SerializedName keys. The primary constructor keeps the action and caps the query at 500
 * characters. The secondary constructors then add either the chosen menu item or items converted
 * from search results. Time, locale, action code and state-change flag are fixed when the object
 * is built. HomePageMenuAuditEventUtils.logEvent later sets the patient index and queues the
 * event, sending the batch when isTerminatingAction is true.
 */
package com.brivitra.patientengagement.homepage.audit

import com.brivitra.patientengagement.core.utilities.LocaleUtil
import com.brivitra.patientengagement.homepage.menu.webservice.items.SearchResult
import com.google.gson.annotations.SerializedName

data class HomePageMenuAuditEvent(
    val _action: MenuActionType,
    @SerializedName("QueryTerm") var _queryTerm: String = ""
) {

    @SerializedName("PatientIndex") var _patientIndex: Int = 0
    @SerializedName("MatchedMenus") val _matchedItems: ArrayList<HomePageMenuSearchItem> = java.util.ArrayList()
    @SerializedName("CurrentMenuAction") val _actionValue = _action.value
    @SerializedName("MenuStateChanged") val _menuStateChanged = _action.didChangeMenuState
    @SerializedName("EventTime") val _eventTime = System.currentTimeMillis()
    @SerializedName("Locale") val _locale = LocaleUtil.getLanguageLocale().toString()
    @SerializedName("SelectedMenu") var _selectedMenu: HomePageMenuSearchItem? = null

    init {
        _matchedItems.clear()
        // This runs before any secondary constructor body, so a 600-character query keeps only its
        // first 500 characters.
        _queryTerm = _queryTerm.take(500)
    }

    constructor(action: MenuActionType, queryTerm: String, selectedItem: HomePageMenuSearchItem): this(action, queryTerm) {
        _selectedMenu = selectedItem
    }

    constructor(action: MenuActionType, queryTerm: String, searchResults: List<SearchResult>?): this(action, queryTerm) {
        searchResults?.let {
            for(result in it) {
                // A null conversion breaks the loop, so later results are dropped; for example, if
                // the second of three results has no feature, only the first is recorded.
                _matchedItems.add(HomePageMenuSearchItem.getSearchItemFromSearchResult(result) ?: break)
            }
        }
    }

    /**
     * The type of action that is captured by the event log
     *
     * @property didChangeMenuState: True if this action changed the state of the menu.
     */
    enum class MenuActionType(val value: Int, val didChangeMenuState: Boolean) {
        MENU_OPEN(0, true),
        MENU_CLOSED(1, false),
        INPUT_ENTERED(2, true),
        INPUT_DELETED(3, true),
        INPUT_CLEARED(4, true),
        MENU_SCROLLED(5, false),
        MENU_SELECTED(6, false)
    }

    /**
     * Only action and query term decide equality; events that differ in time, selection or matches
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomePageMenuAuditEvent) return false

        if (_action != other._action) return false
        if (_queryTerm != other._queryTerm) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _action.hashCode()
        result = 31 * result + _queryTerm.hashCode()
        return result
    }

    /**
     * logAndSubmitEvents submits the whole queue as soon as one of these two actions arrives,
     * whatever the batch size.
     */
    fun isTerminatingAction(): Boolean {
        return _action == MenuActionType.MENU_CLOSED || _action == MenuActionType.MENU_SELECTED
    }
}
