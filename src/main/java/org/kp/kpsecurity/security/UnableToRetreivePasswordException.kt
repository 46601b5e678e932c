package org.kp.kpsecurity.security

/**
 * This Exception should be thrown when an error occurs and retrieving the password is impossible.
 */
class UnableToRetreivePasswordException(message: String) : Exception(message)
