/*
 * Gson type token that keeps the List<Participant> element type, so a JSON array can be
 * deserialized into a typed participant list.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import com.google.gson.reflect.TypeToken
import org.kp.consumer.android.ivvsharedlibrary.model.Participant

class ParticipantListTypeToken : TypeToken<List<Participant>>()
