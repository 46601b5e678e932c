/*
 * Shared helpers that count granted permissions, delay accessibility focus, record analytics
 * events and read Dynatrace tags and timings. Analytics and logging go through the DaggerWrapper
 * component, and their failures are caught.
 */
package org.kp.mdk.kpconsumerauth.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.WebRequestTiming
import kotlin.UninitializedPropertyAccessException
import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kaiserDeviceLog
import org.kp.mdk.kpconsumerauth.di.kpAnalytics

object LibUtil {
  private val TAG = LibUtil::class.java.simpleName
  internal var timeTokenReceived: Long? = null

  fun getGrantedPermissionsCount(context: Context): Int {
    val permissions: MutableList<String> = ArrayList()
    try {
      // Looks up the package of SessionController.mContext, not of the passed context, so that
      // field must already be set.
      val pInfo: PackageInfo = context.packageManager.
      getPackageInfo(SessionController.mContext.packageName, PackageManager.GET_PERMISSIONS)
      for (i in pInfo.requestedPermissions.indices) {
        // A permission counts only when the GRANTED bit is set in its matching flags entry.
        if (pInfo.requestedPermissionsFlags[i] and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0) {
          permissions.add(pInfo.requestedPermissions[i])
        }
      }

    } catch (e: Exception) {
      // A failure is logged, and the count gathered so far is returned, which is zero if the
      // lookup itself failed.
      DaggerWrapper.getComponent(context).kaiserDeviceLog?.e(TAG, "Unable to get permissions count")
    }

    return permissions.size
  }

  fun sendFocusAfterDelay(view: View?, delay: Long) {
    view ?: return
    // Posting to the main looper sends the focus event on the UI thread after delay milliseconds.
    Handler(Looper.getMainLooper()).postDelayed({
      view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }, delay)
  }

  @Suppress("UNCHECKED_CAST")
  internal fun createAnalyticsEntry(context: Context, event: String, additionalInfo: String? = null, type: KPAnalytics.EventType) {
    try {
      val map: Map<String, Any?> = mapOf("additionalInfo" to additionalInfo)
      // The map is passed only when additionalInfo is non-null; otherwise recordEvent gets null.
      DaggerWrapper.getComponent(context).kpAnalytics.recordEvent(event, map["additionalInfo"]?.let { map as Map<String, String> }, type, null, null)
    } catch (e: UninitializedPropertyAccessException) {
      DaggerWrapper.getComponent(context).kaiserDeviceLog?.e(TAG, "Unable to create analytics event")
    }
  }

  internal fun getTagAndTiming(context: Context): Pair<String?, WebRequestTiming?> {
    var dTag: String? = null
    var dTiming: WebRequestTiming? = null
    try {
      // A null triple or any exception leaves both values null.
      val dTriple = DaggerWrapper.getComponent(context).kpAnalytics.getDynatraceTagAndTiming()
      dTriple?.let {
        dTag = it.first
        dTiming = it.second
      }
    } catch (e: Exception) {
       // Exception Suppressed
    }
    return Pair(dTag, dTiming)
  }

  fun validateDynatraceTag(): String? {
    val tag = Dynatrace.getRequestTag()
    // Empty or whitespace-only tags become null.
    return if (tag.isNotEmpty() && tag.isNotBlank()) tag else null
  }
}
