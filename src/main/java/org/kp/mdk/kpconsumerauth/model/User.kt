package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

/**
 * The signed-in member as the sign-on service's userInfo describes them (read by Gson from the
 * interrupt response). Every field may be absent from the response, so all default to null.
 * email is the account's address and epicEmail the one MyChart holds; primaryEmail and
 * emailAddress are the same two addresses under the names other screens use.
 */
data class User(
    val guid: String? = null,
    val userId: String? = null,
    val mrn: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val preferredName: String? = null,
    val mobilePhone: String? = null,
    val email: String? = null,
    val epicEmail: String? = null,
    val primaryEmail: String? = null,
    val emailAddress: String? = null,
    val newMemberEffectiveDate: String? = null,
    val userTypes: List<String>? = null,
    val ebizAccountRoles: List<String>? = null,
    val activationStatusCode: String? = null,
    val disabledReasonCode: String? = null
) : Serializable
