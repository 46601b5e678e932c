package org.talnoro.android.utilities

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import okhttp3.ResponseBody
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale

/**
 * Files of the member chat: downloads written to the app's files, photos copied into the gallery,
 * sizes and extensions.
 */
object FileUtils {

    /** Writes the body under the app's download folder: (whether it worked, the file written). */
    fun writeResponseBodyToDisk(context: Context, fileName: String?, body: ResponseBody): Pair<Boolean, File?> {
        return try {
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
            val file = File(dir, fileName ?: "download")
            body.byteStream().use { input -> FileOutputStream(file).use { output -> input.copyTo(output) } }
            Pair(true, file)
        } catch (e: Exception) {
            Logger.LogError("FileUtils", "download not written", e)
            Pair(false, null)
        }
    }

    /** Copies a downloaded image into the shared Pictures collection. */
    fun savePhotoToGallery(context: Context, file: File?) {
        if (file == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        context.contentResolver.openOutputStream(uri)?.use { output -> FileInputStream(file).use { it.copyTo(output) } }
    }

    /** A size for people: 512 B, 1.5 KB, 2.0 MB. */
    fun getFileSize(size: Long): String = when {
        size < 1024 -> "$size B"
        size < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", size / 1024.0)
        else -> String.format(Locale.US, "%.1f MB", size / (1024.0 * 1024.0))
    }

    /** The extension of a file name, lower case, without the dot; null when it has none. */
    fun getFileExtension(fileName: String?): String? {
        val dot = fileName?.lastIndexOf('.') ?: -1
        return if (dot < 0 || dot == fileName!!.length - 1) null else fileName.substring(dot + 1).lowercase(Locale.US)
    }
}
