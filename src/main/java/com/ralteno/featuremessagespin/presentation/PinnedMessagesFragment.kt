/*
 * Shows a chat's pins in a list, with a badge on unread ones, a no-pins label and a Join button.
 * createViewModel opens a scope for this chat and gets the view model from it. initViews wires up
 * the list and the Join button. setupObservable renders states, shows errors as toasts and then
 * asks for the first load. Every tap becomes a VmAction sent to the view model.
 */
package com.ralteno.featuremessagespin.presentation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.ralteno.featuremessagespin.PinnedMessagesModule
import com.ralteno.featuremessagespin.R
import com.ralteno.featuremessagespin.data.model.PinMessageDataModel
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.shareui.adapter.BaseAdapter
import com.selvevik.shareui.adapter.DefaultDiffUtilEquals
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject
import toothpick.smoothie.viewmodel.ViewModelUtil
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

/** The pinned messages of a chat: a tap marks a pin read, Unpin unpins it; Join joins a chat the user is not in. */
class PinnedMessagesFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_pinned_messages

    /**
     * Filled by the inject(this) call in createViewModel. The adapter's listeners read it only
     * when tapped, which happens after that call.
     */
    private val viewModel: PinnedMessagesViewModel by inject()

    private val adapter = BaseAdapter(
        DefaultDiffUtilEquals(),
        adapterDelegateLayoutContainer<PinMessageDataModel, PinMessageDataModel>(R.layout.item_pinned_message) {
            // item is the pin bound to this row at the moment of the tap, so a recycled row sends
            // its current pin.
            itemView.setOnClickListener { viewModel.forward(VmAction.Read(item)) }
            findViewById<View>(R.id.btnUnpin).setOnClickListener { viewModel.forward(VmAction.Unpin(item)) }
            bind {
                // The user's own pins show the "you" string instead of the sender's name.
                findViewById<TextView>(R.id.tvPinSender).text = if (item.isMy) getString(R.string.pinned_messages_you) else item.senderName
                findViewById<TextView>(R.id.tvPinText).text = item.text
                findViewById<View>(R.id.tvPinNew).isVisible = !item.isRead
            }
        }
    )

    override fun createViewModel(savedInstanceState: Bundle?) {
        // The scope name holds the chat id, so each chat gets its own scope and repository. It is
        // opened under ACCOUNT_SCOPE to reach the account's bindings.
        val scope = KTP.openScopes(ACCOUNT_SCOPE, "pinned_messages_scope_${chatId()}").installModules(PinnedMessagesModule())
        ViewModelUtil.installViewModelBinding(scope, this, PinnedMessagesViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = scope.getInstance(modelClass)
        })
        // The scope is closed when the view model is cleared, so it lasts as long as the view
        // model rather than the fragment's view.
        scope.closeOnViewModelCleared(this).inject(this)
    }

    override fun updateToolbar(savedInstanceState: Bundle?) =
        updateToolbarState(ToolbarState.Standard(title = getString(R.string.destination_pinned_messages)))

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) { state ->
            if (state is VmState.Pins) {
                adapter.setItems(state.pins)
                // The no-pins label shows only when the list is empty.
                requireView().findViewById<View>(R.id.tvNoPins).isVisible = state.pins.isEmpty()
                requireView().findViewById<View>(R.id.btnJoin).isVisible = state.canJoin
            }
        }
        viewModel.observeErrorState(viewLifecycleOwner) { if (it is VmState.Error) showToast(it.titleId) }
        viewModel.forward(VmAction.Load(chatId()))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rvPins).adapter = adapter
        requireView().findViewById<View>(R.id.btnJoin).setOnClickListener { viewModel.forward(VmAction.Join) }
    }

    /**
     * Read from the arguments that newInstance sets; requireArguments throws when the fragment has
     * none.
     */
    private fun chatId() = requireArguments().getLong(KEY_CHAT_ID)

    companion object {
        private const val KEY_CHAT_ID = "chat_id"

        fun newInstance(chatId: Long) = PinnedMessagesFragment().apply { arguments = bundleOf(KEY_CHAT_ID to chatId) }
    }
}
