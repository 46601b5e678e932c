// Stand-in for the MyChart SDK (not served): a person who sees a message: its sender, a recipient or one of its audience.
package epic.mychart.android.library.messages;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class MessageViewer {
    @SerializedName("Name") private String _name;
    @SerializedName("PhotoUrl") private String _photoUrl;

    public MessageViewer(String name, String photoUrl) {
        _name = name;
        _photoUrl = photoUrl;
    }

    public String getDisplayName(Context context) {
        return _name == null ? "" : _name;
    }

    /** Where the person's photo is, or null. */
    public String getPhotoUrl() {
        return _photoUrl;
    }
}
