/*
 * Describes the system event carried by a message as a set of nullable payloads that Room flattens
 * into the parent row. Each payload has its own column prefix, so fields with the same name in
 * different event types land in separate columns. A list of string arguments is stored alongside
 * them.
 */
package com.selvevik.db.entity.message.system

import androidx.room.Embedded

/**
 * Data class of the system messages
 */
data class MessageSystem(
  @Embedded(prefix = "groupCall_")
  val groupCall: MessageSystemCall? = null,
  @Embedded(prefix = "groupCallStart_")
  val groupCallStart: MessageSystemCallStart? = null,
  @Embedded(prefix = "groupCreate_")
  val groupCreate: MessageSystemCreate? = null,
  @Embedded(prefix = "groupRename_")
  val groupRename: MessageSystemRename? = null,
  @Embedded(prefix = "messagePin_")
  val messagePin: MessageSystemPin? = null,
  @Embedded(prefix = "messageUnpin_")
  val messageSystemUnpin: MessageSystemUnpin? = null,
  @Embedded(prefix = "participantAdd_")
  val participantAdd: MessageSystemAdd? = null,
  @Embedded(prefix = "participantJoin_")
  val participantJoin: MessageSystemJoin? = null,
  @Embedded(prefix = "participantLeave_")
  val participantLeave: MessageSystemLeave? = null,
  @Embedded(prefix = "participantRemove_")
  val participantRemove: MessageSystemRemove? = null,
  val argString: List<String>? = null,
) {
  /**
   * Returns argString as an array; a null list yields an empty array rather than null, so callers
   * never need a null check.
   */
  fun getArgsArray() : Array<String> {
    return argString.orEmpty().toTypedArray()
  }
}
