// Stand-in for the MyChart SDK core (not served): the process-wide session: organization, signed-in user, persons and current patient.
package com.brivitra.patientengagement.core.session;

import java.util.Collections;
import java.util.List;

public class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    private UserContext _userContext;
    private PatientContext _patientContext;

    public static ContextProvider get() {
        return INSTANCE;
    }

    /** The session's organization context (a UserContext once signed in), or null. */
    public OrganizationContext getContext() {
        return _userContext;
    }

    public UserContext getContext(IPEOrganization organization, IPEUser user) {
        UserContext context = _userContext;
        if (context != null && context.getOrganization() == organization && context.getUser().isSameUser(user)) {
            return context;
        }
        return new UserContext(organization, user, Collections.<IPEPerson>emptyList());
    }

    public UserContext getContext(OrganizationContext organization, UserContext user) {
        return getContext(organization.getOrganization(), user.getUser());
    }

    public PatientContext getContext(IPEOrganization organization, IPEPerson patient) {
        UserContext user = _userContext;
        return user == null || user.getOrganization() != organization ? null : new PatientContext(user, patient);
    }

    public UserContext getUserContext() {
        return _userContext;
    }

    public PatientContext getPatientContext() {
        return _patientContext;
    }

    public synchronized void setSession(IPEOrganization organization, IPEUser user, List<? extends IPEPerson> persons) {
        _userContext = new UserContext(organization, user, persons);
        _patientContext = persons.isEmpty() ? null : new PatientContext(_userContext, persons.get(0));
    }

    public synchronized void setCurrentPatient(IPEPerson patient) {
        _patientContext = _userContext == null ? null : new PatientContext(_userContext, patient);
    }

    public synchronized void clear() {
        _userContext = null;
        _patientContext = null;
    }

    public static IPETheme getThemeForCurrentOrganization() {
        OrganizationContext context = INSTANCE.getContext();
        return context == null ? null : context.getOrganization().getTheme();
    }
}
