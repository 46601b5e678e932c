package org.kp.mdk.kpconsumerauth.request

import org.kp.kpnetworking.dispatcher.RequestHandler

/**
 * Contract for a type that supplies a configured RequestHandler.
 */
interface RequestDecorator {
    fun decorateRequestHandler() : RequestHandler
}
