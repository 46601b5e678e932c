/*
 * Single-constant enum carrying a mutable id; withId overwrites the id on the shared constant and
 * returns that same constant.
 */
package com.brivitra.patientengagement.core.deeplink

enum class DeepLinkContext {
    PushNotification {
        override var id: String? = null

        override fun withId(id: String): DeepLinkContext {
            this.id = id
            return this
        }
    };

    abstract fun withId(id: String): DeepLinkContext

    abstract var id: String?
}
