/*
 * Returns a NotificationCompat.Builder already set with channel, ongoing and auto-cancel flags,
 * tap intent, lock-screen visibility, small icon and accent color. Callers still add title, text
 * and other content and then build it.
 */
package org.talnoro.android.videovisit

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * Notification util for notifications.
 *
 */
class NotificationUtil {

    companion object {

        fun getNotificationBuilder(
                context: Context,
                foregroundChannelID: String,
                isOnGoing: Boolean,
                isAutoCancelable: Boolean,
                contentIntent: PendingIntent,
                visibility: Int,
                icon: Int,
                color: Int
        ): NotificationCompat.Builder {
            // On Android 8.0 and later the channel id must name an already created channel, or the
            // notification is not shown.
            val builder = NotificationCompat.Builder(context, foregroundChannelID);
            builder.setOngoing(isOnGoing)
                    .setAutoCancel(isAutoCancelable)
                    .setContentIntent(contentIntent)
            //PRIVATE è il default
            builder.setVisibility(visibility)
            builder.setSmallIcon(icon)
            // Kotlin property syntax for setColor, which sets the notification's accent tint.
            builder.color = color
            return builder
        }


    }
}
