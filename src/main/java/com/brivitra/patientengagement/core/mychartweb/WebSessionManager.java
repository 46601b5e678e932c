package com.brivitra.patientengagement.core.mychartweb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.session.OrganizationContext;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.SupportedFeature;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.WebUtil;
import com.brivitra.patientengagement.core.webservice.IWebService;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class for managing WebView sessions for use embedding and accessing endpoints in the WebView.
 * This class will generate redirect URLs to embed into the WebView on WebView launch.
 * It will then queue and process events as they are received to update the Jump session,
 * and prevent the session from ending.
 */
public class WebSessionManager {

    //Keep alive ping is 30 seconds
    private static long KEEPALIVE_PING = 30000;
    //The timeout for a event in the queue is 2 second. This can need to be tested on slower releases.
    private static final long MAX_QUEUE_TIMEOUT = 2000;
    //Only 1 instance
    private static WebSessionManager _instance;


    /**
     * Callback interface for when web session events call there completion handler
     */
    public interface IWebSessionEventListener {
        /**
         * Callback for when a web session manager event has finished.
         * Check the Boolean on the parameter for success
         * @param wasSuccessful A boolean on if the operation was successful or not
         *                      If it isn't; this could be for inconclusive results (cookies were cleared etc..).
         */
        void onComplete(boolean wasSuccessful);
    }

    /**
     * A web view reference used to query the server for web session redirect urls
     */
    private WebView _webViewReference;

    /**
     * User context for the current active user that is using a webview.
     */
    private UserContext _currentSessionUser = null;

    /**
     * Patient context for the current active patient that is using a webview.
     */
    private PatientContext _currentSessionPatient = null;

    /**
     * Encounter context for the current active encounter that is using a webview
     */
    private EncounterContext _currentSessionEncounter = null;

    /**
     * Url for the current active Jump session redirect url that was generated.
     * This is used to clear the cookies of its domain if a logout event fails.
     */
    private String _currentSessionUrl = null;

    /**
     * The current event that is being proccessed in the queue
     */
    private WebSessionEvent _currentlyProcessingEvent = null;

    /**
     * A FIFO queue for events.
     */
    private LinkedList<WebSessionEvent> _eventQueue = new LinkedList<WebSessionEvent>();

    /**
     * A list of listeners to fire complete on when the event queue is completed.
     * This will listener should be added in a WeakReference, but the internal
     * dispatch will remove bad listeners if the weak reference no longer exists.
     */
    private List<WeakReference<IWebSessionEventListener>> _listenersForEventQueue = new ArrayList<>();

    /**
     * Weak reference to the context used for this web session.
     * Used by the keep alive events.
     */
    private WeakReference<Context> _weakContext;

    /**
     * Indicates if the queue timeout timer is active
     */
    private boolean _queueTimeoutTimerActive = false;

    /**
     * Flag in manager to not start any new jump url requests until the concurrency is released via lock.
     */
    private boolean _hasJumpTokenLock = false;

    /**
     * Boolean to determine if the client has began logout
     * Once this is true the JumpURL client will no longer attempt to contact the
     * Jump Url service as it has the potential to halt or stop logout.
     */
    private AtomicBoolean _clientLogoutStarted = new AtomicBoolean(false);

    /**
     * Boolean to indicate that a setup action is in progress, so that new queue complete listeners
     * should be blocked until this event completes.
     */
    private boolean _isSettingUpSession = false;

    /**
     * A logout request url generated for logout.
     */
    private String _logoutRequest;

    /**
     * The processing fire request id. After each fire request this number will be incramented
     * by one.
     * This is used incase the thread is blocked while the state changes. For example if an end
     * session event is triggered. We don't want to continue to process using cookies.
     */
    private int _processingFireRequestId = 0;

    /**
     * The runnable used for keep alive events.
     * This will queue a keep alive event for the current session if the user has not timed out.
     */
    private Runnable _keepAliveRunnable = new Runnable() {
        @Override
        public void run() {

            // _weakContext is always assigned in startKeepAliveEvents before this runnable is
            // posted.
            Context context = _weakContext.get();
            IPEUser user = _currentSessionUser != null ? _currentSessionUser.getUser() : null;
            if (user == null) return; // We are no longer in a session.

            // When any check fails, nothing is queued, and with it no later ping is scheduled. The
            // cycle only continues through a successful keep-alive event.
            if (context != null && hasSessionSetUp() && !user.isTimeout()) {
                queueEvent(context, WebSessionEvent.getKeepAliveEvent(_currentSessionUser, _currentSessionPatient, _currentSessionEncounter));
            }
        }
    };

    /**
     * The runnable user for timing out the queue. If the events take so long that the user is
     * concerned they may be waiting for the user.
     */
    private Runnable _queueTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onQueueTimeout();
        }
    };

    /**
     * The handler used for executing runnables for the session manager.
     */
    private Handler _handler = new Handler();

    /**
     * Interface for the callback used by a web view complete event.
     */
    private interface IFireWebViewListener {
        void onComplete(boolean wasSuccessful, String response);
    }

    /**
     * Private constructor
     */
    private WebSessionManager() {
    }

    /**
     * Getter to ensure we are returning a singleton instance.
     *
     * @return An instance of the WebSessionManager.
     */
    private static WebSessionManager getInstance() {
        if (_instance == null) {
            _instance = new WebSessionManager();
        }
        return _instance;
    }

    /**
     * Method that will indicate that the jump session should have a user and patient context set up.
     * This will place an event on the queue to set up the patient session.
     *
     * This method is to set up a session.
     *
     * @param context A context for the Android application
     * @param user The user to set up the patient session
     * @param patient The patient for the session.
     */
    public static void onUserLogInSetUpSession(Context context, final UserContext user, final PatientContext patient) {
        onUserLogInSetUpSession(context, user, patient, null);
    }

    /**
     * Method that will indicate that the jump session should have a user and patient context set up.
     * This will place an event on the queue to set up the patient session.
     * @param context A context for the Android application
     * @param user The user to set up the patient session
     * @param patient The patient for the session.
     * @param encounter The encounter for the session
     */
    public static void onUserLogInSetUpSession(Context context, final UserContext user, final PatientContext patient, final EncounterContext encounter) {
        //Clear the current cookie manager session. We are not sure if there are two different users with cookies that may be different
        //Clear the web session manager; it may be prior logged into another user if events were being thrown from another session while logging back in with a different user.
        WebSessionManager oldManager = getInstance();
        boolean hadQueueTimer = oldManager._queueTimeoutTimerActive;
        oldManager.cleanUp();
        // Dropping the instance makes the next getInstance build a fresh manager, so every field
        // starts over: logout request, fire id and the logout-started flag. Waiting queue
        // listeners, and their timeout timer, move to the new manager. cleanUp
        // runs first so the old instance's handler callbacks are removed and its fire id is
        // raised, which makes its pending loads drop.
        _instance = null;
        WebSessionManager manager = getInstance();
        manager._listenersForEventQueue.addAll(oldManager._listenersForEventQueue);
        if (hadQueueTimer) {
            manager._queueTimeoutTimerActive = true;
            manager._handler.postDelayed(manager._queueTimeoutRunnable, MAX_QUEUE_TIMEOUT);
        }
        //Get the instance again
        manager._isSettingUpSession = true;
        final Context finalContext = context;
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {

                // The instance is looked up again when the callback runs, not captured, so the
                // event goes to whichever manager is current at that time.
                WebSessionManager manager = getInstance();
                // The init event is queued before the flag is cleared below. This leaves no moment
                // where the queue looks empty and the flag is false, which would let a waiting
                // WebView launch before setup starts.
                manager.queueEvent(finalContext, WebSessionEvent.getInitEvent(user, patient, encounter));
                manager._isSettingUpSession = false;
                if (manager._currentlyProcessingEvent == null && manager._eventQueue.size() == 0) {
                    manager.notifyQueueListeners();
                }
            }
        });
    }


    /**
     * We are about to clean up the webService sessions.
     * This will indicate that we should now place a logout event in the event queue to start logout
     * in the WebView.
     *
     * This method is to clean up a session.
     *
     * @param context A context from the Android application
     */
    public static void onUserLogoutCleanUpSession(Context context) {
        WebSessionManager manager = getInstance();
        // A cleanup is queued only when a session user is cached.
        if (hasSessionSetUp()) {
            WebSessionManager.getInstance().queueEvent(context, WebSessionEvent.getCleanUpEvent(manager._currentSessionUser, manager._currentSessionPatient, manager._currentSessionEncounter));
        }
    }

    /**
     * Method used for external classes that need to make sure the WebSession event queue
     * has ran all of its events. This is used for Jump launches to detect if the queue needs
     * to finish to ensure cookies are sent to WebView and cleared.
     *
     * @param _listener A listener listening for queue completion.
     */
    public static void waitForQueueCompletion(IWebSessionEventListener _listener) {
        waitForQueueCompletion(_listener, false);
    }

    public static void waitForQueueCompletion(IWebSessionEventListener _listener, boolean addTimer) {
        getInstance().addQueueCompleteListener(_listener, addTimer);
    }

    public static void onPatientContextChanged(final Context context, final UserContext user, final PatientContext patient) {
        WebSessionManager.getInstance().queueEvent(context, WebSessionEvent.getSwitchContextEvent(user, patient, null));
    }

    /**
     * Method that will indicate that the jump session should have a session getChanged.
     * This will place an event on the queue to set up the patient session.
     * @param context A context for the Android application
     * @param user The user to set up the patient session
     * @param patient The patient for the session.
     * @param encounter The encounter for the session.
     */
    public static void onPatientContextChanged(final Context context, final UserContext user, final PatientContext patient, final EncounterContext encounter) {
        getInstance().queueEvent(context, WebSessionEvent.getSwitchContextEvent(user, patient, encounter));
    }

    //We will update the encounter for a user in session.
    public static void onUserChangeRemoteAdmissionContext(final Context context, final UserContext user, final PatientContext patient, final EncounterContext encounter) {

        WebSessionManager.getInstance().queueEvent(context, WebSessionEvent.getSwitchContextEvent(user, patient, encounter));
    }

    public static boolean hasSessionSetUp() {
        // A session counts as set up exactly when a session user is cached.
        return WebSessionManager.getInstance()._currentSessionUser != null;
    }


    /**
     * Use the current manager instance to check if a direct URL is supported for embedding into WebView.
     *
     * @param forUser The user for Jump url. If we are not in a jump session (adminUserContext) we should attempt to create the Jump URL
     * @param forPatient The patient for Jump url
     * @param forEncounter The encounter for the web service
     * @param requestFreshSession Flag for if a fresh session should be requested.
     * @return A value indicating if using a Jump URL if possible.
     */
    static boolean canUseDirectUrl(UserContext forUser, PatientContext forPatient, EncounterContext forEncounter, boolean requestFreshSession) {

        // The checks run in order. A fresh-session request, an unsupported organization or a
        // missing session each rule out the direct URL before any context comparison.
        if (requestFreshSession) {
            return false;
        }

        //Check the patient organization for the feature flag for jump url
        if (!isDirectUrlSupported(forUser)) {
            return false;
        }

        //Make sure our Session is initialized.
        if (!hasSessionSetUp()) {
            return false;
        }

        //If the user given is not the user in the manager. We assume the context given is not the same context.
        if(forEncounter == null){
            // The encounter is taken from the patient or the user when they are EncounterContext
            // instances, matching how setCurrentSessionCache stores it.
            if (forPatient instanceof EncounterContext) {
                forEncounter = (EncounterContext) forPatient;
            } else if (forUser instanceof EncounterContext) {
                forEncounter = (EncounterContext) forUser;
            }
        }
        if (WebSessionManager.getInstance().isNewContext(forUser, forPatient, forEncounter)) {
            return false;
        }

        return true;
    }

    public static UserContext getSessionUserContext() {
        return getInstance()._currentSessionUser;
    }

    public static PatientContext getSessionPatientContext() {
        return getInstance()._currentSessionPatient;
    }


    public static EncounterContext getSessionEncounterContext() {
        return getInstance()._currentSessionEncounter;
    }

    public static void setSessionEncounterContext(UserContext userContext, PatientContext patientContext, final EncounterContext encounterContext) {
        getInstance().setSessionEncounterContextManual(userContext, patientContext, encounterContext);
    }

    public static void prepareForWebViewLaunch(IWebSessionEventListener _listener) {
        //Check the event queue to ensure all events have completed.
        getInstance().addQueueCompleteListener(_listener, true);
    }

    /**
     * Checks if the Jump service client is free, or if a Jump load is in progress.
     *
     * @return A value indicating if the jump service client is in a Jump request.
     */
    public static boolean hasJumpTokenLock() {
        return getInstance()._hasJumpTokenLock;
    }

    public static void startJumpTokenLaunchLock() {
        getInstance().startJumpTokenLock();
    }

    public static void endJumpTokenLaunchLock() {
        getInstance().endJumpTokenLock();
    }


    /**
     * Indicate that we are about to launch a webview.
     * This lock is in place to ensure that if a new jump url is being requested, it does not take over the current session.
     * <p>
     * We MUST use the same cookie session that was used to launch the WebView.
     * If we hot swap cookies for threads another thread will lose the cookie session.
     * <p>
     * This should be locked till after JumpURL Page loads is completed. We want to make sure we null the webview out, and then
     * start listening for events.
     */
    private synchronized void startJumpTokenLock() {
        // Keep-alive pings are cancelled while the lock is held. endJumpTokenLock does not restart
        // them; they resume on the next startKeepAliveEvents call.
        _hasJumpTokenLock = true;

        //End our keep_alive events if we have a lock.
        _handler.removeCallbacks(_keepAliveRunnable);
    }

    /**
     * Indicate our current page has loaded, and we no longer need a WebView instance.
     * This will remove our lock on getting a new Jump URL.
     */
    private synchronized void endJumpTokenLock() {
        _hasJumpTokenLock = false;
    }

    public static void maintainCurrentSessionSetup(Context context, UserContext forUser, PatientContext forPatient, EncounterContext forEncounter, String urlUsing) {

        getInstance().maintainCurrentSessionSetupManual(context, forUser, forPatient, forEncounter, urlUsing);
    }

    public static void onPrepareForWebSessionUse(Context context, UserContext forUser, PatientContext forPatient, EncounterContext forEncounter) {
        WebSessionManager.getInstance().prepareForWebSessionUse(context, forUser, forPatient, forEncounter);
    }

    /**
     * Check if the direct URL requests are going to be used to complete actions.
     *
     * @return true if the GetMyChartURL endpoints will be used to complete authentication with the server.
     */
    public static boolean isDirectUrlSupported(OrganizationContext organizationContext) {

        //Invalid organization
        if (organizationContext == null)
            return false;

        //Check the patient organization for the feature flag for jump url
        IPEOrganization organization = organizationContext.getOrganization();
        if (organization != null)
            return organization.isFeatureAvailable(SupportedFeature.MO_DIRECT_URL);

        return false;
    }

    public static void onClientLogoutStarted() {

        WebSessionManager.getInstance().clientLogoutStarted();
    }


    /**
     * Add a session event to the event queue. If there is no event being processed, this queued event will be ran now.
     *
     * @param context A context for the event.
     * @param event   The event to queue onto the WebSessionManager
     */
    private synchronized void queueEvent(final Context context, WebSessionEvent event) {
        //First check that we are even using JumpURL.
        //This can't be done unless we are using a separate method of session holding for pages that no longer require Jump
        if (!isDirectUrlSupported(event.getUserContext())) {
            return;
        }

        //If there are no events being processed kick off this event.
        if (_currentlyProcessingEvent == null) {
            // Only an idle manager runs the event at once. Otherwise the event waits in the queue.
            // Two SWITCH_CONTEXT events in a row collapse into the newer one, but only among
            // queued events, never the one already running. For example, queue [SWITCH A] plus a
            // new SWITCH B gives [SWITCH B].
            _currentlyProcessingEvent = event;
            //Run the event.
            runEvent(context);
        } else {
            //If our last event is a switch and we are adding a new switch; its worthless
            if (_eventQueue.size() > 0 &&
                    event.getEventType() == WebSessionEvent.SessionEventType.SWITCH_CONTEXT &&
                    _eventQueue.getLast().getEventType() == WebSessionEvent.SessionEventType.SWITCH_CONTEXT) {
                //We are about to go from switch audience 3 -> switch audience 2 -> switch audience 1
                _eventQueue.removeLast();
            }

            //Add the event to the end of the queue
            _eventQueue.addLast(event);
        }
    }

    /**
     * Method that will use an outer class reference to remove the current processing event from your method call.
     * This will also check if the queue has another event, and if so it will do the processing on it
     */
    private synchronized void dequeueNextEvent(final Context context) {
        //When this method is called it is to remove the event from the queue if we are finished
        //with the current event. Remove all the dequeued events, and stop the timeout timer.
        _currentlyProcessingEvent = null;
        // The timeout timer is stopped after every finished event, not only when the queue
        // empties. Any remaining events run without a timer until another listener registers with
        // a timeout.
        _handler.removeCallbacks(_queueTimeoutRunnable);
        _queueTimeoutTimerActive = false;

        //If the queue has more events, pull the next one off of the stack.
        if (_eventQueue.size() > 0) {
            // The next event starts inside the completion callback of the previous one, on the
            // same call chain.
            _currentlyProcessingEvent = _eventQueue.removeFirst();
            runEvent(context);
        } else {
            //We are out of items in the stack. Notify event queue complete listeners.
            notifyQueueListeners();
        }
    }

    /**
     * Iterate the QueueListener WeakReferences, and notify the queue completed.
     * After each non-null weak reference the references will be removed from the listener list.
     */
    private void notifyQueueListeners() {
        //Go in the reverse direction in case a registration is removed from the list.
        for (int i = _listenersForEventQueue.size() - 1; i >= 0; i--) {
            // Walking backwards keeps remove(i) from shifting entries not yet visited. The entry
            // is removed before the call, so each listener is notified at most once. A cleared
            // weak reference is just dropped.
            IWebSessionEventListener _nextListener = _listenersForEventQueue.get(i).get();

            //Remove the event listener as we are now finished with it.
            _listenersForEventQueue.remove(i);

            //If the object at this value is still valid, notify that the queue event is completed
            if (_nextListener != null)
                _nextListener.onComplete(true);
        }
    }

    /**
     * Use the current event (long term - eventQueue) in our class and proccess it.
     * Until this has a complete handler. We force this method to be private.
     */
    private void runEvent(final Context context) {
        // The queue only moves on when this listener runs. Every handler in the switch must call
        // it exactly once, on success or failure, or later events stay queued. An event type with
        // no case below never calls it.
        IWebSessionEventListener dequeueListener = new IWebSessionEventListener() {
            @Override
            public void onComplete(boolean wasSuccessful) {
                //The event was completed, or attempted. We don't care at this point.
                //Remove the event.
                dequeueNextEvent(context);
            }
        };

        //Process the current events content. Move this into each process to load it in.
        UserContext user = _currentlyProcessingEvent.getUserContext();
        PatientContext patient = _currentlyProcessingEvent.getPatientContext();
        EncounterContext encounter = _currentlyProcessingEvent.getEncountercontext();
        switch (_currentlyProcessingEvent.getEventType()) {
            case INIT_SESSION:
                //Setup the session for the patient
                setupSessionForPatient(context, user, patient, encounter, dequeueListener);
                break;
            case SWITCH_CONTEXT:
                //We are switching the patient context
                onSessionChanged(context, user, patient, encounter, dequeueListener);
                break;
            case CLEANUP_SESSION:
                //Clean up the current session
                cleanUpCurrentWebSession(context, user, patient, encounter, dequeueListener, false);
                break;
            case KEEP_ALIVE:
                keepAlivePing(context, user, patient, encounter, dequeueListener);
                break;
            case SET_UP_LOGOUT:
                setUpLogout(user, patient, encounter, dequeueListener);
                break;
        }
    }

    /**
     * Add a listener event to the list asking for an event that the Event Queue has completed.
     * We will create a weak reference to the class. The weak reference should be removed when
     * the class is being disposed or finished out. This will ensure it is not pointing to
     * other class instances.
     *
     * @param _listener The listener we are going to need an event queue callback
     */
    private synchronized void addQueueCompleteListener(IWebSessionEventListener _listener, boolean addTimeout) {
        //If we are here any event type that starts our event queue getChanged _currentlyProcessingEvent
        //If it is null, and no events are in the queue. Send our listener that we are completed
        //If we are in the middle of setting up a new session (login when web view is active), we should still wait. It will block the flow.
        if (_currentlyProcessingEvent == null && _eventQueue.size() == 0 && !_isSettingUpSession) {
            //There are no event types or any items in the queue. Return nothing happened.
            _listener.onComplete(true);
            return;
        } else {
            //We assume any iWebSessionEventListener that aren't finished would have the event busy
            //processous. Whether this iWebSessionEventListener is the event we are processing or one in the
            //queue is unknown. Create a weak reference for the listener.
            _listenersForEventQueue.add(new WeakReference<IWebSessionEventListener>(_listener));

            //Only if we want to timeout should we run the queue timeout timer. This prevents a stop
            //on startup when the init webview is running.
            if (!_queueTimeoutTimerActive && addTimeout) {
                //Set the timeout timer as active, and start it.
                _queueTimeoutTimerActive = true;
                // Fires after 2000 ms unless dequeueNextEvent removes it first.
                _handler.postDelayed(_queueTimeoutRunnable, MAX_QUEUE_TIMEOUT);
            }
        }
    }

    /**
     * Let the listeners know that there was a timeout.
     * Stops the background WebView, clears the session and the event queue, and notifies the queue listeners.
     */
    private synchronized void onQueueTimeout() {
        //Stop any web view loading if we can
        if (_webViewReference != null) {
            //If we are loading this page cancel it.
            _webViewReference.stopLoading();
            _webViewReference.destroy();
            _webViewReference = null;
        }

        // The whole session cache is cleared, so hasSessionSetUp is false afterwards. The
        // keep-alive runnable also stops on its own check.
        setCurrentSessionCache(null, null, null, null);
        _handler.removeCallbacks(_keepAliveRunnable);


        //Clear the content in the event queue and remove the timeout flag.
        _currentlyProcessingEvent = null;
        _eventQueue.clear();
        // Listeners are notified with true here as well, so a timeout looks the same to them as a
        // finished queue.
        notifyQueueListeners();
        // Raising the fire id makes any web service reply still in flight skip its load into the
        // next WebView.
        _processingFireRequestId++;
        _queueTimeoutTimerActive = false;
        _handler.removeCallbacks(_queueTimeoutRunnable);
    }

    /**
     * A method to clear the current WebView instance, event queue; and stare any jumps.
     * This will be used for session changes. If the changes fail to clean up
     */
    private synchronized void cleanUp() {
        //Dispose of the current WebView. We are working on a different session.
        if (_webViewReference != null) {
            _webViewReference.stopLoading();
            _webViewReference.destroy();
            _webViewReference = null;
        }

        _handler.removeCallbacks(_keepAliveRunnable);

        //Last any queue timers and clear events.
        _currentlyProcessingEvent = null;
        _eventQueue.clear();
        _processingFireRequestId++;
        _queueTimeoutTimerActive = false;
        _handler.removeCallbacks(_queueTimeoutRunnable);
    }

    /**
     * A method to register controllers that are going to be using the currently setup WebSession
     *
     * @param context      The context used for the keep alive events
     * @param forUser      The user of the session
     * @param forPatient   The patient of the session
     * @param forEncounter The encounter of the session
     * @param urlUsing     The URL of the session
     */
    private synchronized void maintainCurrentSessionSetupManual(Context context, UserContext forUser, PatientContext forPatient, EncounterContext forEncounter, String urlUsing) {
        if (forEncounter == null) {
            if (forPatient instanceof EncounterContext) {
                forEncounter = (EncounterContext) forPatient;
            } else if (forUser instanceof EncounterContext) {
                forEncounter = (EncounterContext) forUser;
            }
        }
        // The passed context becomes the cached session as it is, and the next isNewContext checks
        // compare against it.
        setCurrentSessionCache(forUser, forPatient, forEncounter, urlUsing);

        if (forUser != null) {
            // A logout setup event is queued only when no logout URL is cached, so repeated calls
            // do not refetch it.
            if (_logoutRequest == null) {
                //We have no logout request. We should check to see if a logout request needs to be got
                queueEvent(context, WebSessionEvent.getSetUpLogoutEvent(forUser, forPatient, forEncounter));
            }

            startKeepAliveEvents(context);
        }
    }

    /**
     * Manual setting of the encounter context.
     *
     * @param encounterContext The encounter to change to.
     */
    private synchronized void setSessionEncounterContextManual(UserContext userContext, PatientContext patientContext, final EncounterContext encounterContext) {
        // A missing session, or a user or patient that differs from the cached one, resets
        // everything through onQueueTimeout. Only the same user and patient get just the encounter
        // replaced.
        if (_currentSessionUser == null || _currentSessionPatient == null)
            onQueueTimeout();
        else if (userContext.isSameUser(_currentSessionUser) &&
                patientContext.isSamePatient(_currentSessionPatient)) {

            _currentSessionEncounter = encounterContext;
        }//Different setup, or no setup. Either way log out etc.. its unstable.
        else
            onQueueTimeout();

    }

    /**
     * Will notify the session manager that it is going into new user patient session. This is to be used before
     * we can notify a manager that we are ready for a new web service.
     *
     * @param context      The context for the new web service change
     * @param forUser      The user context for the web services we are going to set up
     * @param forPatient   The patient context we will be using for web services
     * @param forEncounter The encounter we will be using for the web service
     */
    private synchronized void prepareForWebSessionUse(final Context context, final UserContext forUser, final PatientContext forPatient, EncounterContext forEncounter) {

        if (forEncounter == null) {
            if (forPatient instanceof EncounterContext) {
                forEncounter = (EncounterContext) forPatient;
            } else if (forUser instanceof EncounterContext) {
                forEncounter = (EncounterContext) forUser;
            }
        }

        // Only a cleanup is queued here. The new context is cached later, when
        // maintainCurrentSessionSetup or a session setup stores it.
        if (hasSessionSetUp() && isNewContext(forUser, forPatient, forEncounter)) {
            //If the new context for the users is a new context. The new context should determine if there
            //is a actively running session we need to close.
            queueEvent(context, WebSessionEvent.getCleanUpEvent(_currentSessionUser, _currentSessionPatient, _currentSessionEncounter));
            //Don't set it yet. If setSession gets called the new context will be cached
        }
    }

    /**
     * Indicate that the client logout has started.
     */
    private synchronized void clientLogoutStarted() {
        // The flag is only ever set. A new instance, created on login in onUserLogInSetUpSession,
        // starts with it false again.
        if (!_clientLogoutStarted.get()) {
            _clientLogoutStarted.set(true);
        }
    }

    /**
     * Setup a host controller session for the patient
     *
     * @param context    The Context for the session
     * @param user       The user to place into token creation for the session
     * @param patient    The patient to set control the browser host session
     * @param _listener  The listener notified on completion.
     */
    private void setupSessionForPatient(final Context context, final UserContext user, final PatientContext patient, EncounterContext encounter, final IWebSessionEventListener _listener) {
        //Clearing our logout request
        _logoutRequest = null;

        //Clear cached direct URLs in case there are any from another type of session (ie workflow)
        WebSessionModeEnum.clearCachedDirectUrls();


        fireBackgroundWebView(context, user, patient, encounter, WebSessionModeEnum.INIT_MODE, false, new IFireWebViewListener() {
            @Override
            public void onComplete(boolean wasSuccessful, String urlUsing) {

                // Keep-alive is cancelled on both outcomes. It is only rescheduled on success, so
                // a failed setup leaves no pings running.
                _handler.removeCallbacks(_keepAliveRunnable);
                if (wasSuccessful) {
                    // The logout setup event below is queued while this INIT event is still the
                    // running event, so it goes to the queue. It runs only after _listener
                    // dequeues this event.
                    setCurrentSessionCache(user, patient, encounter, urlUsing);
                    //2 requests below.
                    //1 to establish the logout request
                    //2 to establish keep_alive
                    queueEvent(context, WebSessionEvent.getSetUpLogoutEvent(user, patient, encounter));
                    startKeepAliveEvents(context);
                } else {
                    setCurrentSessionCache(null, null, null, null);
                }
                //Notify the listener when we are completed if it isn't null.
                if (_listener != null) {
                    _listener.onComplete(wasSuccessful);
                }
            }
        });
    }

    /**
     * Schedule the next keep alive event using the application context.
     */
    private void startKeepAliveEvents(Context context) {
        //Try to remove any events with the KeepAliveRunnable
        _handler.removeCallbacks(_keepAliveRunnable);
        //If the context is valid schedule the next ping.
        if (context != null) {
            // An Activity is swapped for its application context, and only a weak reference is
            // kept, so the delayed ping does not hold a screen in memory.
            if (context instanceof Activity)
                context = context.getApplicationContext();

            //Set our context so we can weak reference it in as the process goes on
            _weakContext = new WeakReference<Context>(context);
            _handler.postDelayed(_keepAliveRunnable, KEEPALIVE_PING);
        }
    }

    /**
     * The actively running web view session must be cleaned up, and if nothing is listening for the event
     * outside of the lifecycle of the webview to call listener to indicate the lifecycle and maintenance options can be run.
     *
     * @param context         The Context for the session
     * @param user            The user related to the quest to logout user from the host controller session.
     * @param patient         The patient tied to the logout for the session.
     * @param _listener       The listener notified on completion.
     * @param skipCommunityLogout Set to true to skip the community logout.
     */
    private void cleanUpCurrentWebSession(Context context, UserContext user, final PatientContext patient, final EncounterContext encounter, final IWebSessionEventListener _listener, boolean skipCommunityLogout) {
        //Clear our Event to keep alive

        _handler.removeCallbacks(_keepAliveRunnable);

        // The URL is copied now because setCurrentSessionCache(null, ...) at the end of this
        // method clears the field before the logout page answers. The failure branch needs this
        // copy to find the cookie domain.
        final String currentSessionUrl = _currentSessionUrl;
        ArrayList<Parameter> parms = new ArrayList<>();
        //If we should skip the community logout
        if (skipCommunityLogout) {
            parms.add(new Parameter("skipCommunityLogout", "1"));
        }

        //Release the jump token lock.
        endJumpTokenLock();

        // The jump token lock is released just above. With getNewUrl true and no override,
        // fireBackgroundWebView reports failure at once while the lock is held, so logout would
        // never load.
        fireBackgroundWebView(context, user, patient, encounter, WebSessionModeEnum.LOGOUT, true, new IFireWebViewListener() {
            @Override
            public void onComplete(boolean wasSuccessful, String urlUsing) {

                //The url was not navigatable. Clear all related cookies.
                if (!wasSuccessful) {
                    // Cookies are cleared only when logout fails and a session URL was cached.
                    // With no cached URL there is no domain and nothing is cleared.
                    String urlDomain = WebUtil.getDomainFromUrl(currentSessionUrl);
                    //If we got the domain of the session, clear the cookies in that domain
                    if (!StringUtils.isNullOrWhiteSpace(urlDomain)) {
                        IMyChartRefComponentAPI api = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
                        if (api != null) {
                            api.clearCookiesInDomain(urlDomain, true);
                        }
                    }
                }

                //Notify our final listener that we are due to clean up.
                if (_listener != null) {
                    _listener.onComplete(wasSuccessful);
                }
            }
        }, null, parms);

        //Remove the information we had cached for the URL
        setCurrentSessionCache(null, null, null, null);
    }

    /**
     * Set the cached information of up the user patient session.
     * If we have no user, or a new context, the cached properties are nulled out first.
     *
     * @param user     The user for the context
     * @param patient  The patient for the context
     * @param encounter The encounter for the context
     * @param urlUsing The URL we made a request to
     */
    private void setCurrentSessionCache(final UserContext user, final PatientContext patient, final EncounterContext encounter, final String urlUsing) {

        // The cache is compared with the new values before they are written. Any change of user,
        // patient or encounter also drops the logout request and the cached direct URLs. The same
        // context keeps them. For example, the same user and patient with a different encounter
        // counts as new and clears the logout request.
        if (user == null || isNewContext(user, patient, encounter)) {
            //We either have no user, or the new context says we are a new user.
            _currentSessionUser = null;
            _currentSessionPatient = null;
            _currentSessionEncounter = null;
            _currentSessionUrl = null;
            _logoutRequest = null;
            WebSessionModeEnum.clearCachedDirectUrls();
        }

        // When no encounter is passed, it is taken from the patient or the user if either of those
        // is an EncounterContext.
        if (encounter == null) {
            if (patient instanceof EncounterContext) {
                _currentSessionEncounter = (EncounterContext) patient;
            } else if (user instanceof EncounterContext) {
                _currentSessionEncounter = (EncounterContext) user;
            }
        } else {
            _currentSessionEncounter = encounter;
        }

        _currentSessionUser = user;
        _currentSessionPatient = patient;
        _currentSessionUrl = urlUsing;
    }

    /**
     * We are setting the Jump session to a different context.
     * This is a method that should be called only through the event queue.
     * <p/>
     * If the context hasn't changed the callback is notified with true.
     *
     * @param newUserContext    The new user context the session has being changed to
     * @param newPatientContext The new patient context the session has being changed to
     * @param _listener         The callback is notified of the ending of the setSession procedure.
     */
    private void onSessionChanged(final Context context, final UserContext newUserContext, final PatientContext newPatientContext, final EncounterContext newEncounterContext,
                                  final IWebSessionEventListener _listener) {

        // When the context has not changed, nothing is loaded and the event completes with true.
        if (isNewContext(newUserContext, newPatientContext, newEncounterContext)) {

            //We have a valid cache for the user. Go ahead and cleanUp then set up a session.
            if (_currentSessionUser != null) {
                // The old session is logged out with skipCommunityLogout set. The new session is
                // then set up whatever the logout result was. Only the setup result reaches
                // _listener.
                cleanUpCurrentWebSession(context, _currentSessionUser, _currentSessionPatient, _currentSessionEncounter, new IWebSessionEventListener() {
                    @Override
                    public void onComplete(boolean wasSuccessful) {
                        //Set up the session for the new context whether or not the clean up succeeded.
                        setupSessionForPatient(context, newUserContext, newPatientContext, newEncounterContext, new IWebSessionEventListener() {
                            @Override
                            public void onComplete(boolean wasSuccessful) {
                                if (_listener != null) {
                                    _listener.onComplete(wasSuccessful);
                                }
                            }
                        });
                    }
                }, true);
            } else {
                //We have no cached session. Go ahead and setup a session for the new context.
                setupSessionForPatient(context, newUserContext, newPatientContext, newEncounterContext, new IWebSessionEventListener() {
                    @Override
                    public void onComplete(boolean wasSuccessful) {
                        if (_listener != null) {
                            _listener.onComplete(wasSuccessful);
                        }
                    }
                });
            }
        } else if (_listener != null) {
            _listener.onComplete(true);
        }
    }

    /**
     * Ping Community site to keep alive the session.
     *
     * @param context     The Context for the aspixsync jump url.
     * @param user        The user to try to get a refreshed aspixsync on.
     * @param patient     The patient with the user for the Jump URL.
     * @param _listener   The listener for the request.
     */
    private void keepAlivePing(final Context context, final UserContext user, final PatientContext patient, final EncounterContext encounter, final IWebSessionEventListener _listener) {

        // Keep-alive takes two loads in order: the KEEP_ALIVE page, then the KEEP_ALIVE_ASP page
        // only if the first succeeded.
        if (hasSessionSetUp()) {
            fireBackgroundWebView(context, user, patient, encounter, WebSessionModeEnum.KEEP_ALIVE, true, new IFireWebViewListener() {
                @Override
                public void onComplete(boolean wasSuccessful, String urlUsing) {

                    //If we were successful in keep_alive, call to asp ping to keep the session alive for community
                    if (wasSuccessful) {
                        fireBackgroundWebView(context, user, patient, encounter, WebSessionModeEnum.KEEP_ALIVE_ASP, true, new IFireWebViewListener() {
                            @Override
                            public void onComplete(boolean wasSuccessful, String urlUsing) {

                                //If the ping succeeded, schedule the next keep alive.
                                if (wasSuccessful) {
                                    // The next ping is scheduled only after both loads succeed. A
                                    // failure in either one, or a collected context (null here),
                                    // ends the ping cycle until startKeepAliveEvents is called
                                    // again.
                                    startKeepAliveEvents(_weakContext.get());
                                }

                                //Fire the listener if it is not null
                                if (_listener != null) {
                                    _listener.onComplete(wasSuccessful);
                                }
                            }
                        });
                    } else if (_listener != null) {
                        _listener.onComplete(false);
                    }
                }
            });
        } else if (_listener != null) {
            // Without a session there is nothing to ping, and the event reports success so the
            // queue continues.
            _listener.onComplete(true);
        }
    }

    /**
     * Setup a logout url upon request.
     *
     * @param user     The user to sotre the request for.
     * @param patient  The patient now add as the user cookie context.
     * @param listener The callback of success or failure.
     */
    private void setUpLogout(final UserContext user, final PatientContext patient, final EncounterContext encounter, final IWebSessionEventListener listener) {

        //if we currently in a Jump session we can not ask for a logout url.
        if (_hasJumpTokenLock) {
            listener.onComplete(false);
            return;
        }

        IApplicationComponentAPI applicationComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Application, IApplicationComponentAPI.class);
        //If we are logging out, or if we are no longer valid, don't start a new request for logout
        if (applicationComponentAPI == null || !applicationComponentAPI.isFullyAuthenticated() || _clientLogoutStarted.get()) {
            listener.onComplete(false);
            return;
        }

        ArrayList<Parameter> parameters = new ArrayList<>(); //There are no parameters

        IWebService<GetMyChartUrlResponse> service = WebSessionWebServiceAPIHelper.requestMyChartUrl(new MyChartWebArgs(user, patient, encounter, WebSessionModeEnum.LOGOUT.getMode(), parameters));
        if (service != null) {
            //Attempt to get the logout url
            service.setCompleteListener(new OnWebServiceCompleteListener<GetMyChartUrlResponse>() {
                @Override
                public void onWebServiceComplete(GetMyChartUrlResponse response) {
                    //Set the logout request if the URL is expected
                    if (!StringUtils.isNullOrWhiteSpace(response.getRedirectURL())) {
                        // The logout URL is stored only when non-blank. An error or blank answer
                        // leaves it null, so maintainCurrentSessionSetup queues another attempt.
                        _logoutRequest = response.getRedirectURL();
                        listener.onComplete(true);
                    } else {
                        //We do not have a valid logout request
                        listener.onComplete(false);
                    }
                }
            }).setErrorListener(new OnWebServiceErrorListener() {
                @Override
                public void onWebServiceError(WebServiceFailedException exception) {
                    listener.onComplete(false);
                }
            }).run();
        } else {
            //We failed to generate a web service.
            listener.onComplete(false);
        }
    }


    /**
     * Load a background WebView for the given mode on the user-patient-context.
     * The URL loaded is either the override, a cached or freshly requested MyChart URL, or a login token URL.
     * The listener is notified once the page finishes loading or the request fails.
     *
     * @param context          The context for this webview.
     * @param user             The user to for swap instancing
     * @param patient          The patient context for the MyChart session.
     * @param getNewUrl        A flag indicating if we should request a MyChart URL instead of a login token.
     * @param fireBackgroundWebViewListener The listener to inform success to the event queue.
     */
    private void fireBackgroundWebView(final Context context, final UserContext user, final PatientContext patient, final WebSessionModeEnum modeEnum, boolean getNewUrl, final IFireWebViewListener fireBackgroundWebViewListener) {
        fireBackgroundWebView(context, user, patient, null, modeEnum, getNewUrl, fireBackgroundWebViewListener, null, null);
    }

    /**
     * Load a background WebView for the given mode on the user-patient-encounter-context.
     *
     * @param context          The context for this webview.
     * @param user             The user to for swap instancing
     * @param patient          The patient context for the MyChart session.
     * @param encounter        The encounter context for the MyChart session.
     * @param getNewUrl        A flag indicating if we should request a MyChart URL instead of a login token.
     * @param fireBackgroundWebViewListener The listener to inform success to the event queue.
     */
    private void fireBackgroundWebView(final Context context, final UserContext user, final PatientContext patient, final EncounterContext encounter, final WebSessionModeEnum modeEnum, boolean getNewUrl, final IFireWebViewListener fireBackgroundWebViewListener) {
        fireBackgroundWebView(context, user, patient, encounter, modeEnum, getNewUrl, fireBackgroundWebViewListener, null, null);
    }

    /**
     * Load a background WebView for the given mode on the user-patient-encounter-context.
     *
     * @param context          The context for this webview.
     * @param user             The user to for swap instancing
     * @param patient          The patient context for the MyChart session.
     * @param encounter        The encounter context for the MyChart session.
     * @param getNewUrl        A flag indicating if we should request a MyChart URL instead of a login token.
     * @param fireBackgroundWebViewListener The listener to inform success to the event queue.
     * @param redirectURLOverride A URL to load instead of requesting one.
     * @param parameters       The parameters for the MyChart URL request.
     */
    private void fireBackgroundWebView(final Context context, final UserContext user, final PatientContext patient, final EncounterContext encounter, final WebSessionModeEnum modeEnum, boolean getNewUrl, final IFireWebViewListener fireBackgroundWebViewListener, String redirectURLOverride, ArrayList<Parameter> parameters) {



        // Each call takes a new request id before anything else, even on the early failure below.
        // loadUrl and postUrl compare the id they were handed with the current one and drop the
        // load when it has moved on. For example, a request gets id 5, then cleanUp or
        // onQueueTimeout raises the counter to 6; when its web service answers later, 5 != 6 and
        // nothing is loaded into the newer WebView.
        final int thisFireRequestId = ++_processingFireRequestId;

        IApplicationComponentAPI applicationComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Application, IApplicationComponentAPI.class);
        //If we are logging out, or if we are no longer valid, don't start a new request
        if (applicationComponentAPI == null || !applicationComponentAPI.isFullyAuthenticated() || _clientLogoutStarted.get()) {
            // The listener is told at once and no WebView is created. The id above was still
            // raised, so earlier pending loads are dropped too.
            fireBackgroundWebViewListener.onComplete(false, null);
            return;
        }

        //Dispose of the current web view if we have one.
        if (_webViewReference != null) {
            try {
                //If we are loading this page cancel it.
                _webViewReference.stopLoading();
                _webViewReference.destroy();
            } catch (Exception e) {
                //If we failed to destroy the current web session. Just dereference the object
            }
            //Null out the content
            _webViewReference = null;
        }

        //Create a webview for this instance.
        //We are using the getApplicationContext so that this webview can't bind to
        //Context of another view controller
        _webViewReference = new WebView(context.getApplicationContext());

        WebSettings settings = _webViewReference.getSettings();
        //Enable JavaScript
        settings.setJavaScriptEnabled(true);
        //Disable built in zoom
        settings.setBuiltInZoomControls(false);
        //Incase we have SSL and non SSL elements fixed in the dom
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //Set the content mode to default. This allows the cache to load.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //The WebChromeClient for this instance.
        WebChromeClient mWebChromeClient = new WebChromeClient();
        _webViewReference.setWebChromeClient(mWebChromeClient);
        //The WebView client handler
        _webViewReference.setWebViewClient(new WebViewClient() {

            // One WebViewClient per WebView, so _fired limits each request to a single callback.
            // Without it an HTTP error followed by onPageFinished would complete the event twice
            // and dequeue an extra event.
            private boolean _fired = false;
            private String _loadingPage = null;

            private void fireCallback(boolean wasSuccessful) {
                //Only fire the callback once.
                if (!_fired && fireBackgroundWebViewListener != null) {
                    _fired = true;
                    fireBackgroundWebViewListener.onComplete(wasSuccessful, _loadingPage);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only neutralize the results if this call is for the currently loading page
                if (_loadingPage != null && request.getUrl() != null && request.getUrl().getPath() != null && request.getUrl().toString().equalsIgnoreCase(_loadingPage)) {
                    // If the page was not found or an internal server error occurred then fire as callback, and set as a neutral request.
                    if (errorResponse.getStatusCode() == 404 || errorResponse.getStatusCode() == 500) {
                        // Finished. We need to fail outright as we can't continue.
                        fireCallback(false);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The URL recorded here is handed to the listener as urlUsing, and session setup
                // stores it as _currentSessionUrl.
                _loadingPage = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                Uri uri = Uri.parse(url);
                if (uri != null) {

                    //Determine based on the redirect loaded that we have established a session
                    boolean established = false;

                    // The session counts as established only when the final URL's last path
                    // segment matches one of the mode's segments, ignoring case. A mode with no
                    // segment list always reports false, even when the page loads.
                    if (modeEnum.getLastPathSegments() != null) {
                        //If we have at least one valid capture for session established, take that as true.
                        established = false;
                        for (String capturePath : modeEnum.getLastPathSegments()) {
                            if(isLastPathSegment(uri, capturePath))
                                established = true;
                        }
                    }

                    // A matching ignore segment returns without firing or destroying the view. The
                    // WebView keeps following redirects and the next onPageFinished decides again.
                    // This check wins even when the page also matched an established segment
                    // above.
                    if (modeEnum.getIgnorePathSegments() != null) {
                        for (String ignorePath : modeEnum.getIgnorePathSegments()) {
                            if(isLastPathSegment(uri, ignorePath))
                                return;
                        }
                    }

                    //Fire the callback when the web view is finished loading.
                    fireCallback(established);

                    //Destroy our current webview as there is no use running any event on this webview.
                    view.destroy();
                } else {
                    fireCallback(false);
                    view.destroy();
                }

            }
        });

        //We now have everything we need to create a url.
        //Tell the host controller to redirect to that URL fire on the URL was successful.
        //If we have a URL start the swap instancing on our webservice
        if(!StringUtils.isNullOrWhiteSpace(redirectURLOverride)){
            //We have a url override, just use that
            loadUrl(redirectURLOverride, HttpHeaderFieldsManager.getInstance().getAllHttpHeaderFields(), thisFireRequestId);
        }
        else if (_hasJumpTokenLock) {
            //If we have a lock, don't fire another URL. A jump URL is loading.
            fireBackgroundWebViewListener.onComplete(false, null);
        } else {
            // The override branch above is taken even under the jump token lock. Only requests
            // without an override are blocked by the lock.
            if (getNewUrl) {
                // A direct URL cached for this mode is reused without another web service call.
                // The cache is cleared on new sessions and context changes.
                if (modeEnum.hasCachedDirectUrl()) {
                    loadUrl(modeEnum.getCachedRedirectURL(), HttpHeaderFieldsManager.getInstance().getAllHttpHeaderFields(), thisFireRequestId);
                } else {

                    if (parameters == null)
                        parameters = new ArrayList<>(); //There are no parameters to map into the request
                    IWebService<GetMyChartUrlResponse> service = WebSessionWebServiceAPIHelper.requestMyChartUrl(new MyChartWebArgs(user, patient, encounter, modeEnum.getMode(), parameters));
                    if (service != null) {
                        service.setCompleteListener(new OnWebServiceCompleteListener<GetMyChartUrlResponse>() {
                            @Override
                            public void onWebServiceComplete(GetMyChartUrlResponse response) {
                                // An empty redirect URL fails the request without touching the
                                // WebView.
                                if (StringUtils.isNullOrWhiteSpace(response.getRedirectURL())) {
                                    if (thisFireRequestId == _processingFireRequestId)
                                        fireBackgroundWebViewListener.onComplete(false, null);
                                    return;
                                }

                                // A received URL is cached for the mode unless the debug no-cache
                                // flag is set.
                                if(!sDoNotCacheDirectUrls) {
                                    modeEnum.cacheDirectUrl(response.getRedirectURL());
                                }
                                loadUrl(response.getRedirectURL(), HttpHeaderFieldsManager.getInstance().getAllHttpHeaderFields(), thisFireRequestId);
                            }
                        }).setErrorListener(new OnWebServiceErrorListener() {
                            @Override
                            public void onWebServiceError(WebServiceFailedException exception) {
                                if (thisFireRequestId == _processingFireRequestId)
                                    fireBackgroundWebViewListener.onComplete(false, null);
                            }
                        }).run();
                    } else {
                        fireBackgroundWebViewListener.onComplete(false, null);
                    }
                }
            } else {
                //Request a login token for the session.
                IWebService<GetLoginTokenResponse> tokenService = WebSessionWebServiceAPIHelper.getLoginToken(new MyChartWebArgs(user, patient, encounter, modeEnum.getMode(), new ArrayList<Parameter>()));
                if (tokenService != null) {
                    // An SSO response is loaded by POSTing its URI-encoded data, without the
                    // shared header fields. Any other response is loaded with a GET and those
                    // headers.
                    tokenService.setCompleteListener(new OnWebServiceCompleteListener<GetLoginTokenResponse>() {
                        @Override
                        public void onWebServiceComplete(GetLoginTokenResponse response) {
                            //We have to check if the request should be load as a POST or a Normal URL requeset.
                            if (response.isSSOPost()) {
                                //Post the URI encoded SSO data to the given URL.
                                postUrl(response.getRedirectURL(), response.getUriEncodedSsoPostData().getBytes(), thisFireRequestId);
                            } else {
                                loadUrl(response.getRedirectURL(), HttpHeaderFieldsManager.getInstance().getAllHttpHeaderFields(), thisFireRequestId);
                            }
                        }
                    }).setErrorListener(new OnWebServiceErrorListener() {
                        @Override
                        public void onWebServiceError(WebServiceFailedException exception) {
                            if (thisFireRequestId == _processingFireRequestId)
                                fireBackgroundWebViewListener.onComplete(false, null);
                        }
                    }).run();
                } else {
                    fireBackgroundWebViewListener.onComplete(false, null);
                }
            }

        }
    }

    /**
     * Load a url into the WebView.
     * If _processingFireRequestId is != the local ID. We should cancel operations.
     *
     * @param redirectURL  The url to load.
     * @param headerFields Head fields to pass to the server.
     */
    private void loadUrl(final String redirectURL, final Map<String, String> headerFields, int threadRequestId) {
        //If we are not processing the current fire request, stop.
        if (threadRequestId != _processingFireRequestId)
            return;

        // A stale request id has already returned above. The superseded request's listener is then
        // never called, because its WebView was replaced.
        if (_webViewReference != null) {
            _webViewReference.loadUrl(redirectURL, headerFields);
        }
    }

    /**
     * Post data to the selected url.
     *
     * @param redirectURL  The URL we are posting to.
     * @param encodedBytes The data to post.
     */
    private void postUrl(final String redirectURL, final byte[] encodedBytes, int threadRequestId) {
        //If we are not processing the current fire request, stop.
        if (threadRequestId != _processingFireRequestId)
            return;

        if (_webViewReference != null) {
            _webViewReference.postUrl(redirectURL, encodedBytes);
        }
    }

    /**
     * Check if a Jump URL is loading a URL with the last segment path (ak. Client_App/Home)
     * This method is not case sensitive
     *
     * @param url          The url with the last segment path truly at the "end"
     * @param lastSegments The last path segment to match.
     * @return true provided url last segment matches the lastSegments provided.
     */
    private boolean isLastPathSegment(Uri url, String lastSegments) {
        // A URL with no path, or a blank last segment, never matches.
        String lastPathSegment = url.getLastPathSegment();
        //If by chance we passed a completely blank URL string
        if (StringUtils.isNullOrWhiteSpace(lastPathSegment))
            return false;

        //Check if our last path of the URI is the same.... ak MasterFrameHome
        return lastPathSegment.equalsIgnoreCase(lastSegments);
    }

    /**
     * Check if the provided user and patient fulfill a new identity for <br/>
     * a session to be setup.
     *
     * @param user             The new user to check if is the same
     * @param patient          The new patient to check if is the same
     * @param encounterContext The new encounter to check if is the same
     * @return a flag if we have a new Patient, User or Encounter.
     */
    private boolean isNewContext(UserContext user, PatientContext patient, EncounterContext encounterContext) {

        // A null argument matches only a null cached value. For example, passing a null encounter
        // while an encounter is cached counts as a new context.
        boolean isNewUser;
        boolean isNewPatient;
        boolean isNewEncounter;

        if (user == null) {
            //If the user is null and we have a current user, yes we do have a context change.
            isNewUser = _currentSessionUser != null;
        } else {
            //If we dont have a null contexts return the boolean opposite of isSameUser
            isNewUser = !user.isSameUser(_currentSessionUser);
        }

        if (patient == null) {
            //If the patient is null and we have a current patient, yes we may have a patient change
            isNewPatient = _currentSessionPatient != null;
        } else {
            //If we dont have a null contexts return the boolean opposite of isSamePatient
            isNewPatient = !patient.isSamePatient(_currentSessionPatient);
        }

        if (encounterContext == null) {
            isNewEncounter = _currentSessionEncounter != null;
        } else {
            isNewEncounter = !encounterContext.isSameEncounter(_currentSessionEncounter);
        }

        return isNewUser || isNewPatient || isNewEncounter;
    }

    /**
     * Check if the provided user and patient fulfill a new identity for <br/>
     * a session to be setup.
     *
     * @param user    The new user to check if is the same
     * @param patient The new patient to check if is the same
     * @return a flag if we have a new Patient or User.
     */
    private boolean isNewContext(UserContext user, PatientContext patient) {
        return isNewContext(user, patient, null);
    }


    /**
     * Method to generate the debug status of the session manager
     *
     * @return A description of the current session state
     */
    public static String getDebugStatusForManager() {
        return getDebugStatus();
    }

    /**
     * Method to generate the debug status of the session manager
     *
     * @return A description of the current session state
     */
    private synchronized static String getDebugStatus() {
        StringBuilder builder = new StringBuilder();

        //Display the current session user
        builder.append("Current Session User: ");
        if (WebSessionManager.getInstance()._currentSessionUser != null && WebSessionManager.getInstance()._currentSessionUser.getUser() != null) {
            builder.append(WebSessionManager.getInstance()._currentSessionUser.getUser().getIdentifier());
            builder.append("-");
            builder.append(WebSessionManager.getInstance()._currentSessionUser.getUser().getNickname());
        } else {
            builder.append("None");
        }
        builder.append("\n");

        //Display the current session patient
        builder.append("Current Session Patient: ");
        if (WebSessionManager.getInstance()._currentSessionPatient != null && WebSessionManager.getInstance()._currentSessionPatient.getPatient() != null) {
            builder.append(WebSessionManager.getInstance()._currentSessionPatient.getPatient().getIdentifier());
            builder.append("-");
            builder.append(WebSessionManager.getInstance()._currentSessionPatient.getPatient().getNickname());
        } else {
            builder.append("None");
        }

        //Display the current session encounter.
        builder.append("\n");
        builder.append("Current Session Encounter: ");

        if (WebSessionManager.getInstance()._currentSessionEncounter != null && WebSessionManager.getInstance()._currentSessionEncounter.getEncounter() != null) {
            builder.append(WebSessionManager.getInstance()._currentSessionEncounter.getEncounter().getIdentifier());
            builder.append("-");

            String interconnectUrl = WebSessionManager.getInstance()._currentSessionEncounter.getEncounter().getWebServiceUrl(UrlType.Interconnect);
            // When the encounter has no Interconnect URL, the patient's URL is shown instead.
            PatientContext sessionPatient = WebSessionManager.getInstance()._currentSessionPatient;
            String base_url = sessionPatient != null && sessionPatient.getPatient() != null ? sessionPatient.getPatient().getWebServiceUrl(UrlType.Interconnect) : null;

            if (StringUtils.isNullOrWhiteSpace(interconnectUrl))
                interconnectUrl = base_url;

            builder.append(interconnectUrl);
        } else {
            builder.append("None");
        }

        builder.append("\n");


        //Display the current event
        builder.append("Current Event: ");
        builder.append(WebSessionManager.getInstance()._currentlyProcessingEvent == null ? "NA" :
                WebSessionManager.getInstance()._currentlyProcessingEvent.getEventType().toString() + ", " +
                        WebSessionManager.getInstance()._currentlyProcessingEvent.getUserContext() + ", " +
                        WebSessionManager.getInstance()._currentlyProcessingEvent.getPatientContext());

        builder.append("\n");
        builder.append("Current Event Queue: ");
        builder.append("\n");

        for (WebSessionEvent event : WebSessionManager.getInstance()._eventQueue) {
            builder.append("Event: ").append(event.getEventType().toString()).append(", ").
                    append(event.getUserContext()).append(", ").append(event.getPatientContext());
            builder.append("\n");
        }

        //Display the current lock event
        builder.append("Has Jump Creation Lock: ").append(WebSessionManager.getInstance()._hasJumpTokenLock);
        builder.append("\n");

        //Display our logout string. We don't need to display the full URL.
        builder.append("Has Logout Request: ").append(WebSessionManager.getInstance()._logoutRequest == null ? "No" : "Yes");
        builder.append("\n");

        builder.append("Has Queue Timer(").append(WebSessionManager.getInstance()._listenersForEventQueue.size()).append("): ").append(WebSessionManager.getInstance()._queueTimeoutTimerActive);

        return builder.toString();
    }

    /**
     * Method to help manage debugs of different contexts. This method will
     * set the user of the session to blank
     */
    public static void debugToolTipClearSession() {
        // This returns without creating an instance when none exists. Only user and patient are
        // cleared; encounter and URL stay.
        if (_instance == null)
            return;

        //Clear the current session User-Patient.
        WebSessionManager.getInstance()._currentSessionUser = null;
        WebSessionManager.getInstance()._currentSessionPatient = null;
    }

    /**
     * Debug method to set the keep alive interval, limited to between 1 and 60 seconds.
     *
     * @param seconds The number of seconds until the timer goes off.
     */
    public static void DONOTUSEdebugSetKeepAlive(long seconds) {
        // The value is clamped to 1 through 60 seconds. For example, 0 becomes 1000 ms and 90
        // becomes 60000 ms. Only pings scheduled after this call use the new value.
        if (seconds < 1) {
            seconds = 1;
        } else if (seconds > 60)
            seconds = 60;

        KEEPALIVE_PING = seconds * 1000;
    }

    //Debug flag to stop caching direct URLs
    private static boolean sDoNotCacheDirectUrls;

    public static void DONOTUSEdebugSetNoCache() {
        sDoNotCacheDirectUrls = true;

    }

    public static void DONOTUSEdebugClearLogoutRequest() {

        //If we somehow got the user without getting any cookies. This will debug it. The flow for getting cookies should start
        //the next time we try to get a logout request
        if (_instance == null)
            return;

        WebSessionManager.getInstance()._logoutRequest = null;
    }
}
