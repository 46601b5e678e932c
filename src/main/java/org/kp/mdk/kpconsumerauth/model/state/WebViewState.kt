/*
 * Holds mutable display flags and two optional destination strings for a web view screen; every
 * flag starts false and both destinations start null.
 */
package org.kp.mdk.kpconsumerauth.model.state

data class WebViewState(var showWebView: Boolean = false, var showProgressIndicator: Boolean = false,
                        var showNetworkError: Boolean = false, var showSystemError: Boolean = false,
                        var showSuccess: Boolean = false, var showForgotUserID: Boolean = false, var showSignIn: Boolean = false,
                        var finish: Boolean = false, var dialDestination: String? = null, var browserDestination: String? = null)
