/*
 * Holds the data classes that store each kind of system event inside a message, such as pins,
 * renames and member changes.
 */
package com.selvevik.db.entity.message.system

/** Payloads of the system messages, one per event kind of [MessageSystem]. */
data class MessageSystemCall(val callInitiatorId: Long, val duration: Long, val endCallReason: String?)

data class MessageSystemCreate(val name: String?, val userId: Long)

data class MessageSystemRename(val name: String?, val userId: Long)

/**
 * Both ids are nullable, so a pin event can be stored without the message or pin being known.
 */
data class MessageSystemPin(val messageId: Long?, val pinId: Long?, val userId: Long)

data class MessageSystemUnpin(val messageId: Long?, val pinId: Long?, val userId: Long)

data class MessageSystemAdd(val userId: Long, val users: List<Long>?)

data class MessageSystemRemove(val userId: Long, val users: List<Long>?)

data class MessageSystemJoin(val userId: Long)

data class MessageSystemLeave(val userId: Long)
