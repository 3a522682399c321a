/*
 * Payload of a call-start system event: the initiator's id.
 */
package com.selvevik.db.entity.message.system

data class MessageSystemCallStart(
  val callInitiatorId: Long,
)
