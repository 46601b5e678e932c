// Stand-in for the MyChart SDK (not served): loads the phonebook from the url of the app's Branding_URL setting.
package epic.mychart.android.library.prelogin.phonebook;

import android.content.Context;

import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebProcessorProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.ResponseFormat;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.PhoneBook;

public final class PhoneBookManager {
    private static PhoneBook _phoneBook;

    private PhoneBookManager() {
    }

    public static PhoneBook getPhoneBook() {
        return _phoneBook;
    }

    /**
     * Loads the phonebook. The url is read through the context's resources, so an activity of
     * the app answers with the url of its current environment.
     */
    public static void load(Context context, OnWebServiceCompleteListener<PhoneBook> onLoaded, OnWebServiceErrorListener onError) {
        WebService<PhoneBook> ws = new WebService<>(true);
        ws.setUrl(context.getString(R.string.Branding_URL));
        ws.setUserAgent(UserAgentProvider.getInstance().getUserAgentString());
        ws.setResponseProcessor(WebProcessorProvider.getResponseProcessor(ResponseFormat.JSON, PhoneBook.class));
        ws.setCompleteListener(phoneBook -> {
            _phoneBook = phoneBook;
            onLoaded.onWebServiceComplete(phoneBook);
        }).setErrorListener(onError).run();
    }
}
