package com.adobe.marketing.mobile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

class GriffonState {

	private AtomicReference<String> clientId = new AtomicReference<>();
	private AtomicReference<String> sessionId = new AtomicReference<>();

	GriffonState() {
		loadFromPersistence();
	}

	/**
	 * Creates a copy of ClientId and SessionId, if they are not null or empty.
	 * Generates integration id from ClientId and SessionId in the format
	 * &lt;sessionId&gt;|&lt;clientId&gt;.
	 *
	 * @return a newly created shared state copy which can be used to share with other extensions
	 */
	Map<String, Object> getGriffonSharedState() {
		final Map<String, Object> sharedState = new HashMap<>();

		if (!StringUtils.isNullOrEmpty(clientId.get())) {
			sharedState.put("clientid", clientId.get());
		}

		if (!StringUtils.isNullOrEmpty(sessionId.get())) {
			sharedState.put("sessionid", sessionId.get());
		}

		if (!StringUtils.isNullOrEmpty(clientId.get()) &&
				!StringUtils.isNullOrEmpty(sessionId.get())) {
			sharedState.put("integrationid", sessionId.get() +
							     "|" + clientId.get());
		}

		return sharedState;
	}

	/**
	 * Updates the sessionId and saves it to persistence.
	 *
	 * @param sessionId the value of session id, this can be empty as well.
	 */
	void setSessionId(final String sessionId) {
		this.sessionId.set(sessionId);
		saveToPersistence();
	}

	/**
	 * Returns the client id value, we can never be in the state of empty or null client id.
	 *
	 * @return the client id associated with griffon.
	 */
	String getClientId() {
		return clientId.get();
	}


	/**
	 * Loads the client id and session id from persistence, also generates a new client id when
	 * no client id is present in persistence. After updating the client id, updates it in
	 * persistence.
	 */
	private void loadFromPersistence() {
		final SharedPreferences sharedPreferences = getSharedPreference();
		if (sharedPreferences == null) {
			Log.warning("Griffon", "Unable to access persistence to load " +
					 							   "ClientUUID, creating a new client UUID");
			this.clientId.set(UUID.randomUUID().toString());
			this.sessionId.set("");
			return;
		}

		this.clientId.set(sharedPreferences.getString("clientid", ""));
		this.sessionId.set(sharedPreferences.getString("sessionid", ""));

		if (StringUtils.isNullOrEmpty(clientId.get())) {
			clientId.set(UUID.randomUUID().toString());
			saveToPersistence();
		}
	}

	/**
	 * Updates the persistence for the client id and session id values.
	 */
	private void saveToPersistence() {

		final SharedPreferences sharedPreferences = getSharedPreference();

		if (sharedPreferences == null) {
			Log.warning("Griffon", "Unable to save sessionId and clientId in persistence, " +
												   "Shared Preference is null");
			return;
		}

		final SharedPreferences.Editor editor = sharedPreferences.edit();

		if (editor == null) {
			Log.warning("Griffon", "Unable to save sessionId and clientId " +
												   "in persistence, Shared Preference editor is null");
			return;
		}

		if (!StringUtils.isNullOrEmpty(sessionId.get())) {
			editor.putString("sessionid", sessionId.get());
		} else {
			editor.remove("sessionid");
		}

		if (!StringUtils.isNullOrEmpty(clientId.get())) {
			editor.putString("clientid", clientId.get());
		} else {
			editor.remove("clientid");
		}

		editor.apply();
	}


	/**
	 * Retrieves the shared preference instance.
	 *
	 * @return the griffon {@link SharedPreferences}, or null if the application is not available
	 */
	private static SharedPreferences getSharedPreference() {
		final Application appContext = MobileCore.getApplication();

		if (appContext == null) {
			Log.warning("Griffon", "Application is null");
			return null;
		}

		return appContext.getSharedPreferences("com.adobe.griffon.preferences",
											   Context.MODE_PRIVATE);
	}
}
