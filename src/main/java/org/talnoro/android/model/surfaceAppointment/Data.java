/*
 * Wraps the data object of an appointment response, whose my key holds the appointment list.
 */
package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

  @Expose @SerializedName("my") public My my;

  public My getMy() {
    return my;
  }
}
