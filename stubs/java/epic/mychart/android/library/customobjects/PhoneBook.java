// Stand-in for the MyChart SDK (not served): the organizations the app can sign in to.
package epic.mychart.android.library.customobjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.prelogin.WebServer;

public class PhoneBook {
    @SerializedName("Organizations") private List<WebServer> _servers = new ArrayList<>();

    public List<WebServer> getServers() {
        return _servers;
    }
}
