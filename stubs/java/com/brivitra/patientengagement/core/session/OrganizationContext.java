// Stand-in for the MyChart SDK core (not served): the organization signed in to and its users.
package com.brivitra.patientengagement.core.session;

import java.util.ArrayList;
import java.util.List;

public class OrganizationContext {
    private final IPEOrganization _organization;
    private final List<IPEUser> _users;

    public OrganizationContext(IPEOrganization organization, List<? extends IPEUser> users) {
        _organization = organization;
        _users = new ArrayList<>(users);
    }

    public IPEOrganization getOrganization() {
        return _organization;
    }

    public List<IPEUser> getUsers() {
        return _users;
    }
}
