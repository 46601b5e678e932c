// Stand-in for the MyChart SDK (not served): the MyChart server's message calls (one message, its attachments) and the links of a plain-text body.
package epic.mychart.android.library.messages;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import epic.mychart.android.library.customobjects.MyChartServerError;
import epic.mychart.android.library.utilities.AppUtils;

public final class MessageService {
    public enum MessageFolder { INBOX, SENT }

    public interface MessageLoadCallback {
        void onMessageLoaded(Message message);

        void onMessageFailed(MyChartServerError error);
    }

    public interface AttachmentsCallback {
        void onAttachmentsLoaded(List<Attachment> attachments);

        void onAttachmentsFailed(MyChartServerError error);
    }

    public interface LinkClickListener {
        void onLinkClicked(String url);
    }

    /** A link in a body: a web address or a MyChart deep link (any scheme://...). */
    private static final Pattern LINK = Pattern.compile("[A-Za-z][A-Za-z0-9+.-]*://[^\\s<>\"]+");

    private MessageService() {
    }

    /** Loads the message messageId of the folder (of the linked organization externalOrgId when fromH2G). */
    public static void getMessage(String messageId, String externalOrgId, boolean fromH2G, boolean isRefresh, MessageFolder folder,
                                  MessageLoadCallback callback) {
        AppUtils.newCall("messages/GetMessage", Message.class)
                .addParameter("MessageID", messageId)
                .addParameter("Folder", folder == null ? MessageFolder.INBOX.name() : folder.name())
                .addParameter("ExternalOrgID", externalOrgId)
                .addParameter("FromH2G", fromH2G)
                .addParameter("Refresh", isRefresh)
                .setCompleteListener(callback::onMessageLoaded)
                .setErrorListener(e -> callback.onMessageFailed(new MyChartServerError(e.getMessage(), e)))
                .run();
    }

    /** Loads the attachments of the message messageId. */
    public static void getAttachments(String messageId, String externalOrgId, boolean fromH2G, AttachmentsCallback callback) {
        AppUtils.newCall("messages/GetAttachments", Attachment[].class)
                .addParameter("MessageID", messageId)
                .addParameter("ExternalOrgID", externalOrgId)
                .addParameter("FromH2G", fromH2G)
                .setCompleteListener(attachments -> callback.onAttachmentsLoaded(Arrays.asList(attachments)))
                .setErrorListener(e -> callback.onAttachmentsFailed(new MyChartServerError(e.getMessage(), e)))
                .run();
    }

    public static boolean containsLinks(String body) {
        return body != null && LINK.matcher(body).find();
    }

    /** The body with each link tappable: a tap hands the link to listener. */
    public static SpannableString buildBodySpannable(Context context, String body, LinkClickListener listener) {
        SpannableString text = new SpannableString(body == null ? "" : body);
        Matcher matcher = LINK.matcher(text);
        while (matcher.find()) {
            final String url = matcher.group();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onLinkClicked(url);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
