/*
 * Package-private model of a response's cache-control extension: a version number and a list of
 * Hint entries, each giving a path and a maximum age.
 */
package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class CacheControl {

  @Expose @SerializedName("version") public int version;

  @Expose @SerializedName("hints") public List<Hint> hints;

  public int getVersion() {
    return version;
  }

  public List<Hint> getHints() {
    return hints;
  }
}
