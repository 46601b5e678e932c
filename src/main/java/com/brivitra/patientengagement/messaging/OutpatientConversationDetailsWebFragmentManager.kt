/*
 * Sets up the conversation-details web view with a MessageType stored in the fragment arguments
 * alongside the parent's mode. The type is written into the arguments during construction and
 * restored in setArgs. It also decides whether the H2G context launches locally.
 */
package com.brivitra.patientengagement.messaging

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

internal class OutpatientConversationDetailsWebFragmentManager(messageType: MessageType? = null) :
    OutpatientConversationWebViewFragmentManager(ConversationMode.DETAILS) {
    private var messageType: MessageType? = messageType

    enum class MessageType(val value: Int) : Parcelable {
        CONVERSATION(0), LEGACY_MESSAGE(1);

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(value)
        }

        internal class MessageTypeCreator : Parcelable.Creator<MessageType> {
            override fun createFromParcel(parcel: Parcel): MessageType {
                val readInt = parcel.readInt()
                // Matches on the stored int; an int with no constant makes first throw
                // NoSuchElementException.
                return values().first { it.value == readInt }
            }

            override fun newArray(size: Int): Array<MessageType?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            // Intialize the Creator
            val CREATOR = MessageTypeCreator()
        }

    }

    override fun launchesH2GContextLocally(): Boolean {
        // Narrows the parent's unconditional true: legacy messages and a null type return false.
        return messageType == MessageType.CONVERSATION
    }

    override fun setArgs(args: Bundle?) {
        super.setArgs(args)
        // A type in the incoming arguments wins; without one, the current value is kept.
        messageType = args?.getParcelable(messageTypeKey) ?: messageType
    }

    init {
        // Runs after the parent's init has stored the mode, so both values end up in the same
        // arguments.
        getArgs().putParcelable(messageTypeKey, messageType)
    }

    companion object {
        private const val messageTypeKey = "KEY_MESSAGE_TYPE"
    }
}
