package org.kp.consumer.android.ivvsharedlibrary.model

/**
 * The video visit environment family a host build runs against.
 */
enum class AdhocEnvironmentType {
    DEV,
    QA,
    PROD
}
