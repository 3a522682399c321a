/*
 * Chat list screen. It builds its own scope under the account scope, gets ChatsViewModel through
 * ViewModelProvider so the view model survives view recreation, and binds ShowChats states into a
 * RecyclerView adapter. Taps on rows and on menu items become ChatsAction values, and errors
 * become toasts.
 */
package com.selvevik.featurechats.presentation

import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.featurechats.ChatsModule
import com.selvevik.featurechats.R
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject
import toothpick.smoothie.viewmodel.ViewModelUtil
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

/** The chats of the current account; a tap opens one. The menu opens the workspaces, search and settings. */
class ChatsFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_chats

    private val viewModel: ChatsViewModel by inject()
    /**
     * The adapter is created with the fragment; its lambda reads viewModel only when a row is
     * tapped, which is after injection.
     */
    private val adapter = ChatsAdapter { viewModel.forward(ChatsAction.OpenChat(it.id)) }

    override fun createViewModel(savedInstanceState: Bundle?) {
        val scope = KTP.openScopes(ACCOUNT_SCOPE, "chats_view_model_scope").installModules(ChatsModule())
        // Binds ChatsViewModel in the scope to the instance held by ViewModelProvider, which the
        // factory builds from the scope. This has to run before inject, so that the field gets the
        // provider's instance.
        ViewModelUtil.installViewModelBinding(scope, this, ChatsViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = scope.getInstance(modelClass)
        })
        // The scope is closed when the view model is cleared, not when the view is destroyed.
        scope.closeOnViewModelCleared(this).inject(this)
    }

    override fun updateToolbar(savedInstanceState: Bundle?) = updateToolbarState(
        ToolbarState.Standard(navigationIcon = null, title = getString(R.string.chats_title), menuRes = R.menu.menu_chats)
    )

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) { if (it is ChatsState.ShowChats) adapter.chats = it.chats }
        viewModel.observeErrorState(viewLifecycleOwner) { if (it is ChatsState.Error) showToast(it.titleId) }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rvChats).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // An unknown item returns through super before forward is reached, so only the three known
        // items send an action and report true.
        viewModel.forward(
            when (item.itemId) {
                R.id.actionSpaceSelector -> ChatsAction.OpenSpaceSelector
                R.id.actionSearch -> ChatsAction.OpenSearch
                R.id.actionSettings -> ChatsAction.OpenSettings
                else -> return super.onOptionsItemSelected(item)
            }
        )
        return true
    }

    companion object {
        fun newInstance() = ChatsFragment()
    }
}

/** One row per chat: its name. */
private class ChatsAdapter(private val onClick: (ChatUiModel) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replacing the list redraws every row; no item diffing is done.
     */
    var chats: List<ChatUiModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = chats.size

    /**
     * The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract, and each
     * row is a plain full-width TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Converts 16dp to pixels, for example 32 at a density of 2.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val chat = chats[position]
        (holder.itemView as TextView).text = chat.name
        // The listener is set again on every bind, so a recycled row opens the chat it now shows.
        holder.itemView.setOnClickListener { onClick(chat) }
    }
}
