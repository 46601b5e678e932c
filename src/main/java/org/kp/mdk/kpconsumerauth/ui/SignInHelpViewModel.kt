package org.kp.mdk.kpconsumerauth.ui

import androidx.lifecycle.ViewModel

/**
 * View model of the sign-in help menu (the menu keeps no state of its own).
 */
class SignInHelpViewModel : ViewModel()
