/*
 * Reads a call event's string map into a config, looks up the caller and the current account, and
 * then branches on the chat type.
 */
package com.selvevik.sseprocessor.processor

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.selvevik.db.entity.voip.VoIPGroupCallType
import com.selvevik.db.entity.voip.VoIPUser
import com.selvevik.featurevoip.data.DataBaseSource
import com.selvevik.featurevoip.data.group.mapper.VoIPGroupMapper
import com.selvevik.featurevoip.data.group.repository.VoIPGroupCallRepository
import com.selvevik.featurevoip.data.p2p.mapper.VoIPP2PMapper
import com.selvevik.featurevoip.presentation.VoIPCallHost
import com.selvevik.featurevoip.presentation.notification.NotificationVoIPCallBuilder
import com.selvevik.network.api.models.VoIPStartCallResponseV2
import javax.inject.Inject

/**
 * A call that another member started in one of the user's chats (the payload that
 * VoIPGroupNotificationMapper reads). A one-to-one call rings in the app while the user sees it,
 * else it is a notification. A group call is stored for the call service to follow and announced
 * by the "X started a call" notification.
 */
class ProcessorVoIP @Inject constructor(
    private val context: Context,
    private val host: VoIPCallHost,
    private val dataBaseSource: DataBaseSource,
    private val p2pMapper: VoIPP2PMapper,
    private val groupMapper: VoIPGroupMapper,
    private val groupRepository: VoIPGroupCallRepository,
    private val notification: NotificationVoIPCallBuilder
) {
    fun processing(data: Map<String, String>) {
        val config = groupMapper.toVoIPCallConfig(data)
        // blockingGet waits on the calling thread; the dispatcher calls this method on its io
        // thread, so these waits stay off the main thread.
        val initiator = dataBaseSource.getUserById(groupMapper.toVoIPInitiatorUserId(data)).blockingGet()
        val user = dataBaseSource.getCurrentAccount().blockingGet()
        // Any other chatType, including a missing one, takes the group branch.
        if (data["chatType"] == "P2P") {
            val extra = p2pMapper.toVoIPP2PNotificationExtra(config, initiator, user)
            if (host.isAppVisible) dataBaseSource.insertVoIPP2PCall(p2pMapper.toVoIPP2PCall(extra)).blockingAwait()
            else NotificationManagerCompat.from(context).notify(config.callId.toInt(), notification.createVoIPP2PCall(extra))
        } else {
            val call = groupMapper.toVoIPGroupCall(user, dataBaseSource.getGroupById(config.groupId).blockingGet(), VoIPStartCallResponseV2(config))
            val caller = VoIPUser(initiator.id, initiator.firstName, initiator.lastName, initiator.jobTitle, initiator.photo)
            // The stored call takes the caller read from the database as its initiator and gets
            // the JOIN type, whatever the mapper had set.
            dataBaseSource.insertVoIPGroupCall(call.copy(initiatorUser = caller, callType = VoIPGroupCallType.JOIN)).blockingAwait()
            // The notification's text comes from the raw event map, not from the stored call.
            notification.showVoIPGroupCall(groupRepository.loadGroupNotificationData(data).blockingGet())
        }
    }

    companion object {
        /** The pusher event of a call. */
        const val EVENT = "voipCall"
    }
}
