package epic.mychart.android.library.googlefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import epic.mychart.android.library.MyChartSignIn;
import epic.mychart.android.library.api.classes.WPAPIAuthentication;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customobjects.MyChartServerError;
import epic.mychart.android.library.customobjects.WebServiceError;
import epic.mychart.android.library.trackmyhealth.Flowsheet;
import epic.mychart.android.library.trackmyhealth.FlowsheetLoader;
import epic.mychart.android.library.trackmyhealth.FlowsheetReading;
import epic.mychart.android.library.utilities.ActivityNavigator;

/** A linked Google account's readings reach the patient's flowsheets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleFitTest {
    @After
    public void tearDown() {
        WPAPIAuthentication.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void readingsOfTheLinkedGoogleAccountReachTheFlowsheets() throws Exception {
        MyChartSignIn.startSdk();
        MyChartSignIn.signIn("G100001");
        Context context = RuntimeEnvironment.getApplication();
        String clientId = GoogleFitWebService.getClientId(context);
        String secret = GoogleFitWebService.getClientSecret(context);

        // as GoogleFitLinksFragment: the sign-in code for tokens, then this device's link
        List<AuthTokens> tokens = new ArrayList<>();
        GoogleFitWebService.requestTokens(context, "org", clientId, secret, "4/0Talnoro-alex-fit", new GoogleFitWebService.TokenCallback() {
            @Override public void onSuccess(AuthTokens result) { tokens.add(result); }
            @Override public void onFailed() { }
        });
        assertTrue(MyChartSignIn.waitUntil(() -> !tokens.isEmpty()));
        List<String> linked = new ArrayList<>();
        GoogleFitWebService.linkDevice(new GoogleFitWebService.IdCallback() {
            @Override public void onSuccess(String id) { linked.add(id); }
            @Override public void onFailure(WebServiceError error) { linked.add("failed " + error.getMessage()); }
        });
        assertTrue(MyChartSignIn.waitUntil(() -> !linked.isEmpty()));
        String linkedId = linked.get(0);
        List<GoogleFitInfo> infos = new ArrayList<>();
        GoogleFitWebService.loadInfo(linkedId, info -> infos.add(info));
        assertTrue(MyChartSignIn.waitUntil(() -> !infos.isEmpty()));
        GoogleFitInfo info = infos.get(0);
        assertTrue(info.getLinkStatus().isLinked());
        int[] rows = info.getRowIds();
        Arrays.sort(rows);
        assertEquals("[32001, 32007, 32008]", Arrays.toString(rows));

        // the sync (GoogleFitSyncTask as runSyncTask starts it), then the upload (SyncRequestCallback)
        List<List<FlowsheetReading>> synced = new ArrayList<>();
        new GoogleFitSyncTask(context, "org", linkedId, tokens.get(0).getRefreshToken(), clientId, secret,
                info.getMaxSyncDays(), rows, info.getUnitMap(), null, new GoogleFitSyncTask.SyncCallback() {
            @Override public void onNoData() { synced.add(new ArrayList<>()); }
            @Override public void onReadingsLoaded(List<FlowsheetReading> readings, Map<Integer, String> pageTokens) { synced.add(readings); }
        }).execute();
        assertTrue(MyChartSignIn.waitUntil(() -> !synced.isEmpty()));
        assertEquals(4, synced.get(0).size());
        List<GoogleFitSyncResult> results = new ArrayList<>();
        GoogleFitWebService.uploadReadings(MyChartManager.getUrlForWebServices(), ActivityNavigator.getDeviceId(), linkedId,
                synced.get(0), false, "WEIGHT, SYSTOLIC, DIASTOLIC", true, results::add);
        assertTrue(MyChartSignIn.waitUntil(() -> !results.isEmpty()));
        assertEquals(GoogleFitSyncResult.SUCCESS, results.get(0));

        List<Flowsheet> sheets = new ArrayList<>();
        FlowsheetLoader.loadFlowsheets(new FlowsheetLoader.Callback() {
            @Override public void onSuccess(List<Flowsheet> flowsheets) { sheets.addAll(flowsheets); }
            @Override public void onEmpty() { }
            @Override public void onFailure(MyChartServerError error) { }
        });
        assertTrue(MyChartSignIn.waitUntil(() -> !sheets.isEmpty()));
        for (Flowsheet sheet : sheets) {
            if (sheet.getId().equals("FS-WT")) assertEquals(4, sheet.getReadings().size());
            if (sheet.getId().equals("FS-BP")) assertEquals(6, sheet.getReadings().size());
        }

        // disconnecting ends the link on the server (as the links screen's disconnect does)
        List<String> unlinked = new ArrayList<>();
        GoogleFitWebService.unlinkDevice(ActivityNavigator.getDeviceId(), new GoogleFitWebService.IdCallback() {
            @Override public void onSuccess(String id) { unlinked.add(id); }
            @Override public void onFailure(WebServiceError error) { unlinked.add("failed"); }
        });
        assertTrue(MyChartSignIn.waitUntil(() -> !unlinked.isEmpty()));
        infos.clear();
        GoogleFitWebService.loadInfo(linkedId, infos::add);
        assertTrue(MyChartSignIn.waitUntil(() -> !infos.isEmpty()));
        assertTrue(!infos.get(0).getLinkStatus().isLinked() && infos.get(0).getLinkedDevices().isEmpty());
    }
}
