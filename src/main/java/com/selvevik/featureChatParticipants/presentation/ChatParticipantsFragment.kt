/*
 * Shows a chat's participants as a paged list, with a member count, a toolbar search field and an
 * add button. The view model is injected for one chat id from a child scope. Its state stream sets
 * the count text and pushes paging data into the adapter, and the latest ParticipantsData is kept
 * so refreshUI can decide what is visible. Adapter load-state changes call refreshUI, while row
 * taps, search text and button clicks are forwarded to the view model as VmAction values.
 */
package com.selvevik.featureChatParticipants.presentation

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.ExperimentalPagingApi
import androidx.recyclerview.widget.RecyclerView
import com.selvevik.chat.navigation.MainRouter
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.core.navigation.commands.ResultCode
import com.selvevik.featureChatParticipants.ChatParticipantsModule
import com.selvevik.featureChatParticipants.R
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.adapter.PagingDataDelegationAdapter
import com.selvevik.shareui.clickableViews
import com.selvevik.shareui.toolbar.ToolbarState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import toothpick.config.Module
import toothpick.ktp.delegate.EagerDelegateProvider
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

class ChatParticipantsFragment : BaseMvvmFragment(), View.OnClickListener {
    override val resIdLayout: Int = R.layout.fragment_chat_participants

    companion object {
        private const val ARG_ID = "ARG_ID"

        /**
         * The chat id travels in the arguments bundle so that createViewModel can read it back
         * with requireArguments, including after the fragment is recreated.
         */
        fun newInstance(chatId: Long): ChatParticipantsFragment {
            return ChatParticipantsFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_ID, chatId)
                }
            }
        }
    }

    val viewModel: ChatParticipantsViewModel by EagerDelegateProvider(ChatParticipantsViewModel::class.java)

    /**
     * Lazy, so the adapter is built on first use. Each row forwards the tapped participant's id as
     * either a profile action or a menu action.
     */
    val participantsAdapter: PagingDataDelegationAdapter<DisplayableItem> by lazy {
        PagingDataDelegationAdapter(
            participantDelegate(
                openParticipantProfileHandler = { id: Long -> viewModel.forward(VmAction.OpenParticipantProfile(id)) },
                openParticipantMenuHandler = { id: Long -> viewModel.forward(VmAction.OpenParticipantMenu(id)) },
            )
        )
    }

    /**
     * Holds the last participants state. refreshUI does nothing while this is null, for example
     * when only GroupData has arrived so far.
     */
    private var participantsData: VmState.ParticipantsData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both GroupData and ParticipantsData set the count text. Only ParticipantsData stores its
        // state and submits paging data, and it does so against the fragment's lifecycle rather
        // than the view's.
        viewModel.observeState(this) {
            when (it) {
                is VmState.GroupData -> requireView().findViewById<AppCompatTextView>(R.id.tvParticipantsCount).text =
                    it.chat.participantCount.toString()

                is VmState.ParticipantsData -> {
                    participantsData = it
                    requireView().findViewById<AppCompatTextView>(R.id.tvParticipantsCount).text =
                        it.chat.participantCount.toString()
                    participantsAdapter.submitData(lifecycle, it.participants)
                }

                else -> {
                    // Do nothing
                }
            }
        }
    }

    override fun createViewModel(savedInstanceState: Bundle?) {
        val chatId = requireArguments().getLong(ARG_ID)
        val modules = arrayOf<Module>(ChatParticipantsModule(chatId))
        // The chat id is bound in a child of the activity scope, and inject() fills viewModel from
        // that scope. The scope is named per chat, so another chat's members never get this one.
        baseActivity.baseScope().openSubScope("chat_members_view_model_scope_$chatId") { scope ->
            scope.installModules(*modules).closeOnViewModelCleared(this)
        }
            .inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        // Errors are observed with the view's lifecycle owner, so toasts are shown only while a
        // view exists.
        viewModel.observeErrorState(viewLifecycleOwner) {
            when (it) {
                is VmState.Error -> showToast(it.res)
                else -> {}
            }
        }
    }

    @ExperimentalPagingApi
    override fun initViews(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rvParticipants).apply {
            adapter = participantsAdapter
        }
        // onClick below handles this button's id by forwarding AddParticipants.
        clickableViews(requireView().findViewById<AppCompatTextView>(R.id.btnAddParticipants))
        updateToolbarState(
            ToolbarState.Standard(
                title = getString(R.string.mobile_chat_members),
                search = ToolbarState.Standard.Search(
                    queryHint = getString(R.string.mobile_create_chat_search),
                    textChangedListener = { query ->
                        if (query.isNotEmpty()) {
                            viewModel.forward(VmAction.SearchParticipants(query))
                        } else {
                            viewModel.forward(VmAction.SearchParticipants())
                        }
                    },
                    closedListener = { viewModel.forward(VmAction.SearchParticipants()) }
                ),
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the view is recreated while the adapter already holds items, the visibility flags
        // are set at once rather than waiting for the next load-state emission.
        if (participantsAdapter.itemCount > 0) refreshUI()
        viewLifecycleOwner.lifecycleScope.launch {
            // refreshUI runs again on every load-state change. Collection is tied to the view
            // lifecycle, so it stops when the view is destroyed.
            participantsAdapter.loadStateFlow.collectLatest { refreshUI() }
        }
    }

    override fun onCiceroneResult(requestCode: Int, resultCode: ResultCode, result: Bundle) {
        if (resultCode == ResultCode.ResultOk) {
            // Only an OK result carrying MainRouter.REQUEST_CODE reloads the list; every other
            // result is ignored.
            when (requestCode) {
                // Only an OK result from the users selection reloads the list; all other request
                // codes are ignored.
                MainRouter.REQUEST_CODE -> viewModel.forward(VmAction.InvalidateParticipants)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the add button's id is handled; clicks from any other view do nothing.
            R.id.btnAddParticipants -> viewModel.forward(VmAction.AddParticipants)
        }
    }

    fun refreshUI() {
        participantsData?.let {
            requireView().findViewById<RecyclerView>(R.id.rvParticipants).apply {
                // Example: the query "ann" matches nobody. itemCount is 0 and queryIsEmpty is
                // false, so the list hides and the no-matches text shows, while the add button and
                // the count both hide.
                isVisible = participantsAdapter.itemCount > 0
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvNoMatchesFount).apply {
                // When the query is empty, the no-matches text stays hidden even if there are zero
                // items.
                isGone = participantsAdapter.itemCount != 0 || it.queryIsEmpty
            }
            requireView().findViewById<AppCompatTextView>(R.id.btnAddParticipants).apply {
                isVisible = it.queryIsEmpty
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvParticipantsCount).apply {
                isGone = !it.queryIsEmpty
                text = it.chat.participantCount.toString()
            }
        }
    }
}
