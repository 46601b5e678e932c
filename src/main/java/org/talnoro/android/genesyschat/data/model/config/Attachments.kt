/*
 * Groups three Long attachment settings: a file count and two megabyte sizes.
 */
package org.talnoro.android.genesyschat.data.model.config

data class Attachments(
    val maximumFiles: Long,
    val fileSizeMB: Long,
    val totalUploadMB: Long
)
