/*
 * Groups the errors, warnings and infos lists; only infos is typed as a mutable ArrayList.
 */
package org.talnoro.android.genesyschat.data.model

data class ExecutionContextDto(
    var errors: List<ErrorsDto>,
    var warnings: List<String>,
    var infos: ArrayList<String> )
