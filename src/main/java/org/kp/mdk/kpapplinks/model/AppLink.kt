/*
 * Immutable-key data holder describing one linkable app, with optional short name, status and
 * tags.
 */
package org.kp.mdk.kpapplinks.model

import java.net.URI
import java.util.ArrayList

data class AppLink(var id: URI, var appShortName: String?, var appName: String, var appDescription: String,
                   var appIcon: Int, var appStatus: AppStatus?, var appTags: ArrayList<AppTag>?)
