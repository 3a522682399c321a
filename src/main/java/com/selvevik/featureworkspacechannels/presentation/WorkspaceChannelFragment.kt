/*
 * Shows workspace channels, either as a full list or as search results, and switches between the
 * two containers as the view model emits states. The fragment opens a dependency sub-scope and
 * injects its view model first. It then attaches two adapters to two RecyclerViews in initViews.
 * Toolbar search input and taps travel to the view model as VmAction values. The view model
 * answers with VmState values that fill one adapter and set which container is visible, while
 * errors come on a separate stream and are shown as toasts.
 */
package com.selvevik.featureworkspacechannels.presentation

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureDataContacts.ContactsDataModule
import com.selvevik.featureDataUsers.UsersDataModule
import com.selvevik.featureworkspacechannels.R
import com.selvevik.featureworkspacechannels.WorkspaceChannelModule
import com.selvevik.shareui.adapter.BaseAdapter
import com.selvevik.shareui.adapter.DefaultDiffUtil
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.toolbar.ToolbarState
import com.selvevik.shareui.views.ButtonFillView
import toothpick.ktp.delegate.inject

class WorkspaceChannelFragment : BaseMvvmFragment() {
    @get:LayoutRes
    override val resIdLayout: Int
        get() = R.layout.fragment_workspace_channels
    private val viewModel: WorkspaceChannelViewModel by inject()
    /**
     * The main list renders both letter-divider rows and channel rows, while the search adapter
     * below has only the channel delegate, so search results render channel rows alone.
     */
    private val channelsAdapter = BaseAdapter<DisplayableItem>(DefaultDiffUtil(), charDifferentDelegate(), channelsDelegate())
    private val searchChannelsAdapter = BaseAdapter<DisplayableItem>(DefaultDiffUtil(), channelsDelegate())

    override fun createViewModel(savedInstanceState: Bundle?) {
        // The sub-scope installs the contacts, channel and users modules, and inject(this) then
        // fills the viewModel delegate, so the view model must not be read before this call.
        baseActivity.baseScope().openSubScope(
            "WORKSPACE_CHANNEL_SCOPE"
        ) { scope ->
            scope.installModules(
                ContactsDataModule(),
                WorkspaceChannelModule(),
                UsersDataModule()
            )
        }.inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        // The two states are mirror images: Channels shows flChannels and hides flSearch, and
        // SearchResults does the reverse, also showing tvNoMatchesFount only when its visibility
        // flag is true.
        viewModel.observeState(viewLifecycleOwner) {
            when (it) {
                is VmState.Channels -> {
                    channelsAdapter.setItems(it.channels)
                    requireView().findViewById<LinearLayout>(R.id.flChannels).visibility =
                        View.VISIBLE
                    requireView().findViewById<FrameLayout>(R.id.flSearch).visibility =
                        View.GONE
                }
                is VmState.SearchResults -> {
                    searchChannelsAdapter.setItems(it.channels)
                    requireView().findViewById<AppCompatTextView>(R.id.tvNoMatchesFount).visibility =
                        if (it.visibility) View.VISIBLE else View.GONE
                    requireView().findViewById<LinearLayout>(R.id.flChannels).visibility =
                        View.GONE
                    requireView().findViewById<FrameLayout>(R.id.flSearch).visibility =
                        View.VISIBLE
                }
            }
        }
        // Errors are observed apart from the list state, so a toast never changes which container
        // is visible.
        viewModel.observeErrorState(viewLifecycleOwner) {
            when (it) {
                is VmState.Error -> showToast(it.res)
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rvChannels).adapter = channelsAdapter
        requireView().findViewById<RecyclerView>(R.id.rvSearchResult).adapter = searchChannelsAdapter
        // An empty query reloads the full list instead of searching. For example, deleting "ab"
        // down to "" sends LoadChannels, and closing the search field does the same.
        updateToolbarState(
            ToolbarState.Standard(
                title = getString(R.string.mobile_create_chat_search),
                search = ToolbarState.Standard.Search(
                    focus = true,
                    queryHint = getString(R.string.mobile_create_chat_search),
                    textChangedListener = { query ->
                        if (query.isNotEmpty())
                            viewModel.forward(VmAction.Search(query))
                        else
                            viewModel.forward(VmAction.LoadChannels)
                    },
                    closedListener = {
                        viewModel.forward(VmAction.LoadChannels)
                    })
            )
        )
        requireView().findViewById<ButtonFillView>(R.id.btnNewChannel)
            .setOnClickListener { viewModel.forward(VmAction.OpenFlowNewChannel) }
        // The first load is sent only after both adapters and the toolbar are set up, so the first
        // state has views to fill.
        viewModel.forward(VmAction.LoadChannels)
    }

    private fun channelsDelegate(): AdapterDelegate<List<DisplayableItem>> = adapterDelegateLayoutContainer<ChannelItemUI, DisplayableItem>(
        R.layout.item_channel
    ) {
        val tvChannelName = findViewById<AppCompatTextView>(R.id.tvChannelName)
        val tvOwner = findViewById<AppCompatTextView>(R.id.tvOwner)
        val tvDescription = findViewById<AppCompatTextView>(R.id.tvDescription)
        val ivLock = findViewById<ImageView>(R.id.ivLock)
        val peopleCount = findViewById<AppCompatTextView>(R.id.peopleCount)

        // This listener is set once per view holder, but it reads item when clicked, so it uses
        // whichever channel is bound at that moment.
        peopleCount.setOnClickListener {
            viewModel.forward(VmAction.OpenFlowPeopleGroup(item.groupId, item.name))
        }
        bind {
            tvChannelName.text = item.name
            tvOwner.text = item.admin
            tvDescription.text = item.description
            peopleCount.text = item.numberOfPeople
            ivLock.visibility = if (item.isPrivate) View.VISIBLE else View.GONE
            // The row click listener is replaced on every bind and opens the chat for the bound
            // groupId.
            itemView.setOnClickListener { viewModel.forward(VmAction.OpenFlowChannelChat(item.groupId)) }
        }
    }

    private fun charDifferentDelegate(): AdapterDelegate<List<DisplayableItem>> = adapterDelegateLayoutContainer<CharDividerItemUI, DisplayableItem>(
        R.layout.item_char_divider
    ) {
        val tvCharDivider = findViewById<AppCompatTextView>(R.id.tvCharDivider)
        bind {
            // Divider rows show only the letter held by the item.
            tvCharDivider.text = item.char
        }
    }

    companion object {
        const val TAG_CHAR_CHANNEL = "TAG_CHAR_CHANNEL"
        const val TAG_CHANNEL = "TAG_CHANNEL"

        /**
         * The fragment takes no arguments, so all its data comes from the view model.
         */
        fun newInstance() =
            WorkspaceChannelFragment()
    }
}
