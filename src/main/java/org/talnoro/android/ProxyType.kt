/*
 * Works out a role-type string for the signed-in account relative to the current patient, and
 * embeds it in care-options URLs. computeRoleType uses isPrimaryUser, the teen flag and the stored
 * user type to pick a UserRoleType name. The two URL builders call computeRoleType each time.
 * roleType and url are shared mutable state that every call overwrites; reading them before the
 * first call throws, because they are lateinit.
 */
package org.talnoro.android

import epic.mychart.android.library.api.classes.WPAPIPersonManager
import epic.mychart.android.library.api.classes.WPAPIUserManager
import epic.mychart.android.library.customobjects.MyChartManager
import org.talnoro.android.model.UserType
import org.talnoro.android.utilities.UserAccountUtil

/**
 *
 * Class for Adult, child, teen role type
 *
 */
object ProxyType {

    lateinit var roleType: String
    lateinit var findRoleType: String


    /**
     * The user counts as primary only when a user exists, the app has a current patient, and the
     * user's account id equals the current person's.
     */
    fun isPrimaryUser(): Boolean {
        val user = WPAPIUserManager.getUser()
        return user != null && GHApplication.hasCurPatient() && user.accountId == WPAPIPersonManager.getCurrentPerson()?.accountId
    }

    @JvmStatic
    fun computeRoleType(): String
    {
        // A non-primary account with the teen flag is always teenProxy, whatever its stored user
        // type.
        if(!isPrimaryUser() && UserAccountUtil.getIsTeen(MyChartManager.applicationContext))
        {
            roleType = UserRoleType.teenProxy.name
        }
        else if(!isPrimaryUser() && !UserAccountUtil.getIsTeen(MyChartManager.applicationContext))
        {
            // For a non-primary account without the teen flag, CHILD_PROXY gives childProxy,
            // ADULT_PROXY gives adultProxy, and any other type gives adult.
            val user = UserAccountUtil.getCurrentUserType()
            roleType = if (user == UserType.CHILD_PROXY.name) {
                UserRoleType.childProxy.name
            } else if (user == UserType.ADULT_PROXY.name) {
                UserRoleType.adultProxy.name
            } else {
                UserRoleType.adult.name
            }
        }
        else if(isPrimaryUser())
        {
            /*For the primary user get the appropriate usertype*/
            val user = UserAccountUtil.getCurrentUserType()
            // For the primary user, an emancipated teen is treated as adult, while verified and
            // basic teens map to teen.
            roleType = when(user)
            {
                /*For Catch All case it will return adult*/
                UserType.CHILD_PROXY.name -> UserRoleType.childProxy.name
                UserType.VERIFIED_TEEN.name -> UserRoleType.teen.name
                UserType.EMANCIPATED_TEEN.name -> UserRoleType.adult.name
                UserType.BASIC_TEEN.name -> UserRoleType.teen.name
                else ->UserRoleType.adult.name
            }
        }
        // The three branches cover every combination, so roleType is assigned before it is
        // returned.
        return roleType
    }
    lateinit var url: String
    @JvmStatic
    fun getGcnUrl(planType:String?, id:String?): String {
        // The id is substituted into the domain care-options string. For example, planType "P"
        // gives "?planType=P&roleType=adult&mobileVUCEnabled=true" for an adult, and null
        // arguments appear as the text "null".
        url = java.lang.String.format(GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.gcn_care_options), id)
        url = "$url?planType=$planType&roleType=${computeRoleType()}&mobileVUCEnabled=true"
        return url
    }
    @JvmStatic
    fun getCareRecomendationGcnUrl(planType: String?, id: String?, categoryId : String?): String {
        // Here categoryId fills the path slot in the format string, and id is sent as the
        // symptomId query parameter.
        url = java.lang.String.format(GHApplication.getStringsUrlsUtil().getDomainStringUrl(R.string.gcn_care_options), categoryId)
        url = "$url?symptomId=$id&planType=$planType&roleType=${computeRoleType()}&mobileVUCEnabled=true"
        return url
    }
}
