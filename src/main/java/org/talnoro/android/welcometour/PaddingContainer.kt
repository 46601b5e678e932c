/*
 * Exposes a horizontal padding and an image width, in pixels, for tour layouts.
 */
package org.talnoro.android.welcometour

interface PaddingContainer  {
    val padding : Int
    val imageWidth : Int
}
