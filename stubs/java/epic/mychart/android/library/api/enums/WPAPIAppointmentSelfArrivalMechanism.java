// Stand-in for the MyChart SDK (not served): how a patient's arrival at an appointment was noticed.
package epic.mychart.android.library.api.enums;

public enum WPAPIAppointmentSelfArrivalMechanism { USER_INITIATED, GEOFENCE, BLUETOOTH_BEACONS }
