/*
 * Turns the chat screen's actions and taps into use-case calls and navigation. On creation it
 * subscribes to the stored chat, maps each update into a ShowChat state, and keeps that state and
 * the group id in fields; then it starts a load. Forward and Pin act on the message chosen by the
 * last bubble tap. A reply tap reuses the cached state and emits a copy with a scroll position.
 * Failures of loading, sending and pinning all become an Error state that carries the failure's
 * title resource.
 */
package com.selvevik.featuremessages.presentation

import com.ralteno.featuremessagespin.domain.MessageRequest
import com.ralteno.featuremessagespin.domain.PinMessageUseCase
import com.selvevik.core.base.BaseViewModel
import com.selvevik.featuremessages.domain.FindChatUseCase
import com.selvevik.featuremessages.domain.LoadMessagesUseCase
import com.selvevik.featuremessages.domain.ObserveChatUseCase
import com.selvevik.featuremessages.domain.SendMessageUseCase
import com.selvevik.featuremessages.presentation.mapper.mapMessages
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.model.BubbleUIModel
import com.selvevik.featuremessages.ui.base.model.MessageUIModel
import com.selvevik.featuremessages.ui.base.model.WithForward
import com.selvevik.featuremessages.ui.base.model.WithReply
import com.selvevik.featuremessages.ui.component.avatar.AvatarViewModel
import com.selvevik.featuremessages.ui.component.file.FileUIModel
import com.selvevik.featuremessages.ui.component.file.FileViewModel
import com.selvevik.featuremessages.ui.component.forward.ForwardViewModel
import com.selvevik.featuremessages.ui.component.link.LinkUIModel
import com.selvevik.featuremessages.ui.component.link.LinkViewModel
import com.selvevik.featuremessages.ui.component.media.MediaUIModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.ChatClick
import com.selvevik.featuremessages.ui.component.text.ChatPreviewClick
import com.selvevik.featuremessages.ui.component.text.EmailClick
import com.selvevik.featuremessages.ui.component.text.LinkClick
import com.selvevik.featuremessages.ui.component.text.MessageTextEvent
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.PhoneClick
import com.selvevik.featuremessages.ui.component.text.UserClick
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel
import com.selvevik.shareui.UniqCounterId
import javax.inject.Inject

/** The chat screen: its messages from the device, filled from the server, and every tap on them. */
class ChatViewModel @Inject constructor(
    private val id: UniqCounterId,
    private val observeChatUseCase: ObserveChatUseCase,
    private val loadMessagesUseCase: LoadMessagesUseCase,
    private val sendMessageUseCase: SendMessageUseCase,
    private val findChatUseCase: FindChatUseCase,
    private val pinMessageUseCase: PinMessageUseCase
) : BaseViewModel<ChatAction, ChatState>(observeChatUseCase, loadMessagesUseCase, sendMessageUseCase, findChatUseCase, pinMessageUseCase),
    MessageViewModel, AvatarViewModel, UserNameViewModel, ForwardViewModel, ReplyViewModel, LinkViewModel,
    FileViewModel, MediaViewModel, MessageTextViewModel {

    /**
     * The last state built from the observed chat. It is null until the first update arrives, so a
     * reply tap before then does nothing.
     */
    private var chat: ChatState.ShowChat? = null
    /**
     * Group id of the open chat, taken from each update. It stays 0 until the first one, so routes
     * opened before then receive 0.
     */
    private var chatId = 0L
    /**
     * The message last tapped. It is never cleared, so Forward and Pin keep acting on it until
     * another bubble is tapped.
     */
    private var selected: MessageUIModel? = null

    init {
        // Each update rebuilds the whole list with scrollTo null, so a scroll set by a reply tap
        // gives way to the list end on the next update.
        observeChatUseCase.execute(id.uniq, { data ->
            chatId = data.chat.counter.groupId
            chat = ChatState.ShowChat(data.chat.group?.name.orEmpty(), mapMessages(data)).also(::updateState)
        })
        // There is no success callback: the state is only ever built in the observer above. Only a
        // failed load emits an Error.
        loadMessagesUseCase.execute(id.uniq, onError = { updateError(ChatState.Error(it.titleId)) })
    }

    override fun hold(action: ChatAction) {
        when (action) {
            is ChatAction.Send -> action.text.trim().takeIf { it.isNotEmpty() }?.let {
                sendMessageUseCase.execute(SendMessageUseCase.Request(id.uniq, it), onError = { error -> updateError(ChatState.Error(error.titleId)) })
            }
            // These four routes all use chatId from the latest update.
            ChatAction.OpenPreview -> router.mainRouter.openChatPreview(chatId)
            ChatAction.Call -> router.mainRouter.openCall(chatId)
            ChatAction.Search -> router.mainRouter.openSearchInChat(chatId)
            ChatAction.OpenPinned -> router.mainRouter.openPinnedMessages(chatId)
            // Forwards only the selected message, by its server id. With nothing selected, nothing
            // happens.
            ChatAction.Forward -> selected?.let { router.mainRouter.openForward(chatId, listOf(it.id.messageId)) }
            // The chat shows the pin once it is loaded again.
            ChatAction.Pin -> selected?.let {
                // On success the chat's messages are loaded again. Only a failure of the pin
                // itself shows an Error; the reload is given no error handler.
                pinMessageUseCase.execute(MessageRequest(chatId, it.id.messageId), { loadMessagesUseCase.execute(id.uniq) }, { error -> updateError(ChatState.Error(error.titleId)) })
            }
        }
    }

    /** A tap on a bubble picks the message for the menu. */
    override fun onMessageClick(item: MessageUIModel) {
        // Only remembers the message; the menu actions in hold read it.
        selected = item
    }

    /**
     * Album taps ignore the message and position and open the tapped square's own url.
     */
    override fun onMediaClick(item: MessageUIModel, position: Int, media: MediaUIModel) = onMediaClick(media)

    override fun onMediaClick(media: MediaUIModel) {
        // Media without a url does nothing.
        media.url?.let(router.mainRouter::openLink)
    }

    override fun onAvatarClick(item: BubbleUIModel) = router.dialogRouter.showUserProfile(item.senderId)

    override fun onUserNameClick(item: BubbleUIModel) = router.dialogRouter.showUserProfile(item.senderId)

    /** Opens the chat the message was forwarded from, or the profile of the member who wrote it. */
    override fun onForwardClick(item: WithForward) {
        // The chat id wins when both are set. The profile opens only when the forward has no chat
        // id.
        item.forward.chatId?.let(::openChat) ?: item.forward.userId?.let(router.dialogRouter::showUserProfile)
    }

    /** Shows the message replied to. */
    override fun onReplyClick(item: WithReply) {
        val chat = chat ?: return
        // Looks up the reply by internalId. A reply whose message isn't in the current list leaves
        // the screen as it is.
        val position = chat.messages.indexOfFirst { it.internalId == item.reply.internalId }
        // Emits a copy of the cached state, which itself keeps scrollTo null, so the scroll lasts
        // until the next observed update.
        if (position >= 0) updateState(chat.copy(scrollTo = position))
    }

    override fun onLinkClick(link: LinkUIModel) = router.mainRouter.openLink(link.url)

    override fun onFileClick(file: FileUIModel) {
        // Files without a url are ignored.
        file.url?.let(router.mainRouter::openLink)
    }

    /**
     * Routes each kind of tap inside message text. This when is exhaustive with no else, so a new
     * event type won't compile until it is handled here.
     */
    override fun forward(event: MessageTextEvent) = when (event) {
        is ChatClick -> openChat(event.chatId)
        is EmailClick -> router.mainRouter.openEmailScreen(event.email)
        is LinkClick -> router.mainRouter.openLink(event.url)
        is UserClick -> router.dialogRouter.showUserProfile(event.userId)
        is PhoneClick -> router.mainRouter.openLink("tel:${event.phone}")
        is ChatPreviewClick -> router.mainRouter.openChatPreview(event.chatId)
    }

    /**
     * Resolves a group id through the use case and opens the chat it finds by that chat's uniq id;
     * only a success callback is given.
     */
    private fun openChat(groupId: Long) = findChatUseCase.execute(groupId, { router.mainRouter.openChat(UniqCounterId(it.uniq)) })
}
