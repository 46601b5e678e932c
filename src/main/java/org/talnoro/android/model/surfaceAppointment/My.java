/*
 * Holds the list of future appointments under the futureAppointments key; the getter returns the
 * parsed list itself, which is null when the key is absent.
 */
package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class My {
  @Expose
  @SerializedName("futureAppointments")
  public List<FutureAppointment> futureAppointments;

  public List<FutureAppointment> getFutureAppointments() {
    return futureAppointments;
  }
}
