// Stand-in for the MyChart SDK (not served): the text naming who sees a message.
package epic.mychart.android.library.messages;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MessageViewerUtil {
    private MessageViewerUtil() {
    }

    /** The viewers' names, separated by commas. */
    public static String getViewersText(Context context, List<MessageViewer> viewers) {
        List<String> names = new ArrayList<>();
        for (MessageViewer viewer : viewers) {
            names.add(viewer.getDisplayName(context));
        }
        return String.join(", ", names);
    }
}
