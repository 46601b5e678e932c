/*
 * Proxy-side counterpart of My: the same future appointment list plus three string identifiers,
 * id, relId and mrn, each taken as-is from the JSON key of the same name. Nothing here links them
 * to the list, so callers read each one separately.
 */
package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyProxy {

  @Expose @SerializedName("futureAppointments")
  public List<FutureAppointment> futureAppointments;

  @Expose @SerializedName("id") public String id;

  @Expose @SerializedName("relId") public String relId;

  @Expose @SerializedName("mrn") public String mrn;

  public List<FutureAppointment> getFutureAppointments() {
    return futureAppointments;
  }

  public String getId() {
    return id;
  }

  public String getRelId() {
    return relId;
  }

  public String getMrn() {
    return mrn;
  }
}
