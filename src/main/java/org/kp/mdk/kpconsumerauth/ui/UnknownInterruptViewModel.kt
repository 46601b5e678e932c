package org.kp.mdk.kpconsumerauth.ui

import androidx.lifecycle.ViewModel

/**
 * View model of the unknown interrupt screen (the screen keeps no state of its own).
 */
class UnknownInterruptViewModel : ViewModel()
