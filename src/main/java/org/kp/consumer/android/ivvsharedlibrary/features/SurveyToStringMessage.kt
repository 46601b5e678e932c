/*
 * Wraps a survey so its toString text is built only when invoke is called.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.model.Survey

internal class SurveyToStringMessage(private val survey: Survey): Function0<String> {
    override fun invoke(): String {
        return survey.toString()
    }
}
