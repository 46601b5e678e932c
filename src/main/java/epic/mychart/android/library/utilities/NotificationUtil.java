/*
 * Builds, posts and groups the app's status-bar notifications, and creates the notification
 * channels they use. Each public post method builds a Notification through
 * buildNotificationWithOptions, posts it, then calls refreshGroupSummary. That step adds or
 * replaces a group summary once a group holds two or more active notifications. Groups are org ids
 * cut at the first hyphen, and a summary's id comes from getOrgNotificationId. Its title is the
 * organization name found in the phone book. The only shared state is the system's list of active
 * notifications and channels, which every grouping decision re-reads instead of keeping its own
 * copy.
 */
package epic.mychart.android.library.utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.google.firebase.messaging.RemoteMessage;

import epic.mychart.android.library.R;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customobjects.PhoneBook;
import epic.mychart.android.library.deeplink.PushNotificationDeepLinkLoader;
import epic.mychart.android.library.prelogin.OrgIdCache;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.prelogin.phonebook.PhoneBookManager;
import epic.mychart.android.library.pushnotifications.CustomFcmListenerService;
import epic.mychart.android.library.pushnotifications.NotificationActivity;
import epic.mychart.android.library.telemedicine.TelehealthWaitingRoomActivity;
import epic.mychart.android.library.trackmyhealth.TrackMyHealthActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtil {
    /**
     * Flattens the app's own active status-bar entries into their Notification objects, with
     * summaries included. Callers must have checked that the NotificationManager is not null.
     */
    private static Notification[] getPostedNotifications(Context context) {
        return Arrays.stream(getNotificationManager(context).getActiveNotifications())
                .map(StatusBarNotification::getNotification)
                .toArray(Notification[]::new);
    }

    /**
     * Objects.equals lets a null group match notifications posted without any group.
     */
    private static Notification[] getGroupNotifications(Context context, String group) {
        return Arrays.stream(getPostedNotifications(context))
                .filter(n -> Objects.equals(n.getGroup(), group))
                .toArray(Notification[]::new);
    }

    /**
     * Context.getSystemService may return null, so every caller here checks for null before use.
     */
    public static NotificationManager getNotificationManager(Context context) {
        return context.getSystemService(NotificationManager.class);
    }

    /**
     * Re-evaluates the summary of every group that currently has an active notification. It can be
     * called after notifications were dismissed or posted elsewhere.
     */
    public static void updateGroupSummaries(Context context) {
        if (getNotificationManager(context) == null) {
            return;
        }

        Notification[] notifications = getPostedNotifications(context);
        // A set removes duplicate group names, so each group is refreshed once; a null group is
        // added too, but refreshGroupSummary ignores it.
        Set<String> groups = new HashSet<>();
        for (Notification notification : notifications) {
            groups.add(notification.getGroup());
        }

        groups.forEach(g -> refreshGroupSummary(context, g));
    }

    /**
     * Makes an id that changes with time so repeated posts stack instead of replacing each other.
     * Example: 1234567890 seconds gives the string "1234567890", substring(1, 9) is "23456789",
     * and with offset 50001 the id is 23506790.
     */
    private static int createNotificationId(int offset) {
        String timePrefix = Long.toString(System.currentTimeMillis() / 1000);
        // The last digit of the seconds count is dropped, so posts made within the same ten-second
        // window with the same offset get the same id, and the later one replaces the earlier.
        // Eight digits plus the offset stays within int range.
        return offset + Integer.parseInt(timePrefix.substring(timePrefix.length() - 9, timePrefix.length() - 1));
    }
    private static int countGroupNotifications(Context context, String group) {
        return getGroupNotifications(context, group).length;
    }

    /**
     * Branded apps, and the case with no current server, both fall back to the default org id.
     * Otherwise the org id is cut at its first hyphen, e.g. "1234-5" becomes "1234", which is the
     * form used as a notification group.
     */
    public static String getWorldServerOrgId() {
        if (MyChartManager.isBrandedApp()) {
            return "epic.mychart";
        }
        WebServer server = AppUtils.getCurrentServer();
        return server != null ? server.getOrgId().split("-")[0] : "epic.mychart";
    }

    /**
     * Creates the high-importance channel only if it is missing, because Android keeps a channel's
     * settings once it exists. Returns an empty id when there is no NotificationManager.
     */
    private static String ensureGoogleFitChannel(Context context) {
        NotificationManager notificationManager = getNotificationManager(context);
        if (notificationManager == null) {
            return "";
        }
        if (notificationManager.getNotificationChannel("wp_google_fit_notification_channel") == null) {
            String googleFitCategory = context.getString(R.string.wp_google_fit_notification_category_name);
            NotificationChannel channel = new NotificationChannel("wp_google_fit_notification_channel", googleFitCategory, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }
        return "wp_google_fit_notification_channel";
    }

    /**
     * Same create-if-missing pattern as the other channels, at default importance with badges
     * shown.
     */
    public static String ensureTodoChannel(Context context) {
        NotificationManager notificationManager = getNotificationManager(context);
        if (notificationManager == null) {
            return "";
        }
        if (notificationManager.getNotificationChannel("wp_todo_notification_channel") == null) {
            String todoCategory = context.getString(R.string.wp_todo_notification_category_name);
            NotificationChannel channel = new NotificationChannel("wp_todo_notification_channel", todoCategory, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }
        return "wp_todo_notification_channel";
    }

    /**
     * The video visit channel is low importance and shows no badge, so its ongoing notification
     * sits quietly in the tray.
     */
    private static String ensureVideoVisitChannel(Context context) {
        NotificationManager notificationManager = getNotificationManager(context);
        if (notificationManager == null) {
            return "";
        }
        if (notificationManager.getNotificationChannel("wp_video_visit_notification_channel") == null) {
            String videoVisitCategory = context.getString(R.string.wp_videovisit_notification_category_name);
            NotificationChannel channel = new NotificationChannel("wp_video_visit_notification_channel", videoVisitCategory, NotificationManager.IMPORTANCE_LOW);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
        return "wp_video_visit_notification_channel";
    }

    private static Uri getDefaultSoundUri() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    /**
     * The general channel is also used for every group summary built by refreshGroupSummary.
     */
    public static String ensureGeneralChannel(Context context) {
        NotificationManager notificationManager = getNotificationManager(context);
        if (notificationManager == null) {
            return "";
        }
        if (notificationManager.getNotificationChannel("wp_general_notification_channel") == null) {
            String generalCategory = context.getString(R.string.wp_general_notification_category_name);
            NotificationChannel channel = new NotificationChannel("wp_general_notification_channel", generalCategory, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }
        return "wp_general_notification_channel";
    }

    /**
     * Returns the Org ID that corresponds to the given push notification message.
     */
    private static String getOrgIdFromMessage(RemoteMessage message) {
        // The org id is read from the "payload" data entry, which holds JSON. A missing payload,
        // malformed JSON or a missing customerID field all fall back to the default org id.
        String payload = message.getData().get("payload");

        if (payload == null) {
            return "epic.mychart";
        }

        try {
            String customerID = new JSONObject(payload).getString("customerID");
            // The customer id is mapped to an org id by CustomFcmListenerService.getOrgId, and the
            // result becomes the notification's group.
            return CustomFcmListenerService.getOrgId(customerID);
        } catch (JSONException e) {
            System.err.println(e.getMessage());
            return "epic.mychart";
        }
    }

    /**
     * Creates the notification channel for appointment arrival notifications if it does not yet exist
     *
     * @param context the app context
     * @return the notification channel's id
     */
    public static String ensureApptArrivalChannel(Context context) {
        NotificationManager notificationManager = getNotificationManager(context);
        if (notificationManager == null) {
            return "";
        }
        // The channel is set up as silent: sound is null, the pattern {0} means no vibration, and
        // VISIBILITY_SECRET hides it from the lock screen. These settings apply only when the
        // channel is first created.
        if (notificationManager.getNotificationChannel("wp_appt_arrival_notification_channel") == null) {
            NotificationChannel channel = new NotificationChannel(
                    "wp_appt_arrival_notification_channel",
                    context.getString(R.string.wp_appointment_arrival_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);

            String description = context.getString(R.string.wp_appointment_arrival_notification_channel_description);
            channel.setDescription(description);
            channel.setShowBadge(true);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null); // disable sound for the notification channel
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            // Register the notification channel so that it can be used.
            notificationManager.createNotificationChannel(channel);
        }

        return "wp_appt_arrival_notification_channel";
    }

    /**
     * Looks up the display name used as a group summary's title; it is empty for branded apps or
     * when no server matches. The org id is tried in three ways, in order: the full cached id that
     * starts with orgId + "-", then an exact match, then any server id with orgId as a prefix.
     */
    private static String getOrganizationName(String orgId) {
        if (MyChartManager.isBrandedApp()) {
            return "";
        }

        Optional<WebServer> server = Optional.empty();
        PhoneBook phoneBook = PhoneBookManager.getPhoneBook();

        if (phoneBook != null) {
            // When the short id is not itself cached, it is expanded through the cache. Example:
            // "1234" with "1234-5" cached selects the server whose org id is "1234-5".
            if (!OrgIdCache.getOrgIds().contains(orgId)) {
                // The empty-string fallback means no cached id begins with the prefix, and the
                // isNullOrEmpty check below then skips the server lookup.
                String orgIdFull = OrgIdCache.getOrgIds().stream().filter((id) -> id.startsWith(orgId + "-")).findFirst().orElseGet(() -> new String());
                if (!StringHelper.isNullOrEmpty(orgIdFull)) {
                    server = phoneBook.getServers().stream().filter(s -> s.getOrgId().equals(orgIdFull)).findFirst();
                }
            }

            if(!server.isPresent()) {
                server = phoneBook.getServers().stream().filter(s -> s.getOrgId().equals(orgId)).findFirst();
            }

            if (!server.isPresent()) {
                // The looser prefix match runs last because it can hit a different org whose id
                // merely starts with the same characters.
                server = phoneBook.getServers().stream().filter(s -> s.getOrgId().startsWith(orgId)).findFirst();
            }
        }

        return server.map(WebServer::getOrganizationName).orElse("");
    }

    /**
     * Gives each group a stable summary id. Numeric ids are shifted above 60000, e.g. "123"
     * becomes 60124. Every non-numeric group shares id 60000, so those groups' summaries replace
     * one another.
     */
    private static int getOrgNotificationId(String orgId) {
        int parsedId;
        try {
            parsedId = Integer.parseInt(orgId);
        } catch (NumberFormatException numberFormatException) {
            return 60000;
        }
        return parsedId + 60001;
    }

    /**
     * A vibration pattern that does not vibrate.
     */
    public static final long[] ZERO_VIBRATION = new long[]{0};

    /**
     * Parses the debug info from the deep link JSONObject.
     */
    public static PushNotificationDeepLinkLoader.DeepLinkDebugInfo parseDebugDeepLink(JSONObject deepLinkJsonObject) {
        // This should only be run from internal builds
        IApplicationComponentAPI applicationComponentAPI = ComponentAPIProvider
                .getComponentAPIProvider()
                .get(ComponentAPIKey.Application, IApplicationComponentAPI.class);
        // A missing component API does not block parsing; only an API that reports a non-internal
        // build returns null.
        if (applicationComponentAPI != null && !applicationComponentAPI.isInternalBuild()) {
            return null;
        }

        // A deeplink is not a debug deeplink if it doesn't have a DEBUG_url attached.
        try {
            // DEBUG_url marks a debug deep link. Once it is present, DEBUG_focusWPR is also
            // required: getString throws when it is absent, and the catch then returns null.
            if (deepLinkJsonObject.isNull("DEBUG_url")) {
                return null;
            }

            String url = deepLinkJsonObject.getString("DEBUG_url");
            String shouldFocusWPR = deepLinkJsonObject.getString("DEBUG_focusWPR");

            String simulateFailedDetailsService = "0";
            if (!deepLinkJsonObject.isNull("DEBUG_simulateFailedDetailsService")) {
                simulateFailedDetailsService = deepLinkJsonObject.getString("DEBUG_simulateFailedDetailsService");
            }

            // Only the exact string "1" turns on the simulated details-service failure. The
            // default "0" and any other value leave it off.
            return new PushNotificationDeepLinkLoader.DeepLinkDebugInfo(url, shouldFocusWPR, "1".equals(simulateFailedDetailsService));
        } catch (JSONException jsonException) {
            Log.e("JSONException", jsonException.toString());
            return null;
        }
    }

    public static void sendGoogleFitTrackMyHealthNotification(Context context, String message, String orgId) {
        // A null or empty orgId falls back to the default, and the id is cut at its first hyphen
        // so that it matches the group form.
        orgId = StringHelper.isNullOrEmpty(orgId) ? "epic.mychart" : orgId;
        // The group is the org id up to its first hyphen, matching the form getWorldServerOrgId returns.
        String worldServerOrgId = orgId.split("-")[0];
        // A time-based id lets successive messages of this kind stack, unlike
        // sendTrackMyHealthNotification, which reuses a fixed id.
        int notificationId = createNotificationId(50001);
        String channelId = ensureGoogleFitChannel(context);
        Notification notification = buildNotificationWithOptions(context, channelId, worldServerOrgId,
                false,
                notificationId,
                new Intent(context, TrackMyHealthActivity.class),
                Intent.FLAG_ACTIVITY_NEW_TASK,
                MyChartManager.getApplicationName(context), message,
                true,
                false,
                null,
                getDefaultSoundUri(),
                null);
        postNotificationAndRefreshGroup(context, notificationId, notification);
    }

    /**
     * Tests the summary bit in the flags, which NotificationCompat sets when setGroupSummary(true)
     * is used.
     */
    private static boolean isGroupSummary(Notification n) {
        return (n.flags & Notification.FLAG_GROUP_SUMMARY) != 0;
    }

    /**
     * Removes leftover summaries. It counts the active notifications in each group, summaries
     * included, and cancels the group's summary id whenever the count is one or less.
     */
    public static void cancelSingleGroupNotifications(Context context) {
        Notification[] notifications = getPostedNotifications(context);
        HashMap<String, Integer> counts = new HashMap<>();
        NotificationManager manager = getNotificationManager(context);
        if (manager == null) {
            return;
        }

        for (Notification notification : notifications) {
            // merge starts each group at 1 and adds 1 for every further notification in that
            // group.
            counts.merge(notification.getGroup(), 1, Integer::sum);
        }

        counts.forEach((g, c) -> {
            // A count of 1 can be the summary itself, with all its children dismissed, or one
            // child whose summary is already gone. In either case the group no longer needs a
            // summary.
            if (c <= 1) {
                manager.cancel(getOrgNotificationId(g));
            }
        });
    }

    private static boolean hasGroupSummaryNotification(Context context, String group) {
        return Arrays.stream(getGroupNotifications(context, group))
                .anyMatch(NotificationUtil::isGroupSummary);
    }

    /**
     * Posting is skipped silently when no NotificationManager is available.
     */
    private static void postNotification(Context context, int id, Notification notification) {
        NotificationManager manager = getNotificationManager(context);
        if (manager != null) {
            manager.notify(id, notification);
        }
    }

    /**
     * The fixed id 50000 means each new message replaces the previous one of this kind. It uses
     * the general channel rather than a channel of its own.
     */
    public static void sendTrackMyHealthNotification(Context context, String message, String orgId) {
        orgId = StringHelper.isNullOrEmpty(orgId) ? "epic.mychart" : orgId;
        String worldServerOrgId = orgId.split("-")[0];
        Notification notification = buildNotificationWithOptions(context, ensureGeneralChannel(context), worldServerOrgId,
                false,
                50000,
                new Intent(context, TrackMyHealthActivity.class),
                Intent.FLAG_ACTIVITY_NEW_TASK,
                MyChartManager.getApplicationName(context), message,
                true,
                false,
                null,
                getDefaultSoundUri(),
                null);
        // The post goes through postNotificationAndRefreshGroup so that the org's group summary is
        // updated as well.
        postNotificationAndRefreshGroup(context, 50000, notification);
    }

    /**
     * Single builder for every notification here. The caller's launch intent is wrapped in an
     * intent to NotificationActivity, and the summary flag is honoured only when a group is set.
     * The sound and vibrationPattern parameters are not read in this method.
     */
    private static Notification buildNotificationWithOptions(Context context, String channelId, String group, Boolean isGroupSummary,
                                                             int notificationId, Intent launchIntent, Integer intentFlags,
                                                             String title, String text,
                                                             boolean autoCancel,
                                                             boolean ongoing,
                                                             Integer icon,
                                                             Uri sound,
                                                             long[] vibrationPattern) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        if (launchIntent != null) {
            int flags;
            if (intentFlags != null) {
                // The supplied intentFlags are ORed with FLAG_IMMUTABLE to form the flags for
                // PendingIntent.getActivity.
                flags = PendingIntent.FLAG_IMMUTABLE | intentFlags;
            } else {
                flags = PendingIntent.FLAG_IMMUTABLE;
            }

            Intent intent = new Intent(context, NotificationActivity.class);
            // NotificationActivity receives the real target as an extra under this key.
            intent.putExtra("epic.mychart.android.library.utilities.NotificationUtil#launchintent", launchIntent);

            // The notification id is used as the request code, so notifications with different ids
            // get separate PendingIntents instead of sharing one whose extras would overwrite each
            // other.
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent, flags));
        }
        builder.setContentTitle(title);
        builder.setContentText(text);

        if (group != null) {
            builder.setGroup(group);
        }

        // A summary gets InboxStyle, titled with the organization name; every other notification
        // gets BigTextStyle so that long text can expand.
        if (group != null && Boolean.TRUE.equals(isGroupSummary)) {
            builder.setGroupSummary(true);
            builder.setStyle(new NotificationCompat.InboxStyle()
                    .setBigContentTitle(title)
                    .setSummaryText(title));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        }
        builder.setOngoing(ongoing);
        builder.setAutoCancel(autoCancel);
        // When no icon is given, the branding notification icon is used.
        builder.setSmallIcon(java.util.Objects.requireNonNullElse(icon, R.drawable.branding_notification_icon));
        return builder.build();
    }

    /**
     * Defaults for a plain message: it clears when tapped, is not ongoing, uses the default icon
     * and sits in the given group.
     */
    public static Notification buildSimpleNotification(Context context, String channelId, String orgId,
                                                         int notId, Intent intent, int intentFlags,
                                                         String title, String text) {
        return buildNotificationWithOptions(context, channelId, orgId, false, notId, intent, intentFlags, title, text, true, false, null, getDefaultSoundUri(), null);
    }

    public static Notification buildAppointmentArrivalNotification(android.content.Context context,
                                                                    boolean isBeaconBluetooth,
                                                                    String orgId) {
        // The null launch intent means the arrival notification has no tap action, so id 50005 is
        // never used as a PendingIntent request code. It is ongoing and not auto-cancelled. The
        // notification is only built here; posting it is left to the caller.
        orgId = StringHelper.isNullOrEmpty(orgId) ? "epic.mychart" : orgId;
        String worldServerOrgId = orgId.split("-")[0];
        return buildNotificationWithOptions(context,
                NotificationUtil.ensureApptArrivalChannel(context),
                worldServerOrgId,
                false,
                50005,
                null,
                0,
                context.getString(R.string.wp_appointment_arrival_notification_content_title),
                context.getString(isBeaconBluetooth ?
                        R.string.wp_appointment_arrival_notification_content_text_bluetooth :
                        R.string.wp_appointment_arrival_notification_content_text),
                false,
                true,
                R.drawable.wp_icon_location,
                null,
                ZERO_VIBRATION);
    }

    /**
     * The summary's title and text are both the organization name. refreshGroupSummary compares
     * this title later to decide whether the summary can stay.
     */
    private static Notification buildGroupSummaryNotification(Context context, String channelId, String orgId) {
        String title = getOrganizationName(orgId);
        Intent suIntent = new Intent(context, NotificationActivity.class);
        // The extras mark a tap as coming from a group summary and say which org it belongs to.
        suIntent.putExtra("epic.mychart.android.library.utilities.NotificationUtil#orgid", orgId);
        suIntent.putExtra("epic.mychart.android.library.utilities.NotificationUtil#isGroupSummary", true);
        return buildNotificationWithOptions(context, channelId, orgId,
                true,
                getOrgNotificationId(orgId),
                suIntent,
                Intent.FLAG_ACTIVITY_NEW_TASK,
                title, title, false, false, null, null, null);
    }

    /**
     * Notifications posted without a group have no summary to update.
     */
    private static void refreshGroupSummaryFor(Context context, Notification notification) {
        if (notification.getGroup() == null) {
            return;
        }

        refreshGroupSummary(context, notification.getGroup());
    }

    /**
     * Called after posts and by updateGroupSummaries. A summary is only needed once the group has
     * two or more active notifications.
     */
    private static void refreshGroupSummary(Context context, String group) {
        if (StringHelper.isNullOrEmpty(group)) {
            return;
        }
        // The count includes any existing summary, so one child plus its summary counts as 2 and
        // passes this check.
        if (countGroupNotifications(context, group) < 2) {
            return;
        }

        // An existing summary with the organization's name is kept as it is
        if (hasGroupSummaryNotification(context, group)) {
            Optional<Notification> summary = Arrays.stream(getGroupNotifications(context, group))
                    .filter(NotificationUtil::isGroupSummary).findFirst();
            // The existing summary is kept only when its title still equals the current
            // organization name. Otherwise, for example after the phone book has loaded a name, a
            // new summary is posted under the same id and replaces it.
            if (summary.isPresent() &&
                    getOrganizationName(group).equals(summary.get().extras.getString(Notification.EXTRA_TITLE))) {
                return;
            }
        }

        String channelId = ensureGeneralChannel(context);
        Notification notification = buildGroupSummaryNotification(context, channelId, group);
        // The id depends only on the group, so reposting replaces the old summary rather than
        // adding a second one.
        int notificationId = getOrgNotificationId(group);
        postNotification(context, notificationId, notification);
    }

    public static void postNotificationAndRefreshGroup(Context context, int id, Notification someNotification) {
        // The notification must be posted before the refresh, so that the group count includes it.
        postNotification(context, id, someNotification);
        refreshGroupSummaryFor(context, someNotification);
    }

    /**
     * Public entry point for simple notifications: builds with buildSimpleNotification, posts
     * under the given id, and refreshes the group.
     */
    public static void buildAndPostNotification(Context context, int id, String channelId, String orgId,
                                                 Intent intent, int intentFlags,
                                                 String title, String text) {
        Notification notification;
        notification = buildSimpleNotification(
                context,
                channelId,
                orgId,
                id,
                intent,
                intentFlags,
                title,
                text
        );

        postNotificationAndRefreshGroup(context, id, notification);
    }

    public static void postGeneralNotification(Context context, int id,
                                                Intent intent, int intentFlags,
                                                String title, String text) {
        // The notification is grouped under the current org id from getWorldServerOrgId.
        buildAndPostNotification(context, id, ensureGeneralChannel(context), NotificationUtil.getWorldServerOrgId(), intent,
                intentFlags,
                title, text);
    }

    public static void postPushNotification(Context context, String channelId, int id,
                                            int flags,
                                            String title, String text,
                                            RemoteMessage message) {
        // The tap target is derived from the push message, and the group is the org id read from
        // the message's payload.
        Intent trayIntent = NotificationIntentUtil.createTrayIntent(context, message);
        buildAndPostNotification(
                context,
                id,
                channelId,
                NotificationUtil.getOrgIdFromMessage(message),
                trayIntent,
                flags,
                title,
                text);
    }

    public static void postVideoVisitNotification(Context context, Appointment appointment) {
        String orgId = appointment.getOrganization().getOrgId();
        // The org id falls back to the default and is cut at its first hyphen, the same way the
        // other post methods do it.
        orgId = (StringHelper.isNullOrEmpty(orgId) ? "epic.mychart" : orgId)
                .split("-")[0];
        Notification notification
                = buildNotificationWithOptions(context,
                                               ensureVideoVisitChannel(context),
                                               orgId,
                                               false,
                                               R.id.wp_VideoCallNotification,
                                               TelehealthWaitingRoomActivity.createIntent(context, appointment),
                                               Intent.FLAG_ACTIVITY_NEW_TASK,
                                               MyChartManager.getApplicationName(context),
                                               context.getResources().getString(R.string.wp_videovisit_waitroom_backgroundmsg),
                                               true, true, null,
                                               null,
                                               null);

        // The id comes from a resource id, so a later video visit notification replaces the
        // earlier one. It is ongoing and also auto-cancels when tapped.
        postNotificationAndRefreshGroup(context, R.id.wp_VideoCallNotification, notification);
    }

    /**
     * Post a notification in the tray for  Community Referral Network background create
     * referral process.
     *
     * @param context                                                the app context
     * @param notificationTitle                                      notification title string
     * @param failDepartmentsCommaSeparatedString                    fail departments names to be
     *                                                               displayed in the notification as
     *                                                               comma separate string
     * @param successDepartmentsCommaSeparatedString                 success departments names to
     *                                                               be displayed in the notification
     *                                                               as comma separate string
     * @param multiReferralSuccessMessageForOpeningWPR               multi referral success message
     *                                                               string to be displayed in the
     *                                                               web request pop up
     * @param singleReferralSuccessMessageFromDepartmentForOpeningWPR single referral success
     *                                                               message string to be displayed
     *                                                               in the web request pop up
     * @param singleReferralSuccessDeeplinkToOpen                    single referral success deeplink
     *                                                               to be opened when tapping on
     *                                                               the notification
     */
    public static void postCommunityUpdateNotification(Context context,
                                                       String notificationTitle,
                                                       String successDepartmentsCommaSeparatedString,
                                                       String failDepartmentsCommaSeparatedString,
                                                       String multiReferralSuccessMessageForOpeningWPR,
                                                       String singleReferralSuccessMessageFromDepartmentForOpeningWPR,
                                                       String singleReferralSuccessDeeplinkToOpen) {
        // Blank or whitespace-only lists count as absent. If both are absent, nothing is posted.
        boolean isSuccessListAvailable = !StringUtils.isNullOrWhiteSpace(successDepartmentsCommaSeparatedString);
        boolean isFailListAvailable = !StringUtils.isNullOrWhiteSpace(failDepartmentsCommaSeparatedString);

        if (!isSuccessListAvailable && !isFailListAvailable) {
            return;
        }

        Intent intent = new Intent(context, NotificationActivity.class);
        String notificationContentText;

        // Only successes
        if (isSuccessListAvailable && !isFailListAvailable) {
            notificationContentText = context.getString(
                    R.string.wp_community_update_complete_notification_title,
                    notificationTitle,
                    successDepartmentsCommaSeparatedString,
                    multiReferralSuccessMessageForOpeningWPR,
                    context.getString(R.string.wp_community_tap_view_view_message));

            /* A single referral was created, so tapping the notification opens its web request and deep link. */
            if (!successDepartmentsCommaSeparatedString.contains(",") && AppUtils.getCurrentServer() != null) {
                // These extras exist only when a current server is set; otherwise tapping just
                // opens NotificationActivity without them.
                intent.putExtra("H2GPPAsynNotifications", true);
                intent.putExtra("epic.mychart.android.library.utilities.NotificationUtil#wprid", singleReferralSuccessMessageFromDepartmentForOpeningWPR);
                intent.putExtra("epic.mychart.android.library.utilities.NotificationUtil#deeplinkurl", singleReferralSuccessDeeplinkToOpen);
                intent.putExtra("epic.mychart.android.library.utilities.NotificationUtil#orgid", AppUtils.getCurrentServer().getOrgId());
            }
        } else {
            if (!isSuccessListAvailable) { // Only failures
                // The failure-only text is also passed the multi-referral success message, because
                // the format strings take the same argument positions.
                notificationContentText = context.getString(
                        R.string.wp_community_update_complete_with_error_notification_title,
                        notificationTitle,
                        failDepartmentsCommaSeparatedString,
                        multiReferralSuccessMessageForOpeningWPR,
                        context.getString(R.string.wp_community_tap_view_view_message));
            } else { // Both successes and failures
                notificationContentText = context.getString(
                        R.string.wp_community_update_complete_with_success_and_error_notification_title,
                        notificationTitle,
                        successDepartmentsCommaSeparatedString,
                        failDepartmentsCommaSeparatedString,
                        multiReferralSuccessMessageForOpeningWPR,
                        context.getString(R.string.wp_community_tap_view_view_message));
            }
        }

        // A time-based id with offset 50003 keeps separate community updates from replacing one
        // another, apart from posts within the same ten-second window.
        int notificationnumber = createNotificationId(50003);
        Notification notification = buildNotificationWithOptions(context,
                NotificationUtil.ensureGeneralChannel(context),
                NotificationUtil.getWorldServerOrgId(),
                false,
                notificationnumber,
                intent,
                Intent.FLAG_ACTIVITY_NEW_TASK,
                MyChartManager.getApplicationName(context),
                notificationContentText,
                true,
                false, null, getDefaultSoundUri(), null);

        postNotificationAndRefreshGroup(context,
                notificationnumber,
                notification);
    }

    /**
     * The fixed id 50004 keeps a single error notification showing. Only a null orgId falls back
     * to getWorldServerOrgId. A blank orgId is used as the group as given but is left out of the intent.
     */
    public static void postApplicationErrorNotification(Context context,
                                                        String channelId,
                                                        String errorMessage,
                                                        String orgId) {
        Intent intent = new Intent(context, NotificationActivity.class);
        // The "ApplicationError" extra marks the tap as coming from this error notification.
        intent.putExtra("ApplicationError", true);

        if (!StringUtils.isNullOrWhiteSpace(orgId)) {
            intent.putExtra("epic.mychart.android.library.utilities.NotificationUtil#orgid", orgId);
        }

        Notification notification = buildNotificationWithOptions(
                context,
                channelId,
                orgId == null ? getWorldServerOrgId() : orgId,
                false,
                50004,
                intent,
                Intent.FLAG_ACTIVITY_NEW_TASK,
                MyChartManager.getApplicationName(context),
                errorMessage,
                true,
                false,
                null,
                getDefaultSoundUri(),
                null);

        postNotificationAndRefreshGroup(context, 50004, notification);
    }
}
