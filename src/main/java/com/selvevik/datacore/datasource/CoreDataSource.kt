/*
 * One transaction removes a chat's rows from every table, so a failure keeps them all.
 */
package com.selvevik.datacore.datasource

import com.selvevik.db.Db
import toothpick.InjectConstructor

/** Local data shared by the features. */
@InjectConstructor
class CoreDataSource(private val db: Db) {

    /** Forgets the chat: its files and media, messages, pinned messages, counter and group. */
    fun deleteChat(chatId: Long) = db.runInTransaction {
        db.fileDao.deleteByChatId(chatId)
        db.mediaDao.deleteByChatId(chatId)
        db.messageDao().deleteByChatId(chatId)
        db.pinMessageDao().deleteByChatId(chatId)
        // A counter is tied to its chat through groupId.
        db.counterDao().deleteByGroupId(chatId)
        db.groupDao().deleteById(chatId)
    }
}
