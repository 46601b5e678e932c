package org.kp.mdk.kpapplinks.model

/**
 * Tags an AppLink may carry; the directory's entries carry none.
 */
enum class AppTag
