// Stand-in for the MyChart SDK (not served): a message of the patient's MyChart inbox or sent folder, with its people and attachments.
package epic.mychart.android.library.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import epic.mychart.android.library.sharedmodel.OrganizationInfo;

public class Message implements Parcelable {
    /** A message travels in a parcel as the JSON the MyChart server writes. */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    @SerializedName("ID") private String _id;
    @SerializedName("Subject") private String _subject;
    @SerializedName("Body") private String _body;
    @SerializedName("HtmlBody") private String _htmlBody;
    @SerializedName("Date") private Date _date;
    @SerializedName("From") private MessageViewer _from;
    @SerializedName("To") private MessageViewer _to;
    @SerializedName("Recipients") private List<MessageViewer> _recipients;
    @SerializedName("CcRecipients") private List<MessageViewer> _ccRecipients;
    @SerializedName("Audience") private List<MessageViewer> _audience;
    @SerializedName("AttachmentCount") private int _attachmentCount;
    @SerializedName("Organization") private OrganizationInfo _organization;
    private List<Attachment> _attachments;
    private boolean _bodyLoaded;

    public String getId() { return _id; }

    public String getSubject() { return _subject; }

    public String getBody() { return _body; }

    public String getHtmlBody() { return _htmlBody; }

    public Date getDate() { return _date; }

    public MessageViewer getFrom() { return _from; }

    public MessageViewer getTo() { return _to; }

    /** Who wrote the message (its sender). */
    public MessageViewer getSenderInfo() { return _from; }

    public List<MessageViewer> getRecipients() { return _recipients; }

    public List<MessageViewer> getCcRecipients() { return _ccRecipients; }

    public List<MessageViewer> getAudience() { return _audience; }

    public int getAttachmentCount() { return _attachmentCount; }

    public boolean hasAttachments() { return _attachmentCount > 0 || (_attachments != null && !_attachments.isEmpty()); }

    public List<Attachment> getAttachments() { return _attachments == null ? new ArrayList<Attachment>() : _attachments; }

    public void setAttachments(List<Attachment> attachments) { _attachments = attachments; }

    public OrganizationInfo getOrganization() { return _organization; }

    public void setOrganization(OrganizationInfo organization) { _organization = organization; }

    public void setBodyLoaded(boolean bodyLoaded) { _bodyLoaded = bodyLoaded; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return GSON.fromJson(in.readString(), Message.class);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
