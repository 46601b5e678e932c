/*
 * Package-private Gson model of three integer switches, each exposed as a boolean that is true
 * only when its value is exactly 1.
 */
package org.talnoro.android.model.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

class HideItems implements Serializable {

  /**
   * Starts at 0, so the button shows unless the data sets this to 1.
   */
  @Expose @SerializedName("getcare_clinician_chat") private int getCareClinicianChat = 0;

  @Expose @SerializedName("hideShareEverywhereButton") private int hideShareEverywhere = 0;

  @Expose @SerializedName("hideEvisit") private int hideEvisit = 0;

  public boolean hideCareChatButton() {
    return (getCareClinicianChat == 1);
  }

  public boolean hideShareEverywhereButton() {
    return (hideShareEverywhere == 1);
  }

  public boolean hideEvisitButton() {
    return (hideEvisit == 1);
  }
}
