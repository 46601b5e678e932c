package org.kp.consumer.android.ivvsharedlibrary.util

/**
 * Call bandwidth class from the back end's vvBandwidth setting, with its frame size.
 */
enum class Resolution(private val width: Int, private val height: Int) {
    HD(1280, 720),
    FHD(1920, 1080);

    fun width(): Int = width

    fun height(): Int = height
}
