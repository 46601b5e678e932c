/*
 * Runs a restricted-access login followed by a COVID status fetch, and reports each step through a
 * loading status and a ChangeListener. Construction starts loginForCovidStatus. Its login listener
 * stores the patient context, checks infection-control access, and then either calls
 * fetchCovidStatus or records that access was lost. fetchCovidStatus reuses the cached status,
 * starts observing the view model's LiveData once, or asks the view model for a refresh, and
 * results come back through onChanged. setChangeListener retries a failed load, and refresh
 * restarts the whole sequence.
 */
package com.brivitra.patientengagement.infectioncontrol.models

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.brivitra.patientengagement.core.component.ComponentAPIKey
import com.brivitra.patientengagement.core.component.ComponentAPIProvider
import com.brivitra.patientengagement.core.component.ComponentAccessResult
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI
import com.brivitra.patientengagement.core.component.IInfectionControlComponentAPI
import com.brivitra.patientengagement.core.model.LiveModel
import com.brivitra.patientengagement.core.session.IPETheme
import com.brivitra.patientengagement.core.session.PatientContext
import com.brivitra.patientengagement.core.utilities.guard
import com.brivitra.patientengagement.infectioncontrol.R
import java.lang.ref.WeakReference

internal class PreloginCovidStatusModel(context: Context,
                                        private val lifecycleOwner: LifecycleOwner,
                                        private val covidStatusViewModel: CovidStatusViewModel,
                                        private val phonebookEntry: IAuthenticationComponentAPI.IPhonebookEntry,
                                        private val theme: IPETheme,
                                        private var changeListener: ChangeListener) : LiveModel(), Observer<CovidStatus> {
    /**
     * Held weakly, so get() may return null, and in that case the lost-access errorMessage stays
     * null.
     */
    private val contextRef: WeakReference<Context>
    /**
     * Set once access is denied and never cleared in this class, not even by refresh; it stops
     * setChangeListener from retrying.
     */
    private var accessLost = false
    var patientContext: PatientContext? = null
        private set
    var covidStatus: CovidStatus? = null
        private set
    var errorMessage: String? = null
        private set
    /**
     * Kept across refresh, so later fetches take the refreshCovidStatus branch instead of
     * observing a second LiveData.
     */
    private var covidStatusData: LiveData<CovidStatus>? = null
    /**
     * Declared above init because init already writes it through loginForCovidStatus.
     */
    private var _loadingStatus = LoadingStatus.UNSPECIFIED

    init {
        // Assigned before the login starts, because loginForCovidStatus reads contextRef.
        contextRef = WeakReference(context)
        loginForCovidStatus()
    }

    /**
     * Every state change goes through here, so the current listener hears each transition,
     * including LOADING.
     */
    private fun updateLoadingStatus(value: LoadingStatus) {
        _loadingStatus = value
        changeListener.onStatusChanged()
    }

    private fun fetchCovidStatus() {
        // The guard call can end the fetch with FAILURE before the !! below is reached.
        guard(patientContext != null)?.let { return updateLoadingStatus(LoadingStatus.FAILURE) }
        val localPatientContext = patientContext!!

        // There are three cases: a cached status reports SUCCESS at once; with no LiveData yet,
        // one is loaded and observed; otherwise the view model is asked to refresh and onChanged
        // receives the result.
        if (covidStatus != null) {
            // already have the status
            return updateLoadingStatus(LoadingStatus.SUCCESS)
        } else if (covidStatusData == null) {
            // fetch the status for the first time
            covidStatusData = covidStatusViewModel.loadCovidStatus(localPatientContext).apply {
                // The observer is bound to lifecycleOwner, so LiveData stops delivering once that
                // owner is destroyed.
                observe(lifecycleOwner, this@PreloginCovidStatusModel)
            }
        } else {
            // update the status with new data
            covidStatusViewModel.refreshCovidStatus(localPatientContext)
        }
    }

    private fun loginForCovidStatus() {
        updateLoadingStatus(LoadingStatus.LOADING)
        val authApi = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI::class.java)
        // Without the infection-control API access cannot be checked, so the load fails before any
        // login.
        val infectionControlApi = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.InfectionControl, IInfectionControlComponentAPI::class.java) ?: return updateLoadingStatus(LoadingStatus.FAILURE)

        // A null authApi makes the safe call yield null, and the trailing elvis then reports
        // FAILURE.
        authApi?.loginWithRestrictedAccessToken(
            contextRef.get(), IAuthenticationComponentAPI.RestrictedAccessTokenType.PreloginCovidStatus, phonebookEntry, theme,
            object : IAuthenticationComponentAPI.IRestrictedAccessTokenLoginListener {
                override fun onLogin(newPatientContext: PatientContext) {
                    patientContext = newPatientContext

                    // Check that we still have access before fetching the status
                    when (infectionControlApi.hasAccessForPreloginCovidStatus(newPatientContext)) {
                        ComponentAccessResult.ACCESS_ALLOWED -> fetchCovidStatus()
                        else -> {
                            // Any result other than ACCESS_ALLOWED removes the token, stores the
                            // lost-access message and sets accessLost, so no automatic retry
                            // follows.
                            authApi.removeRestrictedAccessTokenFromDeviceAndServer(IAuthenticationComponentAPI.RestrictedAccessTokenType.PreloginCovidStatus, patientContext)
                            errorMessage = contextRef.get()?.getString(R.string.wp_infection_control_prelogin_covid_lost_access)
                            accessLost = true
                            updateLoadingStatus(LoadingStatus.FAILURE)
                        }
                    }
                }

                override fun onError(newErrorMessage: String?) {
                    errorMessage = newErrorMessage
                    updateLoadingStatus(LoadingStatus.FAILURE)
                }
            }) ?: return updateLoadingStatus(LoadingStatus.FAILURE)
    }

    /**
     * A null value counts as a failed load; a non-null value is cached, so a later fetch returns
     * SUCCESS without loading again.
     */
    override fun onChanged(newStatus: CovidStatus?) {
        if (newStatus != null) {
            covidStatus = newStatus
            updateLoadingStatus(LoadingStatus.SUCCESS)
        } else {
            updateLoadingStatus(LoadingStatus.FAILURE)
        }
    }

    // Replaces the listener and retries a failed load unless access was lost
    fun setChangeListener(listener: ChangeListener) {
        this.changeListener = listener

        // Attempt to fetch again
        if (_loadingStatus === LoadingStatus.FAILURE && !accessLost) {
            loginForCovidStatus()
        }
    }

    /**
     * True only after a status has loaded and the user reports a timeout; a null patientContext or
     * user gives false.
     */
    fun isUserTimedOut() = covidStatus != null && patientContext?.user?.isTimeout == true

    /**
     * Clearing covidStatus stops fetchCovidStatus from returning the old status, and clearing
     * patientContext makes the new login supply it again.
     */
    fun refresh() {
        covidStatus = null
        patientContext = null
        loginForCovidStatus()
    }

    override fun getLoadingStatus(): LoadingStatus = _loadingStatus

    internal interface ChangeListener {
        fun onStatusChanged()
    }
}
