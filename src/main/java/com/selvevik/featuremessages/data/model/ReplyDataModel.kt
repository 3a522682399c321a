/*
 * Data model of a reply's quoted message; the name, surname, image, text and fileName fields may
 * each be null.
 */
package com.selvevik.featuremessages.data.model

/** The message that a reply quotes, stored locally as [internalId]; [replyImage] is its picture's address. */
data class ReplyDataModel(
    val senderId: Long,
    val name: String?,
    val surname: String?,
    val type: Type,
    val replyImage: String?,
    val internalId: Long,
    val text: String?,
    val fileName: String?
) {
    enum class Type { VIDEO, IMAGE, FILE, DELETED, OTHER }
}
