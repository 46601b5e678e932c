// Stand-in for the MyChart SDK core (not served): a queued step of the background web session (set-up, keep-alive, switch, clean-up, logout).
package com.brivitra.patientengagement.core.mychartweb;

import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.UserContext;

public class WebSessionEvent {
    public enum SessionEventType { INIT_SESSION, SWITCH_CONTEXT, CLEANUP_SESSION, KEEP_ALIVE, SET_UP_LOGOUT }

    private final SessionEventType _type;
    private final UserContext _user;
    private final PatientContext _patient;
    private final EncounterContext _encounter;

    private WebSessionEvent(SessionEventType type, UserContext user, PatientContext patient, EncounterContext encounter) {
        _type = type;
        _user = user;
        _patient = patient;
        _encounter = encounter;
    }

    public static WebSessionEvent getInitEvent(UserContext user, PatientContext patient, EncounterContext encounter) {
        return new WebSessionEvent(SessionEventType.INIT_SESSION, user, patient, encounter);
    }

    public static WebSessionEvent getSwitchContextEvent(UserContext user, PatientContext patient, EncounterContext encounter) {
        return new WebSessionEvent(SessionEventType.SWITCH_CONTEXT, user, patient, encounter);
    }

    public static WebSessionEvent getCleanUpEvent(UserContext user, PatientContext patient, EncounterContext encounter) {
        return new WebSessionEvent(SessionEventType.CLEANUP_SESSION, user, patient, encounter);
    }

    public static WebSessionEvent getKeepAliveEvent(UserContext user, PatientContext patient, EncounterContext encounter) {
        return new WebSessionEvent(SessionEventType.KEEP_ALIVE, user, patient, encounter);
    }

    public static WebSessionEvent getSetUpLogoutEvent(UserContext user, PatientContext patient, EncounterContext encounter) {
        return new WebSessionEvent(SessionEventType.SET_UP_LOGOUT, user, patient, encounter);
    }

    public SessionEventType getEventType() { return _type; }

    public UserContext getUserContext() { return _user; }

    public PatientContext getPatientContext() { return _patient; }

    public EncounterContext getEncountercontext() { return _encounter; }
}
