/*
 * Holds loaded phonebook entries with a flag saying whether they were served from cache.
 */
package com.brivitra.patientengagement.authentication.models

import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI

data class LoadPhonebookEntriesResponse(
    val phonebookEntries: List<IAuthenticationComponentAPI.IPhonebookEntry>,
    val retrievedFromCache: Boolean
)
