/*
 * Counterpart of Data for the proxy response, mapping the myProxy key to a MyProxy object.
 */
package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataProxy {

  @Expose @SerializedName("myProxy") public MyProxy myProxy;

  public MyProxy getMyProxy() {
    return myProxy;
  }
}
