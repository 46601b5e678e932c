/*
 * Package-private pair of phone strings, one for scheduling and one general, mapped from keys of
 * the same names.
 */
package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class Phone {

  @Expose @SerializedName("scheduling") public String scheduling;

  @Expose @SerializedName("general") public String general;

  public String getScheduling() {
    return scheduling;
  }

  public String getGeneral() {
    return general;
  }
}
