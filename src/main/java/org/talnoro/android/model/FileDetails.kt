/*
 * Describes one file by its name, path and integer size.
 */
package org.talnoro.android.model

data class FileDetails (
        val name: String,
        val path: String,
        val size: Int
        )
