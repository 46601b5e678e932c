// Stand-in for the MyChart SDK (not served): helpers of the message screens (who sees a message, opening its attachments).
package epic.mychart.android.library.messages;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageUtil {
    private MessageUtil() {
    }

    /** Everyone who sees the message, each once (by name), in the order audience, recipients, copies, sender. */
    public static ArrayList<MessageViewer> getViewers(Context context, List<MessageViewer> audience, List<MessageViewer> recipients,
                                                      List<MessageViewer> ccRecipients, MessageViewer sender) {
        Map<String, MessageViewer> viewers = new LinkedHashMap<>();
        List<MessageViewer> all = new ArrayList<>();
        if (audience != null) all.addAll(audience);
        if (recipients != null) all.addAll(recipients);
        if (ccRecipients != null) all.addAll(ccRecipients);
        if (sender != null) all.add(sender);
        for (MessageViewer viewer : all) {
            viewers.putIfAbsent(viewer.getDisplayName(context), viewer);
        }
        return new ArrayList<>(viewers.values());
    }

    /** Fetches the attachment and shows it (callback, if any, is told whether it was shown). */
    public static void openAttachment(Attachment attachment, Activity activity, AttachmentOpener.OpenCallback callback) {
        AttachmentOpener.downloadAttachment(attachment, activity, success -> {
            if (callback != null) callback.onComplete(success);
        });
    }
}
