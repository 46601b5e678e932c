/*
 * Top-level proxy response with the same shape as SurfaceApp, except that data is a DataProxy,
 * which leads through MyProxy to the appointments.
 */
package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurfaceAppProxy {

  @Expose @SerializedName("data") public DataProxy data;

  @Expose @SerializedName("extensions") public Extensions extensions;

  public DataProxy getData() {
    return data;
  }

  public Extensions getExtensions() {
    return extensions;
  }
}
