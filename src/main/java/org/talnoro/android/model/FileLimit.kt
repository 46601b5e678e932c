/*
 * Holds file upload and download limits read from JSON through Gson, where each @SerializedName
 * maps a hyphenated key to a property.
 */
package org.talnoro.android.model

import com.google.gson.annotations.SerializedName

/**
 * All values except uploadNeedAgent arrive as strings, so counts and sizes must be parsed before
 * comparing them.
 */
data class FileLimit (
        @SerializedName("download-attempts") val downloadAttempts: String,
        @SerializedName("upload-max-files") val uploadMaxFiles: String,
        @SerializedName("delete-file") val deleteFile: String,
        @SerializedName("upload-max-file-size") val uploadMaxFileSize: String,
        @SerializedName("used-download-attempts") val usedDownloadAttempts: String,
        @SerializedName("used-upload-max-total-size") val usedUploadMaxTotalSize: String,
        @SerializedName("upload-need-agent") val uploadNeedAgent: Boolean,
        @SerializedName("used-upload-max-files") val usedUploadMaxFiles: String,
        @SerializedName("upload-max-total-size") val uploadMaxTotalSize: String,
        @SerializedName("upload-file-types") val uploadFileTypes: String
      )
