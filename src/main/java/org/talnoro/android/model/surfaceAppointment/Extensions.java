/*
 * Extensions block shared by SurfaceApp and SurfaceAppProxy, grouping tracing timings and cache
 * hints; either field is null when its key is absent.
 */
package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class Extensions {

  @Expose @SerializedName("tracing") public Tracing tracing;

  @Expose @SerializedName("cacheControl") public CacheControl cacheControl;

  public Tracing getTracing() {
    return tracing;
  }

  public CacheControl getCacheControl() {
    return cacheControl;
  }
}
