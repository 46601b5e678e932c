// Stand-in for the MyChart SDK (not served): the MyChart server's answer for a test result's scanned document (its bytes, base64).
package epic.mychart.android.library.testresults;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

public class TestResultBlobResponse {
    @SerializedName("Content") private String _content;

    public byte[] getContent() {
        return _content == null ? null : Base64.decode(_content, Base64.DEFAULT);
    }
}
