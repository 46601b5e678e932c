/*
 * Cache hint pairing a path, given as a list of key segments, with a maxAge integer; a missing
 * maxAge leaves the int at 0.
 */
package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class Hint {

  @Expose @SerializedName("path") public List<String> path;

  @Expose @SerializedName("maxAge") public int maxAge;

  public List<String> getPath() {
    return path;
  }

  public int getMaxAge() {
    return maxAge;
  }
}
