package com.adobe.marketing.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

/**
 * Represents single Griffon Session. On construction it hooks activity lifecycle callbacks,
 * initializes websocket and necessary worker threads. Through disconnect method, it
 * closes the websocket and cleans up the Session data.
 */
class GriffonSession implements GriffonWebViewSocketHandler {

	private static final String FULLSCREEN_TAKEOVER_ACTIVITY_CLASSNAME =  "GriffonFullScreenTakeoverActivity";
	private static final int THREAD_YIELD_TIME_MS = 500;
	private static final int SOCKET_RECONNECT_TIME_DELAY = 5000;
	private static final String LOG_TAG = "Griffon";

	private final ConcurrentHashMap<String, ConcurrentLinkedQueue<GriffonPlugin>> plugins;
	private final LinkedBlockingQueue<GriffonEvent> outboundEventsQueue;
	private final LinkedBlockingQueue<GriffonEvent> inboundEventsQueue;
	private final WeakReference<Application> appContextReference;
	private final GriffonFloatingButton button;
	private final GriffonConnectionStatusUI statusUI;
	private final AtomicReference<Activity> currentActivity;
	private final GriffonClientInfo clientInfo;
	private final GriffonExtension griffonExtension;

	private final GriffonWebViewSocket socket;
	private final HandlerThread socketReconnectThread;
	private final Handler socketReconnectHandler;
	private GriffonSessionURLProvider urlProvider = null;
	private InboundEventWorker inboundEventWorker;
	private OutboundEventWorker outboundEventWorker;
	private boolean isAttemptingToReconnect = false;
	private volatile boolean canStartForwarding = false;
	private String sessionId;
	private GriffonConstants.Environment environment;
	private final Object statusUIMutex = new Object();
	private final static Object eventWorkerThreadMutex = new Object();

	GriffonSession(final Application context, final GriffonExtension griffonExtension) {
		this.socketReconnectThread = new HandlerThread("com.adobe.griffon.mobile.sockereconnectworker");
		this.appContextReference = new WeakReference<>(context);
		this.griffonExtension = griffonExtension;
		this.outboundEventsQueue = new LinkedBlockingQueue<>();
		this.inboundEventsQueue = new LinkedBlockingQueue<>();
		this.plugins = new ConcurrentHashMap<>();
		this.button = new GriffonFloatingButton(this, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				statusUI.show();
			}
		});
		this.statusUI = new GriffonConnectionStatusUI(this);
		this.currentActivity = new AtomicReference<>(App.getCurrentActivity());
		this.clientInfo = new GriffonClientInfo();
		context.registerActivityLifecycleCallbacks(new ApplicationLifecycleHandler());
		this.socket = new GriffonWebViewSocket(context, this);
		socketReconnectThread.start();
		final Looper looper = socketReconnectThread.getLooper();
		socketReconnectHandler = new Handler(looper);
		// Ensures that threads are started
		startEventWorkerThreads();
    }

	/**
	 * Check if the event worker threads are running else start them.
	 */
	void startEventWorkerThreads() {
		synchronized (eventWorkerThreadMutex) {
			//Checking if the threads are not running. If they are running, don't start them again
			if (outboundEventWorker == null) {
				outboundEventWorker = new OutboundEventWorker("com.adobe.griffon.mobile.outboundeventworker");
				outboundEventWorker.start();
			}

			if (inboundEventWorker == null) {
				inboundEventWorker = new InboundEventWorker("com.adobe.griffon.mobile.inboundeventworker");
				inboundEventWorker.start();
			}
		}
	}

	/**
	 * Clean up the event worker threads by interrupting them and setting their references to null
	 */
	void cleanEventWorkerThreads() {
		synchronized (eventWorkerThreadMutex) {
			//Cleans up the main threads.
			outboundEventWorker.interrupt();
			inboundEventWorker.interrupt();
			outboundEventWorker = null;
			inboundEventWorker = null;
		}
	}

	/**
	 * Returns the currently connected Griffon Environment or null if Session is not 'connected'
	 * @return {@link GriffonConstants.Environment} of current websocket connection
	 */
	GriffonConstants.Environment getEnvironment() {
		return environment;
	}

	/**
     * Establishes new websocket connection with the help of urlProvider param.
     *
     * @param urlProvider           {@link GriffonSessionURLProvider}
     */
	void connectWithURLProvider(GriffonSessionURLProvider urlProvider) {
		this.urlProvider = urlProvider;
        // Get session url from the url provider
        this.urlProvider.getAuthorizedSessionURL(new AuthorizedSessionURLCallback() {
            @Override
            public void run(final String sessionUrl, final GriffonConstants.Environment griffonEnvironment) {
                if (StringUtils.isNullOrEmpty(sessionUrl)) {
                    Log.error(LOG_TAG, "Connection failed, url is null");
                    return;
                }
                environment = griffonEnvironment;
                GriffonSession.this.urlProvider.onConnectionInitialized();
                socket.connect(sessionUrl);
            }
        });
	}

    /**
     * Disconnects the web socket, removes the griffon UI, clears the session data, notifies
     * plugins.
     */
	void disconnect() {
		Log.debug(LOG_TAG, "User initiated to disconnect Griffon session");
		button.remove();
		socket.disconnect();
		clearSessionData();
		notifyPluginsOnGriffonUIRemoved();
	}

    /**
     * Queue the supplied event to @see <a href="GriffonSession#outboundEventsQueue">Outbound Events Queue</a>
     *
     * @param event {@link GriffonEvent}
     */
	void queueOutboundEvent(GriffonEvent event) {
		if (event == null) {
			Log.warning(LOG_TAG, "Griffon cannot send event, event cannot be null.");
			return;
		}

		if (outboundEventsQueue.offer(event) == false) {
			Log.error(LOG_TAG, "Griffon cannot send event, problem queuing event in outBoundEventQueue");
		}
    }

	/**
	 * Empties @see <a href="GriffonSession#outboundEventsQueue">Outbound Events Queue</a> and
	 * @see <a href="GriffonSession#inboundEventsQueue">InboundEvents Queue</a>.
	 */
	void clearQueuedEvents() {
		outboundEventsQueue.clear();
		inboundEventsQueue.clear();
	}

    /**
     * Adds the supplied plugin to registered plugins with @see <a href="GriffonSession#plugins">
     * Plugins</a>
     *
     * @param plugin {@link GriffonPlugin}
     */
	void addPlugin(final GriffonPlugin plugin) {
        String vendor = plugin.getVendor();
        ConcurrentLinkedQueue<GriffonPlugin> newPlugins = new ConcurrentLinkedQueue<>();
        ConcurrentLinkedQueue<GriffonPlugin> existingPlugins = this.plugins.putIfAbsent(vendor, newPlugins);

        if (existingPlugins == null) {
            newPlugins.add(plugin);
		} else {
			 existingPlugins.add(plugin);
		}

        plugin.onRegistered(this);
	}

	/**
	 * Delegates logging to @see <a href="GriffonSession#statusUI">Status UI</a> ui
	 * @param level {@link GriffonConstants.UILogColorVisibility}
	 * @param log {@link String}
	 */
	synchronized void logLocalUI(GriffonConstants.UILogColorVisibility level, String log) {
		synchronized (statusUIMutex) {
			statusUI.addUILog(level,log);
		}
	}

	/**
     * Returns the initialized Android {@link Application}
     * @return {@link Application} initialized
     */
	/* package */ Application getAppContext() {
		return appContextReference.get();
	}

	/**
	 * Identifies the plugins that is interested for the supplied {@link GriffonEvent}
	 * and delegates the event to those plugin's @see {@link GriffonPlugin#onEventReceived} method.
	 * @param griffonEvent GriffonEvent
	 */
	private void notifyPlugins(final GriffonEvent griffonEvent) {
		final ConcurrentLinkedQueue<GriffonPlugin> vendorPlugins = plugins.get(griffonEvent.vendor);
		if (vendorPlugins == null) {
			Log.debug(LOG_TAG, "Plugin for the vendor is null");
			return;
		}

		for (GriffonPlugin plugin : vendorPlugins) {
			final String pluginControlType = plugin.getControlType();

			if (pluginControlType == null || pluginControlType.isEmpty() || pluginControlType.equals("none")) {
				continue;
			}

			if (pluginControlType.equals("wildcard") || pluginControlType.equals(griffonEvent.getControlType())) {
				plugin.onEventReceived(griffonEvent);
			}
		}
	}

	private void notifyPluginsOnConnect() {
		for (ConcurrentLinkedQueue<GriffonPlugin> vendorPlugins : plugins.values()) {
			for (GriffonPlugin plugin : vendorPlugins) {
				plugin.onSessionConnected();
			}
		}
	}

	private void notifyPluginsOnGriffonUIRemoved() {
		// Notify plugins
		for (ConcurrentLinkedQueue<GriffonPlugin> vendorPlugins : plugins.values()) {
			for (GriffonPlugin plugin : vendorPlugins) {
				plugin.onGriffonUIRemoved();
			}
		}
	}
	private void notifyPluginsOnDisconnect(final int closeCode) {
		// Notify plugins
		for (ConcurrentLinkedQueue<GriffonPlugin> vendorPlugins : plugins.values()) {
			for (GriffonPlugin plugin : vendorPlugins) {
				plugin.onSessionDisconnected(closeCode);
			}
		}
	}

	/**
	 * Attempts to connect websocket using an existing Griffon session info, which was
	 * supposed to be persisted during last successful griffon connection.
	 *
	 * @param displayButton allows to display the {@link GriffonFloatingButtonView} to the user.
	 */
	boolean attemptReconnect(final boolean displayButton) {
		final String connectionURL = getSavedConnectionURLAndLoadEnvironment();

		if (StringUtils.isNullOrEmpty(connectionURL)) {
			return false;
		}

		if (displayButton) {
			button.setCurrentGraphic(GriffonFloatingButtonView.Graphic.DISCONNECTED);
			button.display();
		}

		Log.trace(LOG_TAG, String.format("Attempting to reconnect griffon session. URL : %s", connectionURL));
		socket.connect(connectionURL);
		return true;
	}

	Activity getCurrentActivity() {
		return currentActivity.get();
    }

	/**
	 * Retrieves the saved griffon connection url from persistence and loads the saved environment
	 * @return Griffon session connection url {@link String}
	 */
	private String getSavedConnectionURLAndLoadEnvironment() {
		final Context context = appContextReference.get();

		if (context == null) {
			Log.error(LOG_TAG, "Unable to get connection URL from persistence, AppContext instance is null");
			return null;
		}

		final SharedPreferences sharedPreferences = context.getSharedPreferences("com.adobe.griffon.preferences", Context.MODE_PRIVATE);

		if (sharedPreferences == null) {
			Log.error(LOG_TAG, "Unable to get connection URL from persistence, SharedPreference instance is null");
			return null;
		}

		final String serializedEnv = sharedPreferences.getString("environment", null);
		if (null == serializedEnv) {
			environment = null;
		} else {
			environment = GriffonConstants.Environment.get(serializedEnv);
		}

		return sharedPreferences.getString("reconnection.url",null);
	}

	/**
	 * Extracts the griffon session id from supplied sessionUrl param and keeps it in this session.
	 *
	 * @param sessionUrl {@link String} containing the session related infos
	 */
	private void extractAndSaveSessionId(final String sessionUrl) {

		if (sessionUrl == null) {
			return;
		}

		final Uri uri = Uri.parse(sessionUrl);
		this.sessionId = uri.getQueryParameter("sessionId");
	}

	private void saveConnectionURLAndEnvironment(final String connectionURL,
											     final GriffonConstants.Environment griffonEnvironment) {

		final Context context = appContextReference.get();

		if (context == null) {
			Log.error(LOG_TAG, "Unable to get connection URL from persistence," +
							        "AppContext instance is null");
			return;
		}

		final SharedPreferences sharedPreferences = context.getSharedPreferences("com.adobe.griffon.preferences", Context.MODE_PRIVATE);

		if (sharedPreferences == null) {
			Log.error(LOG_TAG, "Unable to get connection URL from persistence, " +
							        "SharedPreference instance is null");
			return;
		}

		final SharedPreferences.Editor editor = sharedPreferences.edit();

		if (editor == null) {
			Log.error(LOG_TAG, "Unable to get connection URL from persistence, " +
							        "SharedPreference Editor instance is null");
			return;
		}

		editor.putString("reconnection.url", connectionURL);
		if (null == griffonEnvironment) {
			editor.remove("environment");
		} else {
			editor.putString("environment", griffonEnvironment.stringValue());
		}
		editor.apply();
	}

	String getSessionId() {
		return sessionId;
	}


	// GriffonWebViewSocketHandler
	@Override
	public void onSocketConnected(GriffonWebViewSocket griffonWebViewSocket) {
		Log.debug(LOG_TAG, "Websocket connected.");

		logLocalUI(GriffonConstants.UILogColorVisibility.LOW, "Griffon connection established.");

		isAttemptingToReconnect = false;
		extractAndSaveSessionId(griffonWebViewSocket.getConnectionURL());
		saveConnectionURLAndEnvironment(griffonWebViewSocket.getConnectionURL(), environment);
		sendClientInfoEvent();
    }

	@Override
	public void onSocketDataReceived(GriffonWebViewSocket griffonWebViewSocket, final String dataStr) {
		try {
			GriffonEvent event = new GriffonEvent(dataStr);

			//Push to inbound queue
			if (inboundEventsQueue.offer(event) == false) {
				Log.warning(LOG_TAG, "Cannnot process the inbound Griffon event from server, problem queuing event in inboundEventsQueue");
			}

		} catch (UnsupportedCharsetException unsupportedCharsetException) {
			Log.warning(LOG_TAG, String.format("Unable to marshal inbound event due to encoding. Error - %s", unsupportedCharsetException.getLocalizedMessage()));
		} catch (JSONException jsonException) {
			Log.warning(LOG_TAG, String.format("Unable to marshal inbound event due to json format. Error - %s", jsonException.getLocalizedMessage()));
		}
	}

	@Override
	public void onSocketDisconnected(GriffonWebViewSocket griffonWebViewSocket, String reason, int closeCode, boolean remote) {
		// Disconnect cleanly closed.
		if (closeCode == 1000) {
			synchronized (statusUIMutex) {
				statusUI.clearLogs();
			}
			Log.debug(LOG_TAG, String.format("Normal closure of websocket. Socket disconnected successfully with close code %s", closeCode));
			button.setCurrentGraphic(GriffonFloatingButtonView.Graphic.DISCONNECTED);
			notifyPluginsOnDisconnect(closeCode);
		} else if (closeCode == 4900) {
			// if there is mismatch of ORG ID, reconnection is futile
			if (null != urlProvider) {
				urlProvider.onConnectionFailed(GriffonConstants.GriffonSocketError.ORGID_MISMATCH, false);
			}
			clearSessionData();
			notifyPluginsOnDisconnect(closeCode);
			notifyPluginsOnGriffonUIRemoved();
		} else if (closeCode == 4400) {
			// if there is client error, reconnection is futile
			if (null != urlProvider) {
				urlProvider.onConnectionFailed(GriffonConstants.GriffonSocketError.CLIENT_ERROR, false);
			}
			clearSessionData();
			notifyPluginsOnDisconnect(closeCode);
			notifyPluginsOnGriffonUIRemoved();
		} else {
			// notify only on the first failure, later attempts are retried after a delay
			Log.warning(LOG_TAG, String.format("Abnornmal closure of websocket. Reason - %s and closeCode - %s", reason, closeCode));
			if (null != urlProvider) {
				urlProvider.onConnectionFailed(GriffonConstants.GriffonSocketError.GENERIC_ERROR,
						true);
			}
			// try to recover only if app was connected before
			if (null != this.sessionId) {
				final int sessionTimeout = this.isAttemptingToReconnect ? SOCKET_RECONNECT_TIME_DELAY : 0;
				if (!isAttemptingToReconnect) {
					this.isAttemptingToReconnect = true;
					button.setCurrentGraphic(GriffonFloatingButtonView.Graphic.DISCONNECTED);
					notifyPluginsOnDisconnect(closeCode);
					logLocalUI(GriffonConstants.UILogColorVisibility.HIGH, "Griffon disconnected, attempting to reconnect ...");
					Log.warning(LOG_TAG, "Griffon disconnected, attempting to reconnect..");
				}
				socketReconnectHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						attemptReconnect(false);
					}
				}, sessionTimeout);
			}
		}
	}


	@Override
	public void onSocketStateChange(GriffonWebViewSocket griffonWebViewSocket, GriffonWebViewSocket.SocketReadyState socketReadyState) {
		button.setCurrentGraphic(socketReadyState == GriffonWebViewSocket.SocketReadyState.OPEN ? GriffonFloatingButtonView.Graphic.CONNECTED : GriffonFloatingButtonView.Graphic.DISCONNECTED);
	}

	@Override
	public void onSocketError(GriffonWebViewSocket griffonWebViewSocket) {
		// Do Nothing
	}

	/**
     * Publishes the supplied {@link GriffonEvent} over socket
     *
     * @param event {@link GriffonEvent}
     * @param checkForwardingStatus whether the event may only be sent after forwarding was started
     * @return true if the event was sent
     */
	private boolean sendEventToSocket(final GriffonEvent event, final boolean checkForwardingStatus) {
		if (null == socket || socket.getState() != GriffonWebViewSocket.SocketReadyState.OPEN) {
			return false;
		}

		if (checkForwardingStatus && !canStartForwarding) {
			Log.trace(LOG_TAG, "Griffon SDK hasn't received startForwarding control event to start sending the queued events.");
			return false;
		}

		byte[] jsonDataBytes = null;
		try {
			jsonDataBytes = event.getJSONRepresentation().getBytes(Charset.forName("UTF-8"));
		} catch (UnsupportedCharsetException unsupportedCharsetException) {
			Log.error(LOG_TAG, String.format("UnsupportedCharsetException while converting griffon event object to bytes representation: %s", unsupportedCharsetException.getLocalizedMessage()));
			return false;
		}

		socket.sendData(jsonDataBytes);
		return true;
	}

	private void sendClientInfoEvent() {
		Log.debug(LOG_TAG, "Sending client info event to Griffon");
		final GriffonEvent event = new GriffonEvent("client", clientInfo.getData());
		sendEventToSocket(event, false);
	}

    private void clearSessionData() {
    	canStartForwarding = false;
    	sessionId = null;
    	environment = null;
		saveConnectionURLAndEnvironment(null, null);
		griffonExtension.clearGriffonSharedState();
	}

	// -----
	// Application Life Cycle Hook Implementation
	// -----
	private class ApplicationLifecycleHandler implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityCreated(Activity activity, Bundle bundle) {
			// Auto attempt to start the griffon session if we get url in payload
			final Intent intent = activity.getIntent();
			final Uri data = intent.getData();
			//If there is a data URI, start a new session.
			if (data != null) {
				Griffon.startSession(data.toString());
			}

			Log.trace(LOG_TAG, "Session Activity Hook - onActivityCreated called " + activity.getClass().getCanonicalName());
		}

		@Override
		public void onActivityStarted(Activity activity) {
			Log.trace(LOG_TAG, "Session Activity Hook - onActivityStarted called " + activity.getClass().getCanonicalName());

			// Keep the full screen takeover in front while it is displayed
			if (GriffonFullScreenTakeoverActivity.isDisplayed && !FULLSCREEN_TAKEOVER_ACTIVITY_CLASSNAME.equals(activity.getClass().getSimpleName())) {
				Intent intent = new Intent(activity, GriffonFullScreenTakeoverActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
			Log.trace(LOG_TAG, "Session Activity Hook - onActivityResumed called " + activity.getClass().getCanonicalName());
			currentActivity.set(activity);
			button.onActivityResumed(activity);

			// Check for pending Action
			GriffonPinCodeEntryURLProvider pinCodeProvider = (GriffonPinCodeEntryURLProvider)urlProvider;

			if(pinCodeProvider != null) {
				Runnable deferredActivityRunnable = pinCodeProvider.deferredActivityRunnable;

				// Present whatever they wanted to present, after this the runnable should be null'ed
				if(deferredActivityRunnable != null) {
					Log.debug(LOG_TAG, "Session Activity Hook - Deferred connection dialog found, triggering.");
					deferredActivityRunnable.run();
					pinCodeProvider.deferredActivityRunnable = null;
				}
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
			Log.trace(LOG_TAG, "Session Activity Hook - onActivityPaused called " + activity.getClass().getCanonicalName());
			currentActivity.set(null);
		}

		@Override
		public void onActivityStopped(Activity activity) {
			Log.trace(LOG_TAG, "Session Activity Hook - onActivityStopped called " + activity.getClass().getCanonicalName());
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
			Log.trace(LOG_TAG, "Session Activity Hook - onActivitySaveInstanceState called");
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			Log.trace(LOG_TAG, "Session Activity Hook - onActivityDestroyed called " + activity.getClass().getCanonicalName());
			button.onActivityDestroyed(activity);
		}
	}

	// -----
	// Private Inner Class for Running the Kernel Inner Working, supports both Inbound and Outbound
	// -----

	/**
	 * Worker thread class that dequeues inbound griffon events and notifies registered plugin.
	 */
	private class InboundEventWorker extends Thread {
		InboundEventWorker(final String threadName) {
			super(threadName);
		}

		public void run() {
			while (!Thread.interrupted()) {

				try {
					// Awaits until element becomes available in In-Bound Queue
					final GriffonEvent event = inboundEventsQueue.take();
		 			final String controlString = event.getControlType();

		 			//   HANDLED INTERNALLY
		         	if (controlString == null ) {
						Log.warning(LOG_TAG,
									"Received a nonControl griffon event. Ignoring to process the inbound event - %s",
									event.toString());
						continue;
					}
		         	// HANDLED INTERNALLY
					else if ("startEventForwarding".equals(controlString)) {
						// Forward queued events from app to Griffon
						canStartForwarding = true;

						if (null != urlProvider) {
							// Connection succeeded
							urlProvider.onConnectionSucceeded();
						}

						// the status is connected
						button.setCurrentGraphic(GriffonFloatingButtonView.Graphic.CONNECTED);
						button.display();
						// update the Griffon shared state, so that other extensions
						// can get updated session id
						griffonExtension.shareGriffonSharedState();
						notifyPluginsOnConnect();
					}
					// DELEGATED TO PLUGINS
					else {
						notifyPlugins(event);
					}
				} catch (InterruptedException interruptedException) {
					Log.error(LOG_TAG, "Background worker thread(InboundEventWorker) interrupted: " + interruptedException.getLocalizedMessage());
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * Worker thread class that dequeues outbound griffon events and sends them over the socket.
	 */
	private class OutboundEventWorker extends Thread {
		OutboundEventWorker(String threadName) {
			super(threadName);
		}

		public void run() {
			while (!Thread.interrupted()) {
				try {
					// Awaits until element becomes available in Out-Bound Queue
					GriffonEvent griffonEvent = outboundEventsQueue.take();

					// retry until the socket is open and forwarding has started
					while (sendEventToSocket(griffonEvent, true) == false) {
						sleep(THREAD_YIELD_TIME_MS);
					}
				} catch (InterruptedException interruptedException) {
					Log.error(LOG_TAG, "Background worker thread(OutboundEventWorker) interrupted: " + interruptedException.getLocalizedMessage());
					Thread.currentThread().interrupt();
				}
			}
		}
	}
}
