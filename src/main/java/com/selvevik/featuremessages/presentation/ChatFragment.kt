/*
 * Chat screen. It opens a scope per chat under the account scope with ChatModule and
 * PinnedMessagesModule, gets ChatViewModel through ViewModelProvider, and renders ShowChat states
 * into a MessagesAdapter built from one delegate per message kind. The chat id comes only from the
 * fragment arguments set by newInstance. Order matters here: the adapter exists only after
 * initViews, and every state replaces the title, the whole message list and the scroll position.
 * The send button and the toolbar menu turn user input into ChatAction values, and errors become
 * toasts.
 */
package com.selvevik.featuremessages.presentation

import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralteno.featuremessagespin.PinnedMessagesModule
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ChatModule
import com.selvevik.featuremessages.R
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBindingFactory
import com.selvevik.featuremessages.ui.base.delegates.*
import com.selvevik.featuremessages.ui.combination.file.*
import com.selvevik.featuremessages.ui.combination.image.*
import com.selvevik.featuremessages.ui.combination.link.*
import com.selvevik.featuremessages.ui.combination.multimedia.*
import com.selvevik.featuremessages.ui.combination.text.*
import com.selvevik.featuremessages.ui.combination.video.*
import com.selvevik.featuremessages.ui.component.file.*
import com.selvevik.featuremessages.ui.component.image.*
import com.selvevik.featuremessages.ui.component.link.*
import com.selvevik.featuremessages.ui.component.multimedia.*
import com.selvevik.featuremessages.ui.component.text.*
import com.selvevik.featuremessages.ui.component.video.*
import com.selvevik.shareui.UniqCounterId
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.adapter.delegates.AdapterDelegate
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject
import toothpick.smoothie.viewmodel.ViewModelUtil
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

/**
 * A chat: its messages, each shown by the delegate of its kind, and a field to write one. A tap on
 * the chat's name opens its preview; the menu starts a call, searches the chat, forwards or pins
 * the message last tapped, or lists the pins.
 */
class ChatFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_chat

    private val viewModel: ChatViewModel by inject()
    private val deviceUtil: DeviceUtil by inject()
    /**
     * Assigned in initViews; reading it earlier throws, so a ShowChat state must not arrive before
     * the views are set up.
     */
    private lateinit var adapter: MessagesAdapter

    override fun createViewModel(savedInstanceState: Bundle?) {
        // The !! throws if the fragment was created without newInstance.
        val id = requireArguments().getParcelable<UniqCounterId>(KEY_ID)!!
        // The scope name includes the chat's uniq, so different chats get separate scopes and view
        // models; for example, uniq 42 gives chat_view_model_scope_42.
        val scope = KTP.openScopes(ACCOUNT_SCOPE, "chat_view_model_scope_${id.uniq}").installModules(ChatModule(id), PinnedMessagesModule())
        // This must run before inject so the injected view model is the one held by
        // ViewModelProvider; the factory builds it from this scope.
        ViewModelUtil.installViewModelBinding(scope, this, ChatViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = scope.getInstance(modelClass)
        })
        // Closing is tied to the view model, so the scope outlives view recreation.
        scope.closeOnViewModelCleared(this).inject(this)
    }

    /**
     * The label starts empty; the real title arrives with the first ShowChat state.
     */
    override fun updateToolbar(savedInstanceState: Bundle?) = showToolbar("")

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) { state ->
            if (state is ChatState.ShowChat) {
                showToolbar(state.title)
                adapter.items = state.messages
                // Scrolls to scrollTo when it is set, otherwise to the last message; on an empty
                // list lastIndex is -1.
                requireView().findViewById<RecyclerView>(R.id.rvMessages).scrollToPosition(state.scrollTo ?: state.messages.lastIndex)
            }
        }
        // Errors arrive on a separate stream and only show a toast, so the list stays as it is.
        viewModel.observeErrorState(viewLifecycleOwner) { if (it is ChatState.Error) showToast(it.titleId) }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Built here and not at construction, because delegates() needs the context, the view
        // lifecycle and the injected view model.
        adapter = MessagesAdapter(delegates())
        requireView().findViewById<RecyclerView>(R.id.rvMessages).let {
            // stackFromEnd fills the list from the bottom, so a short history sits at the bottom.
            it.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
            it.adapter = adapter
            it.addItemDecoration(adapter.decoration)
        }
        // The field is looked up once per view, and the click handler uses that instance.
        val field = requireView().findViewById<EditText>(R.id.etMessage)
        requireView().findViewById<android.view.View>(R.id.btnSend).setOnClickListener {
            // The raw text is sent untrimmed and possibly empty, and the field is then cleared
            // whatever the outcome.
            viewModel.forward(ChatAction.Send(field.text.toString()))
            field.text = null
        }
    }

    /**
     * An unknown item returns through super before forward is reached; the five known items send
     * an action and report true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        viewModel.forward(
            when (item.itemId) {
                R.id.actionCall -> ChatAction.Call
                R.id.actionSearchInChat -> ChatAction.Search
                R.id.actionForward -> ChatAction.Forward
                R.id.actionPin -> ChatAction.Pin
                R.id.actionPinned -> ChatAction.OpenPinned
                else -> return super.onOptionsItemSelected(item)
            }
        )
        return true
    }

    /**
     * menu_chat is set on every call, so the menu is present even while the label is still empty.
     */
    private fun showToolbar(title: String) = updateToolbarState(
        ToolbarState.Standard(label = title, labelClick = { viewModel.forward(ChatAction.OpenPreview) }, menuRes = R.menu.menu_chat)
    )

    /** Every kind of message; the view model takes every tap (v), the others are told apart by type. */
    private fun delegates(): List<AdapterDelegate<*, DisplayableItem, *>> {
        // One StackRules, one binding factory, the view lifecycle and DeviceUtil are shared by
        // every delegate; viewLifecycleOwner needs an existing view, which holds because this is
        // called from initViews.
        val s = StackRules()
        val f = MessageViewBindingFactory(requireContext())
        val l = viewLifecycleOwner.lifecycle
        val d = deviceUtil
        val v = viewModel
        // The delegates come in pairs, each kind with a my twin. d goes only to kinds with link or
        // text content, and l goes to every my delegate and to the others showing file, multimedia
        // or video content; systemMessageDelegate takes no arguments.
        return listOf(
        systemMessageDelegate(),
        fileForwardMessageDelegate(s, f, v, v, v, v, l, v),
        myFileForwardMessageDelegate(s, f, l, v, v, v), fileLinkMessageDelegate(s, f, v, v, v, v, v, l, v, d),
        myFileLinkMessageDelegate(s, f, l, v, v, v, v, d), fileLinkForwardMessageDelegate(s, f, v, v, v, v, v, v, l, v, d),
        myFileLinkForwardMessageDelegate(s, f, l, v, v, v, v, v, d),
        fileLinkReplyMessageDelegate(s, f, v, v, v, v, v, v, l, v, d), myFileLinkReplyMessageDelegate(s, f, l, v, v, v, v, v, d),
        fileReplyMessageDelegate(s, f, v, v, v, v, l, v), myFileReplyMessageDelegate(s, f, l, v, v, v),
        fileTextMessageDelegate(s, f, v, v, v, v, l, v, d), myFileTextMessageDelegate(s, f, l, v, v, v, d),
        fileTextForwardMessageDelegate(s, f, v, v, v, v, v, l, v, d), myFileTextForwardMessageDelegate(s, f, l, v, v, v, v, d),
        fileTextReplyMessageDelegate(s, f, v, v, v, v, v, l, v, d), myFileTextReplyMessageDelegate(s, f, l, v, v, v, v, d),
        imageForwardMessageDelegate(s, f, v, v, v, v, v), myImageForwardMessageDelegate(s, f, l, v, v, v),
        imageLinkMessageDelegate(s, f, v, v, v, v, v, v, d), myImageLinkMessageDelegate(s, f, l, v, v, v, v, d),
        imageLinkForwardMessageDelegate(s, f, v, v, v, v, v, v, v, d),
        myImageLinkForwardMessageDelegate(s, f, l, v, v, v, v, v, d),
        imageLinkReplyMessageDelegate(s, f, v, v, v, v, v, v, v, d), myImageLinkReplyMessageDelegate(s, f, l, v, v, v, v, v, d),
        imageReplyMessageDelegate(s, f, v, v, v, v, v), myImageReplyMessageDelegate(s, f, l, v, v, v),
        imageTextMessageDelegate(s, f, v, v, v, v, v, d), myImageTextMessageDelegate(s, f, l, v, v, v, d),
        imageTextForwardMessageDelegate(s, f, v, v, v, v, v, v, d), myImageTextForwardMessageDelegate(s, f, l, v, v, v, v, d),
        imageTextReplyMessageDelegate(s, f, v, v, v, v, v, v, d), myImageTextReplyMessageDelegate(s, f, l, v, v, v, v, d),
        linkForwardMessageDelegate(s, f, v, v, v, v, v, v, d), myLinkForwardMessageDelegate(s, f, l, v, v, v, v, d),
        linkReplyMessageDelegate(s, f, v, v, v, v, v, v, d), myLinkReplyMessageDelegate(s, f, l, v, v, v, v, d),
        multimediaForwardMessageDelegate(s, f, v, v, v, v, v, l), myMultimediaForwardMessageDelegate(s, f, l, v, v, v),
        multimediaLinkMessageDelegate(s, f, v, v, v, v, v, v, l, d), myMultimediaLinkMessageDelegate(s, f, l, v, v, v, v, d),
        multimediaLinkForwardMessageDelegate(s, f, v, v, v, v, v, v, v, l, d),
        myMultimediaLinkForwardMessageDelegate(s, f, l, v, v, v, v, v, d),
        multimediaLinkReplyMessageDelegate(s, f, v, v, v, v, v, v, v, l, d),
        myMultimediaLinkReplyMessageDelegate(s, f, l, v, v, v, v, v, d), multimediaReplyMessageDelegate(s, f, v, v, v, v, v, l),
        myMultimediaReplyMessageDelegate(s, f, l, v, v, v), multimediaTextMessageDelegate(s, f, v, v, v, v, v, l, d),
        myMultimediaTextMessageDelegate(s, f, l, v, v, v, d), multimediaTextForwardMessageDelegate(s, f, v, v, v, v, v, v, l, d),
        myMultimediaTextForwardMessageDelegate(s, f, l, v, v, v, v, d),
        multimediaTextReplyMessageDelegate(s, f, v, v, v, v, v, v, l, d),
        myMultimediaTextReplyMessageDelegate(s, f, l, v, v, v, v, d), textForwardMessageDelegate(s, f, v, v, v, v, v, d),
        myTextForwardMessageDelegate(s, f, l, v, v, v, d), textReplyMessageDelegate(s, f, v, v, v, v, v, d),
        myTextReplyMessageDelegate(s, f, l, v, v, v, d), videoForwardMessageDelegate(s, f, v, v, v, v, v, l),
        myVideoForwardMessageDelegate(s, f, l, v, v, v), videoLinkMessageDelegate(s, f, v, v, v, v, v, v, l, d),
        myVideoLinkMessageDelegate(s, f, l, v, v, v, v, d), videoLinkForwardMessageDelegate(s, f, v, v, v, v, v, v, v, l, d),
        myVideoLinkForwardMessageDelegate(s, f, l, v, v, v, v, v, d),
        videoLinkReplyMessageDelegate(s, f, v, v, v, v, v, v, v, l, d),
        myVideoLinkReplyMessageDelegate(s, f, l, v, v, v, v, v, d), videoReplyMessageDelegate(s, f, v, v, v, v, v, l),
        myVideoReplyMessageDelegate(s, f, l, v, v, v), videoTextMessageDelegate(s, f, v, v, v, v, v, l, d),
        myVideoTextMessageDelegate(s, f, l, v, v, v, d), videoTextForwardMessageDelegate(s, f, v, v, v, v, v, v, l, d),
        myVideoTextForwardMessageDelegate(s, f, l, v, v, v, v, d), videoTextReplyMessageDelegate(s, f, v, v, v, v, v, v, l, d),
        myVideoTextReplyMessageDelegate(s, f, l, v, v, v, v, d), fileMessageDelegate(s, f, v, v, v, l, v),
        myFileMessageDelegate(s, f, l, v, v), imageMessageDelegate(s, f, v, v, v, v), myImageMessageDelegate(s, f, l, v, v),
        linkMessageDelegate(s, f, v, v, v, v, v, d), myLinkMessageDelegate(s, f, l, v, v, v, d),
        multimediaMessageDelegate(s, f, v, v, v, l, v), myMultimediaMessageDelegate(s, f, l, v, v),
        textMessageDelegate(s, f, v, v, v, v, d), myTextMessageDelegate(s, f, l, v, v, d),
        videoMessageDelegate(s, f, v, v, v, l, v), myVideoMessageDelegate(s, f, l, v, v)
        )
    }

    companion object {
        private const val KEY_ID = "id"

        /**
         * The id travels as a Parcelable under KEY_ID and is read back in createViewModel.
         */
        fun newInstance(id: UniqCounterId) = ChatFragment().apply { arguments = bundleOf(KEY_ID to id) }
    }
}
