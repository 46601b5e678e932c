/*
 * Pairs participant kinds with fixed numeric ids, including 0 and -1.
 */
package org.talnoro.android.genesyschat.data.utils

enum class GCParticipantId(val id: Int) {
    USER_PROGRESS_NOTE(0), USER_ENDED_CHAT(-1), USER(1), GCSYSTEM(2)
}
