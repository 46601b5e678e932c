// Stand-in for the MyChart SDK (not served): the terms and conditions of the MyChart server (read as XML) and their acceptance.
package epic.mychart.android.library.prelogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Xml;

import com.brivitra.patientengagement.authentication.login.utilities.LoginHelper;
import com.brivitra.patientengagement.core.deeplink.DeepLinkParam;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.google.gson.annotations.SerializedName;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import epic.mychart.android.library.deeplink.PushNotificationDeepLinkLoader;
import epic.mychart.android.library.general.DeepLinkManager;
import epic.mychart.android.library.utilities.AppUtils;

public final class TermsConditionsService {
    /** The login result code the sign-in reads from a finished workflow's result. */
    public static final String EXTRA_LOGIN_RESULT_CODE = "LoginHelper.LoginResultCode";

    private static String _version;

    public interface TermsLoadListener {
        void onTermsLoaded(TermsConditions terms);

        void onFailed();
    }

    public interface AcceptTermsListener {
        void onSucceeded();

        void onFailed();
    }

    static class AcceptResponse {
        @SerializedName("Success") boolean success;
    }

    private TermsConditionsService() {
    }

    /** Loads the terms (only the proxy disclaimer when proxyDisclaimerOnly). */
    public static void getTerms(boolean proxyDisclaimerOnly, TermsLoadListener listener) {
        WebService<String> ws = AppUtils.newCall("/terms" + (proxyDisclaimerOnly ? "?proxyOnly=1" : ""), String.class);
        ws.setCompleteListener(xml -> {
            try {
                listener.onTermsLoaded(parse(xml));
            } catch (Exception e) {
                listener.onFailed();
            }
        }).setErrorListener(e -> listener.onFailed()).run();
    }

    /** Reads <Terms><Version/><Text/></Terms>. */
    static TermsConditions parse(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        TermsConditions terms = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) continue;
            if ("Version".equals(parser.getName())) {
                _version = parser.nextText();
            } else if ("Text".equals(parser.getName())) {
                terms = new TermsConditions();
                terms.parse(parser, null);
            }
        }
        if (terms == null) throw new IllegalStateException("no terms text");
        return terms;
    }

    public static void acceptTerms(AcceptTermsListener listener) {
        WebService<AcceptResponse> ws = AppUtils.newCall("/terms/accept", AcceptResponse.class);
        ws.addParameter("Version", _version);
        ws.setCompleteListener(r -> {
            if (r.success) listener.onSucceeded(); else listener.onFailed();
        }).setErrorListener(e -> listener.onFailed()).run();
    }

    /** Opens the push notification that started the sign-in, if one did; the listener is told in either case. */
    public static void loadDeepLinkFromPushNotification(Activity activity, PushNotificationDeepLinkLoader.DeepLinkResultListener listener) {
        if (DeepLinkManager.hasPendingDeepLink()
                && DeepLinkManager.pendingDeepLink.getParams().get(DeepLinkParam.DataLoader) instanceof PushNotificationDeepLinkLoader) {
            DeepLinkManager.executePushNotification(activity, listener);
        } else {
            listener.onDeepLinkResult(null, null);
        }
    }

    /** The result of a failed sign-in workflow step, carrying its login result code. */
    public static Intent createResultIntent(LoginHelper.LoginResultCode code) {
        Intent intent = new Intent();
        if (code != null) intent.putExtra(EXTRA_LOGIN_RESULT_CODE, code.getValue());
        return intent;
    }

    public static Intent createLoginResultIntent(LoginHelper.LoginResultCode code) {
        return createResultIntent(code);
    }
}
