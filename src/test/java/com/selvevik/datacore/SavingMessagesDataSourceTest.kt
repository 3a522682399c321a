/*
 * Checks on a real database that saving the same message twice keeps one row, with the later text
 * and both attachments. It also checks that deleting the chat removes its messages and its
 * counter.
 */
package com.selvevik.datacore

import com.selvevik.datacore.datasource.CoreDataSource
import com.selvevik.datacore.datasource.SavingMessagesDataSource
import com.selvevik.db.Db
import com.selvevik.db.entity.GroupRole
import com.selvevik.db.entity.counter.Counter
import com.selvevik.db.entity.group.Group
import com.selvevik.network.api.models.Message
import com.selvevik.network.api.models.MessageFile
import com.selvevik.network.api.models.MessageMediaFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SavingMessagesDataSourceTest {
    private val db = Db.create(RuntimeEnvironment.getApplication(), "datacore_test")

    @Test
    fun savesMessagesWithAttachmentsOnceAndDeletesTheChat() {
        // The counter's insert returns the uniq that both saves need.
        val uniq = db.counterDao().insertEntities(Counter(7, Group.Type.GROUP, GroupRole.USER, 0))
        val media = MessageMediaFile("u", "t", 4, 3)
        // The two media are equal except for duration: the first has none, and the copy has 3.
        val message = Message(7, 1, 2, 100, "hi", files = listOf(MessageFile("a.pdf", 5, null, "f")), media = listOf(media, media.copy(durationInSeconds = 3)))
        val saving = SavingMessagesDataSource(db)
        saving.saveMessagesWithAttachments(listOf(message), uniq)
        val stored = saving.saveMessagesWithAttachments(listOf(message.copy(message = "edited")), uniq).single()
        assertEquals(listOf("edited", "a.pdf"), listOf(stored.message.message, stored.files.single().name))
        // Sorted by their position in the message, the durations come out as null and then 3, so
        // each media kept its own value.
        assertEquals(listOf(null, 3L), stored.media.sortedBy { it.id!!.positionInMessage }.map { it.durationInSeconds })
        // After both saves, the returned internal id finds exactly one row.
        assertEquals(1, db.messageDao().getMessagesByInternalIds(listOf(stored.message.internalId)).size)
        CoreDataSource(db).deleteChat(7)
        assertEquals(emptyList<Any>(), db.messageDao().getMessagesByInternalIds(listOf(stored.message.internalId)))
        assertEquals(null, db.counterDao().getEntityByGroupId(7))
    }
}
