// Stand-in for the MyChart SDK (not served): the organization ids the app knows (those of its phonebook).
package epic.mychart.android.library.prelogin;

import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.customobjects.PhoneBook;
import epic.mychart.android.library.prelogin.phonebook.PhoneBookManager;

public final class OrgIdCache {
    private OrgIdCache() {
    }

    public static List<String> getOrgIds() {
        List<String> ids = new ArrayList<>();
        PhoneBook phoneBook = PhoneBookManager.getPhoneBook();
        if (phoneBook != null) {
            for (WebServer server : phoneBook.getServers()) ids.add(server.getOrgId());
        }
        return ids;
    }
}
