/*
 * Lets DiffUtil compare two snapshots of chat messages by position. A message counts as the same
 * item when its body, sender UUID and timestamp match. It counts as unchanged only if its
 * direction, role icon, origin and type also match, so a change to those four fields alone gives a
 * change event rather than a remove and insert.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.chat

import androidx.recyclerview.widget.DiffUtil

import org.kp.consumer.android.ivvsharedlibrary.model.ChatMessageModel

/**
 * DiffUtil class for calculating the difference b/w old List of chat msgs
 * and new list of chat messages
 */
class ChatMessagesDiffCallback(
    private val oldList: List<ChatMessageModel>,
    private val newList: List<ChatMessageModel>
) :
    DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Messages with equal body, sender and timestamp count as one item, so two such messages in a
     * list cannot be told apart here.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].messageBody == newList[newItemPosition].messageBody &&
                oldList[oldItemPosition].senderUUID == newList[newItemPosition].senderUUID &&
                oldList[oldItemPosition].timestamp == newList[newItemPosition].timestamp

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].messageBody == newList[newItemPosition].messageBody &&
                oldList[oldItemPosition].senderUUID == newList[newItemPosition].senderUUID &&
                oldList[oldItemPosition].timestamp == newList[newItemPosition].timestamp &&
                oldList[oldItemPosition].isReceivedMessage == newList[newItemPosition].isReceivedMessage &&
                oldList[oldItemPosition].roleIconResourceId == newList[newItemPosition].roleIconResourceId &&
                oldList[oldItemPosition].origin == newList[newItemPosition].origin &&
                oldList[oldItemPosition].type == newList[newItemPosition].type
}
