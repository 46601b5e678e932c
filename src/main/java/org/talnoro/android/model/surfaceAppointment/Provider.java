package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The provider of an appointment; each field is null when its key is missing.
 */
public class Provider {

  @Expose @SerializedName("name") public String name;

  @Expose @SerializedName("address") public String address;

  @Expose @SerializedName("phone") public Phone phone;

  public String getName() {
    return name;
  }

  public String getAddress() {
    return address;
  }
}
