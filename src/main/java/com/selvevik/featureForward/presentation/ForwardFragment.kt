/*
 * Shows a searchable list of chats for forwarding messages from a group, backed by a
 * ForwardViewModel injected from a Toothpick sub-scope. newInstance stores the group id and
 * message ids in the arguments. createViewModel reads them back into the Forward module before
 * injecting. initViews attaches the adapter and turns toolbar search input into Search actions.
 * setupObservable renders Chats and SearchResults states into that one adapter, shows errors as
 * toasts and then requests LoadChats.
 */
package com.selvevik.featureForward.presentation

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.selvevik.avatarview.avatarFeature
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureDataContacts.ContactsDataModule
import com.selvevik.featureDataUsers.UsersDataModule
import com.selvevik.featureForward.Forward
import com.selvevik.featureForward.R
import com.selvevik.shareui.adapter.BaseAdapter
import com.selvevik.shareui.adapter.DefaultDiffUtil
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.config.Module
import toothpick.ktp.delegate.EagerDelegateProvider
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

internal class ForwardFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_forward

    /**
     * Filled by the inject call at the end of createViewModel, so it can only be used after that
     * injection.
     */
    internal val viewModel: ForwardViewModel by EagerDelegateProvider(ForwardViewModel::class.java)
    /**
     * Items are diffed with DefaultDiffUtil, and ChatsCard is the only item type this adapter has
     * a delegate for.
     */
    private val adapter = BaseAdapter(
        DefaultDiffUtil(),
        chatsDelegate()
    )

    private fun chatsDelegate(): AdapterDelegate<List<DisplayableItem>> =
        adapterDelegateLayoutContainer<DisplayableItem.ChatsCard, DisplayableItem>(R.layout.item_chat) {
            bind(chatsBinder(fragment = this@ForwardFragment))
        }

    override fun createViewModel(savedInstanceState: Bundle?) {
        // Both argument reads use !!, so they throw if the fragment was not built through
        // newInstance.
        val modules = arrayOf<Module>(
            ContactsDataModule(),
            UsersDataModule(),
            Forward(
                arguments!!.getLong(ARG_FROM_GROUP_ID),
                arguments!!.getLongArray(ARG_MESSAGES_UNIQ_ID)!!.toList()
            ),
            *avatarFeature()
        )
        // Opens a named sub-scope under the activity's base scope and installs the modules in it.
        // The scope closes when this ViewModel is cleared, and the fragment's fields are injected
        // from it.
        requireActivity()
            .baseScope()
            .openSubScope("forward_view_model_scope") { scope -> scope.installModules(*modules) }
            .closeOnViewModelCleared(this)
            .inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) { state ->
            when (state) {
                is VmState.Chats -> {
                    adapter.setItems(state.chats)
                    // A full chat list always hides the no-matches label, even when the list is
                    // empty.
                    requireView().findViewById<AppCompatTextView>(R.id.tvNoMatchesFount).visibility = View.GONE
                }
                is VmState.SearchResults -> {
                    adapter.setItems(state.list)
                    // Example: a query matching nothing yields an empty list, which clears the
                    // adapter and shows the label.
                    requireView().findViewById<AppCompatTextView>(R.id.tvNoMatchesFount).visibility = if (state.list.isEmpty()) View.VISIBLE else View.GONE
                }
                else -> Unit
            }
        }
        // Errors arrive through their own observer and are shown as a toast built from the state's
        // resource.
        viewModel.observeErrorState(viewLifecycleOwner) { state ->
            if (state is VmState.Error) showToast(state.res)
        }
        // Requested after both observers are registered, each time setupObservable runs.
        viewModel.forward(VmAction.LoadChats)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rvSearchResult).adapter = adapter
        val title = getString(R.string.mobile_chats_forward_to)
        val hint = getString(R.string.mobile_create_chat_search)
        // Clearing the text and closing the search both send Search with an empty string, so the
        // view model gets the same action either way.
        updateToolbarState(
            ToolbarState.Standard(
                title = title,
                search = ToolbarState.Standard.Search(
                    queryHint = hint,
                    textChangedListener = { searchString ->
                        if (searchString.isNotEmpty()) {
                            viewModel.forward(VmAction.Search(searchString))
                        } else {
                            viewModel.forward(VmAction.Search(""))
                        }
                    },
                    closedListener = {
                        viewModel.forward(VmAction.Search(""))
                    },
                )
            )
        )
    }

    override fun onDestroyView() {
        // The adapter is a field that outlives each view, so it is detached before the view is
        // destroyed.
        requireView().findViewById<RecyclerView>(R.id.rvSearchResult).adapter = null
        super.onDestroyView()
    }

    companion object {

        private const val ARG_FROM_GROUP_ID = "ARG_FROM_GROUP_ID"
        private const val ARG_MESSAGES_UNIQ_ID = "ARG_MESSAGES_UNIQ_ID"

        /**
         * Stores the message ids as a long array under the keys that createViewModel reads.
         */
        fun newInstance(fromGroupId: Long, messagesUniqId: List<Long>): ForwardFragment {
            return ForwardFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_FROM_GROUP_ID, fromGroupId)
                    putLongArray(ARG_MESSAGES_UNIQ_ID, messagesUniqId.toLongArray())
                }
            }
        }
    }
}
