/*
 * Gson model listing resolver entries under tracing; resolvers stays null when its key is absent.
 */
package org.talnoro.android.midsGetPlan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Execution {

    @SerializedName("resolvers")
    private List<Resolver> mResolvers;

    public List<Resolver> getResolvers() {
        return mResolvers;
    }

}
