/*
 * Top-level appointment response: Data leads through My to the future appointments, and Extensions
 * carries the tracing and cache details.
 */
package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurfaceApp {

  @Expose @SerializedName("data") public Data data;

  @Expose @SerializedName("extensions") public Extensions extensions;

  public Data getData() {
    return data;
  }

  public Extensions getExtensions() {
    return extensions;
  }
}
