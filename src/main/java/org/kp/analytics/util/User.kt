package org.kp.analytics.util

/**
 * The user an analytics error concerns (KPAnalyticsError.user).
 */
class User
