/*
 * Pairs an extracted token with whether its matched pattern was flagged as scheduled.
 */
package org.talnoro.android.videovisit

data class TokenInfo(val isFromMyChart: Boolean, val token: String)
