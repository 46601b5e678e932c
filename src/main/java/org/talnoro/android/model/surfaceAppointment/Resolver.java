/*
 * One entry in a tracing execution: the field path, the parent and return type names, the field
 * name, and two integers for start offset and duration.
 */
package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class Resolver {

  @Expose @SerializedName("path") public List<String> path;

  @Expose @SerializedName("parentType") public String parentType;

  @Expose @SerializedName("fieldName") public String fieldName;

  @Expose @SerializedName("returnType") public String returnType;

  /**
   * A plain int, so a missing key leaves 0, and Gson fails the parse if the number does not fit in
   * an int.
   */
  @Expose @SerializedName("startOffset") public int startOffset;

  @Expose @SerializedName("duration") public int duration;

  public List<String> getPath() {
    return path;
  }

  public String getParentType() {
    return parentType;
  }

  public String getFieldName() {
    return fieldName;
  }

  public String getReturnType() {
    return returnType;
  }

  public int getStartOffset() {
    return startOffset;
  }

  public int getDuration() {
    return duration;
  }
}
