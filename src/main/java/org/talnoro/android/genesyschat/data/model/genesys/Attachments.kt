/*
 * Three immutable Ints: per-file size, maximum file count and total upload size.
 */
package org.talnoro.android.genesyschat.data.model.genesys

data class Attachments(
    val file_size_mb: Int,
    val maximum_files: Int,
    val total_upload_mb: Int
)
