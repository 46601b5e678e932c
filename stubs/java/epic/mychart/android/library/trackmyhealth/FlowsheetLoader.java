// Stand-in for the MyChart SDK (not served): loads the current patient's flowsheets (and their readings) from the MyChart server.
package epic.mychart.android.library.trackmyhealth;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import epic.mychart.android.library.customobjects.MyChartServerError;
import epic.mychart.android.library.utilities.AppUtils;

public final class FlowsheetLoader {
    public interface Callback {
        void onSuccess(List<Flowsheet> flowsheets);

        void onEmpty();

        void onFailure(MyChartServerError error);
    }

    static class FlowsheetList {
        @SerializedName("Flowsheets") List<Flowsheet> flowsheets;
    }

    private FlowsheetLoader() {
    }

    /** The readings come with the flowsheets and are kept for the flowsheet screens (AppUtils.getCachedReadings). */
    public static void loadFlowsheets(Callback callback) {
        if (AppUtils.getUser() == null || AppUtils.getCurrentAccountId() == null) {
            callback.onFailure(new MyChartServerError("not signed in", null));
            return;
        }
        AppUtils.newCall("/flowsheets?patient=" + android.net.Uri.encode(AppUtils.getCurrentAccountId()), FlowsheetList.class)
                .setCompleteListener(list -> {
                    if (list == null || list.flowsheets == null || list.flowsheets.isEmpty()) {
                        callback.onEmpty();
                        return;
                    }
                    for (Flowsheet flowsheet : list.flowsheets) {
                        AppUtils.setCachedReadings(flowsheet.getId(), flowsheet.getReadings());
                    }
                    callback.onSuccess(list.flowsheets);
                })
                .setErrorListener(e -> callback.onFailure(new MyChartServerError(e.getMessage(), e)))
                .run();
    }
}
