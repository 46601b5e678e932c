// Stand-in for the MyChart SDK core (not served): a signed-in user of an organization with the persons it may act for.
package com.brivitra.patientengagement.core.session;

import java.util.ArrayList;
import java.util.List;

public class UserContext extends OrganizationContext {
    private final IPEUser _user;
    private final List<IPEPerson> _persons;

    public UserContext(IPEOrganization organization, IPEUser user, List<? extends IPEPerson> persons) {
        super(organization, java.util.Collections.singletonList(user));
        _user = user;
        _persons = new ArrayList<>(persons);
    }

    public IPEUser getUser() {
        return _user;
    }

    public List<IPEPerson> getPersonList() {
        return _persons;
    }

    public boolean isSameUser(UserContext other) {
        return other != null && _user.isSameUser(other.getUser())
                && getOrganization().getIdentifier().equals(other.getOrganization().getIdentifier());
    }

    public boolean isTimeout() {
        return _user.isTimeout();
    }
}
