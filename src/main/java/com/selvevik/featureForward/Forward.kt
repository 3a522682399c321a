/*
 * Toothpick module for a single forward: it holds the source chat, the message ids and the
 * repository that sends them.
 */
package com.selvevik.featureForward

import com.selvevik.featureForward.data.ForwardRepository
import com.selvevik.featureForward.data.ForwardRepositoryImpl
import com.selvevik.featureForward.data.ForwardedMessages
import toothpick.config.Module
import toothpick.ktp.binding.bind

/** Forwarding the messages [messagesUniqIds] (their numbers in the chat) of the chat [fromGroupId]. */
class Forward(fromGroupId: Long, messagesUniqIds: List<Long>) : Module() {
    init {
        bind<ForwardedMessages>().toInstance(ForwardedMessages(fromGroupId, messagesUniqIds))
        // One repository per scope, built around the ForwardedMessages bound above.
        bind<ForwardRepository>().toClass<ForwardRepositoryImpl>().singleton()
    }
}
