/*
 * Describes one error. Every field is a nullable var defaulting to null, so an empty ErrorsDto()
 * is valid.
 */
package org.talnoro.android.genesyschat.data.model

data class ErrorsDto (  var system: String? = null,
                        var message: String? = null,
                        var code: String? = null,
                        var responseCode: String? = null)
