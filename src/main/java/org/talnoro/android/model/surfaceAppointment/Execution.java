/*
 * Holds the resolvers list of a tracing block, in the order the JSON gives it.
 */
package org.talnoro.android.model.surfaceAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class Execution {
  @Expose @SerializedName("resolvers") public List<Resolver> resolvers;

  public List<Resolver> getResolvers() {
    return resolvers;
  }
}
