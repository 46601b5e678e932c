/*
 * Captures the full participant list type for Gson, which erasure would otherwise lose.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import com.google.gson.reflect.TypeToken

import org.kp.consumer.android.ivvsharedlibrary.model.Participant

class ParticipantListType : TypeToken<MutableList<Participant>>()
