/*
 * Host contract adding scheduling and nurse callbacks to content requests.
 */
package org.talnoro.android.menu.interfaces;

public interface GetCareManager extends ContentUpdater
{
	void onScheduleAppointmentClicked();

	void onConsultingNurseClicked();
}
