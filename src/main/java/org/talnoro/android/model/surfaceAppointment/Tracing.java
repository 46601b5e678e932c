/*
 * Tracing block of a response: a version, start and end times, an overall duration, and an
 * Execution holding the per-field Resolver timings.
 */
package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

class Tracing {

  @Expose @SerializedName("version") public int version;

  /**
   * Gson parses this into a Date using its own date handling, so the string must match that format
   * or parsing fails.
   */
  @Expose @SerializedName("startTime") public Date startTime;

  @Expose @SerializedName("endTime") public Date endTime;

  @Expose @SerializedName("duration") public int duration;

  @Expose @SerializedName("execution") public Execution execution;

  public int getVersion() {
    return version;
  }

  public Date getStartTime() {
    return startTime;
  }

  public Date getEndTime() {
    return endTime;
  }

  public int getDuration() {
    return duration;
  }

  public Execution getExecution() {
    return execution;
  }
}
