/*
 * Defines a chat-list entry and the read model that loads it together with its chat and that
 * chat's pins.
 */
package com.selvevik.db.entity.counter

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Relation
import com.selvevik.db.entity.GroupRole
import com.selvevik.db.entity.NotificationType
import com.selvevik.db.entity.group.Group
import com.selvevik.db.entity.pin.PinMessage
import com.selvevik.db.entity.voip.VoIPChatType

/**
 * The chat-list entry of the chat [groupId]. [uniq] is its local key (messages point at it);
 * [lastReadPinId] is the last pinned message the user has read; [activeCallId] is the call that goes on in
 * the chat, of type [activeCallType].
 */
@Entity(tableName = "counters")
data class Counter(
    val groupId: Long,
    val type: Group.Type,
    val role: GroupRole,
    val createdAt: Long,
    val notificationType: NotificationType = NotificationType.ON,
    val lastReadPinId: Long? = null,
    val activeCallId: Long? = null,
    val activeCallType: VoIPChatType? = null,
    @PrimaryKey(autoGenerate = true) val uniq: Long = 0,
)

/**
 * Both relations use groupId: they load the Group whose id matches, null if none is stored, and
 * every PinMessage whose chatId matches, so groupId also serves as the chat id of the pins.
 */
data class CounterWithGroup(
    @Embedded val counter: Counter,
    @Relation(parentColumn = "groupId", entityColumn = "id")
    val group: Group?,
    @Relation(parentColumn = "groupId", entityColumn = "chatId")
    val pins: List<PinMessage> = emptyList(),
)
