/*
 * Identifiers attached to an appointment; holds a single string mapped from the JSON key
 * csnDecrypted.
 */
package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactIds {

  @Expose @SerializedName("csnDecrypted") public String csnDecrypted;

  public String getCsnDecrypted() {
    return csnDecrypted;
  }
}
