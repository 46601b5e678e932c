package org.talnoro.android.genesyschat.domain.model

/**
 * The attachment limits of the config: the largest file and the whole upload in MB, and the
 * number of files.
 */
data class AttachmentsUIModel(
    val file_size_mb: Int,
    val maximum_files: Int,
    val total_upload_mb: Int
)
