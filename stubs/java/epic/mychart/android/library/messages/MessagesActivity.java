// Stand-in for the MyChart SDK (not served): the names the messages screens share with their deep links.
package epic.mychart.android.library.messages;

public final class MessagesActivity {
    /** The query key of a message's id in a message deep link. */
    public static final String MESSAGE_ID_KEY = "messageId";

    private MessagesActivity() {
    }
}
