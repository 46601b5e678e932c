/*
 * Looks up a forgotten user ID from identity details through a repository taken from the
 * DaggerWrapper component, publishing the Result through LiveData. getForgottenUserId fetches on
 * the IO dispatcher and posts the response from a main-dispatcher coroutine. Both coroutines are
 * children of lookupJob, which onCleared cancels so no result arrives after the ViewModel is gone.
 */
package org.kp.mdk.kpconsumerauth.ui

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.forgotUserIdRepository
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.ForgotUserIdResponse
import org.kp.mdk.kpconsumerauth.model.ForgotUserInfo
import org.kp.mdk.kpconsumerauth.model.Result
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.repository.ForgotUserIdRepository

internal class ForgotUserIDViewModel(val mApplication: Application) : AndroidViewModel(mApplication) {

    private val forgotUserIdResultLiveData = MutableLiveData<Result<ForgotUserIdResponse, AuthError>>()
    val forgotUserIdResult: LiveData<Result<ForgotUserIdResponse, AuthError>>
        get() = forgotUserIdResultLiveData

    /**
     * Resolved from the component on every access, not cached.
     */
    internal val repository: ForgotUserIdRepository
        get() = DaggerWrapper.getComponent(mApplication).forgotUserIdRepository

    lateinit var environmentConfig: EnvironmentConfig
    lateinit var clientInfo: ClientInfo

    /**
     * Once cancelled, this job stays cancelled, so any later launch under it does not run.
     */
    private val lookupJob = Job()

    override fun onCleared() {
        lookupJob.cancel()
        super.onCleared()
    }

    fun getForgottenUserId(dateOfBirth: String, medicalRecordNumber: String, regionCode: String, lastName: String) {
        // Medical record number and last name are trimmed; date of birth and region code are
        // passed unchanged.
        val userInfo = ForgotUserInfo(dateOfBirth, medicalRecordNumber.trim(), regionCode, lastName.trim())
        // Read once on the calling thread so the component lookup does not happen inside the IO
        // coroutine.
        val forgotUserIdRepository = repository
        // Fetch on the IO dispatcher, then publish the result from the main dispatcher
        CoroutineScope(Dispatchers.IO + lookupJob).launch {
            val response = forgotUserIdRepository.getUserId(userInfo)
            CoroutineScope(Dispatchers.Main + lookupJob).launch {
                forgotUserIdResultLiveData.postValue(response)
            }
        }
    }

}
