// Stand-in for the MyChart SDK (not served): the screen each kind of feature opens: a feature screen of the SDK where one exists,
// else the organization's MyChart page for the deep link, in a web view.
package epic.mychart.android.library.springboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brivitra.patientengagement.core.mychartweb.MyChartWebArgs;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragment;
import com.brivitra.patientengagement.core.mychartweb.MyChartWebViewFragmentManager;
import com.brivitra.patientengagement.core.mychartweb.Parameter;
import com.brivitra.patientengagement.messaging.ConversationMode;
import com.brivitra.patientengagement.messaging.OutpatientConversationDetailsWebFragmentManager;
import com.brivitra.patientengagement.messaging.OutpatientConversationWebViewFragmentManager;
import com.brivitra.patientengagement.core.session.PatientContext;

import java.util.ArrayList;

import epic.mychart.android.library.accountsettings.AccountSettingsService;
import epic.mychart.android.library.accountsettings.NotificationPreferencesActivity;
import epic.mychart.android.library.accountsettings.PasswordChangeActivity;
import epic.mychart.android.library.components.ComponentActivity;
import epic.mychart.android.library.general.DeepLinkWebFragmentManager;
import epic.mychart.android.library.googlefit.GoogleFitLinksFragment;
import epic.mychart.android.library.screenings.WebScreeningsActivity;
import epic.mychart.android.library.trackmyhealth.TrackMyHealthActivity;
import epic.mychart.android.library.utilities.AppUtils;

public final class SpringboardIntentFactory {
    /** The MyChart page mode that opens the page a deep link names. */
    public static final String MODE_HANDLE_EPICHTTP = "handleepichttp";

    private SpringboardIntentFactory() {
    }

    public static Intent createIntent(Context context, BaseFeatureType type, String url) {
        Intent intent = getComponentIntent(context, type, AppUtils.getPatientContext(), url);
        if (intent != null && intent.hasExtra(ComponentActivity.EXTRA_FRAGMENT_CLASS)
                && MyChartWebViewFragment.class.getName().equals(intent.getStringExtra(ComponentActivity.EXTRA_FRAGMENT_CLASS))) {
            ComponentActivity.putLinkExtra(intent, MyChartWebViewFragment.GENERIC_MO_JUMP_LINK_KEY, url);
        }
        return intent;
    }

    static Intent getComponentIntent(Context context, BaseFeatureType type, PatientContext patient, String url) {
        switch (type) {
            case LOGOUT:
            case UNSUPPORTED:
                return null;
            case DRIVING_DIRECTIONS: {
                String address = url == null ? null : Uri.parse(url).getQueryParameter("address");
                return new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address == null ? "" : address)));
            }
            case EXTERNAL_PAYMENT_WINDOW:
                return new Intent(Intent.ACTION_VIEW);
            case CHANGE_PASSWORD:
                return PasswordChangeActivity.putChangeType(context, PasswordChangeActivity.PasswordChangeType.PasswordReset);
            case COMMUNICATION_PREFERENCES:
                return NotificationPreferencesActivity.createIntent(context, AccountSettingsService.getContactInfo());
            case PREVENTIVE_CARE:
                return new Intent(context, WebScreeningsActivity.class);
            case TRACK_MY_HEALTH:
                return new Intent(context, TrackMyHealthActivity.class);
            case HEALTH_LINKS: {
                boolean trySignIn = url != null && Boolean.parseBoolean(Uri.parse(url).getQueryParameter("trySignIn"));
                return ComponentActivity.makeIntent(context, GoogleFitLinksFragment.class, GoogleFitLinksFragment.newInstance(trySignIn).getArguments(), null);
            }
            case MESSAGES:
                return conversationIntent(context, patient, ConversationMode.LIST, new OutpatientConversationWebViewFragmentManager(ConversationMode.LIST));
            case MESSAGE_DETAILS:
                return conversationIntent(context, patient, ConversationMode.DETAILS,
                        new OutpatientConversationDetailsWebFragmentManager(OutpatientConversationDetailsWebFragmentManager.MessageType.CONVERSATION), url);
            case ASK_QUESTION:
                return conversationIntent(context, patient, ConversationMode.COMPOSE, new OutpatientConversationWebViewFragmentManager(ConversationMode.COMPOSE));
            case MEDICAL_ADVICE:
                return conversationIntent(context, patient, ConversationMode.MEDICAL_ADVICE, new OutpatientConversationWebViewFragmentManager(ConversationMode.MEDICAL_ADVICE));
            case GET_CUSTOMER_SERVICE:
                return conversationIntent(context, patient, ConversationMode.CUSTOMER_SERVICE, new OutpatientConversationWebViewFragmentManager(ConversationMode.CUSTOMER_SERVICE));
            case GET_BILLING_CUSTOMER_SERVICE:
                return conversationIntent(context, patient, ConversationMode.BILLING_CUSTOMER_SERVICE, new OutpatientConversationWebViewFragmentManager(ConversationMode.BILLING_CUSTOMER_SERVICE));
            default:
                return webIntent(context, patient, url);
        }
    }

    private static Intent conversationIntent(Context context, PatientContext patient, ConversationMode mode, MyChartWebViewFragmentManager manager) {
        return conversationIntent(context, patient, mode, manager, null);
    }

    /** The organization's messaging page of the mode (its value names the page), with the link's parameters. */
    private static Intent conversationIntent(Context context, PatientContext patient, ConversationMode mode, MyChartWebViewFragmentManager manager, String url) {
        if (patient == null) return null;
        ArrayList<Parameter> parameters = new ArrayList<>();
        if (url != null) {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) parameters.add(new Parameter(name, uri.getQueryParameter(name)));
        }
        MyChartWebArgs args = new MyChartWebArgs(patient, patient, null, mode.getValue(), parameters);
        MyChartWebViewFragment fragment = MyChartWebViewFragment.newInstance(args, manager, null, MyChartWebViewFragment.ButtonStyle.CLOSE);
        return ComponentActivity.makeIntent(context, MyChartWebViewFragment.class, fragment.getArguments(), null);
    }

    /** The organization's MyChart page for the deep link url, for the current patient. */
    public static Intent createWebIntent(Context context, String url) {
        Intent intent = webIntent(context, AppUtils.getPatientContext(), url);
        if (intent != null) ComponentActivity.putLinkExtra(intent, MyChartWebViewFragment.GENERIC_MO_JUMP_LINK_KEY, url);
        return intent;
    }

    /** The organization's MyChart page for the deep link url. */
    private static Intent webIntent(Context context, PatientContext patient, String url) {
        if (patient == null) return null;
        MyChartWebArgs args = new MyChartWebArgs(patient, patient, null, MODE_HANDLE_EPICHTTP, new ArrayList<>());
        MyChartWebViewFragment fragment = MyChartWebViewFragment.newInstance(args, new DeepLinkWebFragmentManager(url == null ? "" : url),
                null, MyChartWebViewFragment.ButtonStyle.CLOSE);
        return ComponentActivity.makeIntent(context, MyChartWebViewFragment.class, fragment.getArguments(), null);
    }
}
