/*
 * One upcoming appointment: its date, visit type, provider and contact identifiers, mapped from
 * JSON keys of the same names. How the date string becomes a Date depends on the Gson instance's
 * date settings.
 */
package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class FutureAppointment {

  @Expose @SerializedName("date") public Date date;

  @Expose @SerializedName("visitType") public String visitType;

  @Expose @SerializedName("provider") public Provider provider;

  @Expose @SerializedName("contactIds") public ContactIds contactIds;

  public Date getDate() {
    return date;
  }

  public String getVisitType() {
    return visitType;
  }

  public ContactIds getContactIds() {
    return contactIds;
  }

  public Provider getProvider() {
    return provider;
  }
}
