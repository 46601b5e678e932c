package com.brivitra.patientengagement.authentication.login.utilities;

import android.content.res.Resources;

import com.brivitra.patientengagement.authentication.login.models.AuthenticateDeviceRequest;
import com.brivitra.patientengagement.authentication.login.models.AuthenticatePasswordRequest;
import com.brivitra.patientengagement.authentication.login.models.AuthenticateRequest;
import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse;
import com.brivitra.patientengagement.authentication.login.models.AuthenticateTokenRequest;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebProcessorProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.annotation.RequestFormat;
import com.brivitra.patientengagement.core.webservice.annotation.ResponseFormat;

/**
 * Builds authentication web service calls against the URL of a phonebook entry.
 */
public class LoginWebServiceAPI
{
	//Singleton instance of the LoginWebServiceAPI
	private static LoginWebServiceAPI _instance;

	/**
	 * Package-private constructor of the LoginWebServiceAPI. Will be instantiated by the getApi function.
	 */
	LoginWebServiceAPI()
	{

	}

	/**
	 * Returns the singleton instance of the LoginWebServiceAPI.
	 *
	 * @return Instance of the LoginWebServiceAPI to be used.
	 */
	public static LoginWebServiceAPI getApi()
	{
		// The instance is created lazily on the first call and reused after that.
		if (_instance == null)
		{
			_instance = new LoginWebServiceAPI();
		}
		return _instance;
	}

	/**
	 * Builds a WebService call to a specific URL, with the supplied JSON parameters. Once the response from the server
	 * is returned, it will execute the OnWebServiceCompleteListener.
	 *
	 * @param url URL to send to the server
	 * @param request Object containing fields to convert to JSON
	 * @param onCompleteListener Listener for when a response from the server is successfully received
	 * @param onErrorListener Listener for when the response returns an error
	 */
	private WebService<AuthenticateResponse> login(final String url,
												   final AuthenticateRequest request,
												   final String websiteName,
												   final OnWebServiceCompleteListener<AuthenticateResponse> onCompleteListener,
												   final OnWebServiceErrorListener onErrorListener,
												   boolean isRedirectedLogin)
	{
		WebService<AuthenticateResponse> ws = new WebService<>(false);
		ws.setUrl(url);
		request.addParameters(ws);
		ws.setUserAgent(UserAgentProvider.getInstance().getUserAgentString());
		ws.setRequestProcessor(WebProcessorProvider.getRequestProcessor(RequestFormat.JSON));
		ws.setResponseProcessor(WebProcessorProvider.getResponseProcessor(ResponseFormat.JSON, AuthenticateResponse.class));
		IMyChartRefComponentAPI myChartRefComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
		// The MyChartRef component must be registered at this point, because its language string
		// is sent as the locale header.
		ws.addHeader("X-Epic-Locale", myChartRefComponentAPI.getLanguageString());
		// add the x-epic-websitename header so we have a way to associate a specific user with a login entry
		ws.addHeader("X-Epic-WebsiteName", websiteName);
		ws.setCompleteListener(
				new OnWebServiceCompleteListener<AuthenticateResponse>()
				{
					@Override
					public void onWebServiceComplete(AuthenticateResponse authenticateResponse)
					{
						// A RedirectToHome on the first call runs a second call against the
						// returned home URL instead of notifying the listener. That call carries
						// isRedirectedLogin = true, so a further redirect goes to
						// onCompleteListener rather than being chained again.
						if (authenticateResponse.getStatus() == AuthenticateResponse.LoginStatus.RedirectToHome && !isRedirectedLogin){
							//The AuthenticateResponse should contain new home URL to continue the login flow
							login(authenticateResponse.getHomeUrl(), request, websiteName, onCompleteListener, onErrorListener, true).run();
						} else {
							onCompleteListener.onWebServiceComplete(authenticateResponse);
						}
					}
				}).setErrorListener(onErrorListener);
		return ws;
	}

	public WebService<AuthenticateResponse> performLogin(IAuthenticationComponentAPI.LoginRequest loginRequest,
											 final OnWebServiceCompleteListener<AuthenticateResponse> completeListener,
											 final OnWebServiceErrorListener errorListener)
	{
		// The base URL gets a suffix chosen by auth type. For example, base X becomes X +
		// "_2021/oauthtoken/authenticate" for OAUTH_TOKEN, while PASSWORD uses X + "/authenticate"
		// with no version segment.
		final String url = loginRequest.getPhonebookEntry().getUrl();
		String endpoint = null;
		AuthenticateRequest authRequest = null;
		String websiteName = loginRequest.getPhonebookEntry().getWebsiteName();

		// The display size in pixels comes from system resources, so no app context is needed. It
		// is sent with every request type.
		final int width = Resources.getSystem().getDisplayMetrics().widthPixels;
		final int height = Resources.getSystem().getDisplayMetrics().heightPixels;
		// The Application component supplies the app and device ids and must be registered before
		// login.
		IApplicationComponentAPI applicationComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Application, IApplicationComponentAPI.class);
		String applicationId = applicationComponentAPI.getApplicationId();
		String deviceId = applicationComponentAPI.getDeviceId();

		switch (loginRequest.getAuthType())
		{
			case PASSWORD:
				endpoint = url + "/authenticate";
				authRequest = new AuthenticatePasswordRequest(loginRequest.getUsername(),
						loginRequest.getAuthValue(), deviceId, applicationId, websiteName, width, height, loginRequest.isAuthValueEncrypted());
				break;
			case TOKEN:
				// A token with a null or blank username goes to the 2021 endpoint and one with a
				// username to the 2016 endpoint. Both send the same AuthenticateTokenRequest.
				if (StringUtils.isNullOrWhiteSpace(loginRequest.getUsername())) {
					endpoint = url + "_2021/token/authenticate";
				} else {
					endpoint = url + "_2016/token/authenticate";
				}
				authRequest = new AuthenticateTokenRequest(loginRequest.getUsername(),
						loginRequest.getAuthValue(), deviceId, applicationId, websiteName, width, height, loginRequest.isAuthValueEncrypted());
				break;
			case OAUTH_TOKEN:
				endpoint = url + "_2021/oauthtoken/authenticate";
				authRequest = new AuthenticateTokenRequest(loginRequest.getUsername(),
						loginRequest.getAuthValue(), deviceId, applicationId, websiteName, width, height, loginRequest.isAuthValueEncrypted());
				break;
			case DEVICE_TOKEN:
				endpoint = url + "_2015/auth/device/authenticate";
				authRequest = new AuthenticateDeviceRequest(loginRequest.getUsername(),
						loginRequest.getAuthValue(), deviceId, applicationId, websiteName, width, height, loginRequest.isAuthValueEncrypted());
				break;
		}
		// The website name is read again from the phonebook entry. It is the same value already
		// held in websiteName.
		return login(endpoint, authRequest, loginRequest.getPhonebookEntry().getWebsiteName(), completeListener, errorListener, false);
	}
}
