/*
 * Sets the common base for list messages: a natural order and a DiffUtil callback for list
 * adapters. Because the class is sealed, every subtype is known at compile time.
 */
package com.melvobex.connect.api.model.message

import androidx.recyclerview.widget.DiffUtil
import org.threeten.bp.OffsetDateTime

/**
 * A message in the message list. Messages sort by date, then by id.
 */
sealed class Message : Comparable<Message> {
    abstract val id: String
    abstract val date: OffsetDateTime

    override fun compareTo(other: Message) = compareValuesBy(this, other, Message::date, Message::id)

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Message>() {
            // Rows count as the same item only if both the subclass and the id match, so a text
            // message and a section that share an id stay separate rows.
            override fun areItemsTheSame(oldItem: Message, newItem: Message) =
                oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id

            // Content equality is each subclass's equals, so a changed property redraws the row
            // without moving it.
            override fun areContentsTheSame(oldItem: Message, newItem: Message) = oldItem == newItem
        }
    }
}
