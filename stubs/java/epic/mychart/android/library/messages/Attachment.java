// Stand-in for the MyChart SDK (not served): a document of the patient's record (a message or document-center attachment) and its copy on the device.
package epic.mychart.android.library.messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Attachment {
    /** What the document is, by its extension. */
    public enum AttachmentType { IMAGE, VIDEO, PDF, UNKNOWN }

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

    public AttachmentType getType() {
        String ext = _extension == null ? "" : _extension.replaceFirst("^\\.", "").toLowerCase();
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return AttachmentType.IMAGE;
            case "mp4": case "mov": case "3gp": case "webm":
                return AttachmentType.VIDEO;
            case "pdf":
                return AttachmentType.PDF;
            default:
                return AttachmentType.UNKNOWN;
        }
    }

    /** The document's bytes once fetched to the device, else null. */
    public byte[] getContent() {
        try {
            return _file != null && _file.isFile() ? Files.readAllBytes(_file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** A small picture of a fetched image or video, else null. */
    public Bitmap getThumbnail(Context context) {
        if (_file == null || !_file.isFile()) return null;
        if (getType() == AttachmentType.VIDEO) {
            return ThumbnailUtils.createVideoThumbnail(_file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        }
        Bitmap image = getType() == AttachmentType.IMAGE ? BitmapFactory.decodeFile(_file.getPath()) : null;
        return image == null ? null : ThumbnailUtils.extractThumbnail(image, 256, 256);
    }

    public boolean isPdf() {
        return "pdf".equalsIgnoreCase(_extension == null ? "" : _extension.replaceFirst("^\\.", ""));
    }
}
