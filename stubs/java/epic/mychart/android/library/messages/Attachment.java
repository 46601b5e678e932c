// Stand-in for the MyChart SDK (not served): a document of the patient's record (a message or document-center attachment) and its copy on the device.
package epic.mychart.android.library.messages;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class Attachment {
    @SerializedName("ID") private String _id;
    @SerializedName("Name") private String _name;
    @SerializedName("Extension") private String _extension;
    @SerializedName("URL") private String _url;
    private transient File _file;

    public String getId() {
        return _id;
    }

    public String getName() {
        return _name;
    }

    public String getExtension() {
        return _extension;
    }

    public void setExtension(String extension) {
        _extension = extension;
    }

    /** Where the document's content is fetched from (the MyChart server). */
    public String getUrl() {
        return _url;
    }

    /** The document's place on the device (after prepare). */
    public File getFile() {
        return _file;
    }

    /** Names the document's place in the app's cache (its content goes there when fetched). */
    public void prepare(Context context) {
        File dir = new File(context.getCacheDir(), "mychart/attachments");
        dir.mkdirs();
        String ext = _extension == null || _extension.isEmpty() ? "" : "." + _extension.replaceFirst("^\\.", "");
        _file = new File(dir, _id.replaceAll("[^A-Za-z0-9_-]", "_") + ext);
    }

    public boolean isPdf() {
        return "pdf".equalsIgnoreCase(_extension == null ? "" : _extension.replaceFirst("^\\.", ""));
    }
}
