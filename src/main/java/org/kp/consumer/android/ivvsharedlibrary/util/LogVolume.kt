package org.kp.consumer.android.ivvsharedlibrary.util

/**
 * Levels of the library log, lowest first: a message is written when its level is at or above
 * the current volume.
 */
enum class LogVolume {
    Debug,
    Info,
    Task,
    MajorInfo,
    Warning,
    Error
}
