@file:JvmName("ResponseOkHttpHeaderInterceptorKt")

package org.talnoro.android.utilities

/**
 * Shared by every interceptor instance, and it stops repeat error alerts within one response.
 */
var isErrorAlertDialogVisible: Boolean = false
