/*
 * Turns tour JSON into slides by reading the WelcomeTour.Slides array and mapping it with Gson;
 * any exception, such as a missing key or malformed JSON, yields an empty list.
 */
package org.talnoro.android.welcometour

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.talnoro.android.BaseParser

object WelcomeTourSlidesParser {

    @JvmStatic
    fun createSlides(tourJson : String) : ArrayList<Slide> {
        return try {
            val root = BaseParser.createJsonObject(tourJson)
            val tourPlaceholder = root.getAsJsonObject("WelcomeTour")
            val slidesArray = tourPlaceholder.getAsJsonArray("Slides")

            // TypeToken keeps the List<Slide> element type that erasure would otherwise drop.
            val type = object : TypeToken<List<Slide>>(){}.type
            Gson().fromJson<ArrayList<Slide>>(slidesArray, type)
        } catch (e: Exception) { ArrayList() }
    }
}
