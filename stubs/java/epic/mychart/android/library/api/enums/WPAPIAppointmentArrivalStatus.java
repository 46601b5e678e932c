// Stand-in for the MyChart SDK (not served): where an appointment arrival check-in stands.
package epic.mychart.android.library.api.enums;

public enum WPAPIAppointmentArrivalStatus { SIGNED_IN, CHECKED_IN, ERROR }
