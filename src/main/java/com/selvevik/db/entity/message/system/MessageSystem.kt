package com.selvevik.db.entity.message.system

/**
 * Data class of the system messages
 */
data class MessageSystem(
  val groupCall: MessageSystemCall? = null,
  val groupCallStart: MessageSystemCallStart? = null,
  val groupCreate: MessageSystemCreate? = null,
  val groupRename: MessageSystemRename? = null,
  val messagePin: MessageSystemPin? = null,
  val messageSystemUnpin: MessageSystemUnpin? = null,
  val participantAdd: MessageSystemAdd? = null,
  val participantJoin: MessageSystemJoin? = null,
  val participantLeave: MessageSystemLeave? = null,
  val participantRemove: MessageSystemRemove? = null,
  val argString: List<String>? = null,
) {
  /**
   * Returns the arguments as an array. A null list gives an empty array, never null.
   */
  fun getArgsArray() : Array<String> {
    return argString.orEmpty().toTypedArray()
  }
}
