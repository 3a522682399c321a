/*
 * Hosts a message list and two child fragments, all backed by a Test2ViewModel taken from a
 * Toothpick scope. createViewModel must run first: it opens "test_view_model_scope" under
 * "ACCOUNT_SCOPE", binds the ViewModel and injects viewModel, which initViews and setupObservable
 * then use. initViews places both child fragments, hands each the same scope name, and asks the
 * ViewModel to load the list. A ShowList state reaches asyncAdapter through updateItems.
 */
package com.selvevik.featuretest2.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featuretest2.R
import com.selvevik.featuretest2.test2Module
import com.selvevik.featuretest3.presentation.TestFragment3
import com.selvevik.featuretest4.presentation.TestFragment4
import com.selvevik.shareui.adapter.BaseMessage
import com.selvevik.shareui.adapter.ContentAudio
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject
import toothpick.smoothie.viewmodel.ViewModelUtil
import toothpick.smoothie.viewmodel.closeOnViewModelCleared

class TestFragment2 : BaseMvvmFragment() {

    companion object {
        fun newInstance(): TestFragment2 {
            return TestFragment2()
        }
    }

    /**
     * Only set once createViewModel has injected this fragment, so it must not be read before
     * that.
     */
    private val viewModel: Test2ViewModel by inject()

    override val resIdLayout: Int = R.layout.fragment_test2

    /**
     * Diffs each new list against the previous one using itemCallback and draws ContentAudio items
     * with audioMessageDelegate; the listener passed is empty, so item clicks have no effect.
     */
    val asyncAdapter = AsyncListDifferDelegationAdapter(
        itemCallback(),
        audioMessageDelegate { },
    )

    override fun createViewModel(savedInstanceState: Bundle?) {
        // view model scope opened under the account scope
        val scope = KTP.openScopes("ACCOUNT_SCOPE", "test_view_model_scope")
            .installModules(test2Module)

        // The ViewModelProvider keeps one Test2ViewModel for this fragment and creates it through
        // this factory, which resolves the class from the same scope, so test2Module supplies its
        // dependencies.
        ViewModelUtil.installViewModelBinding(
            scope,
            this,
            Test2ViewModel::class.java,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    scope.getInstance(modelClass)
            }
        )

        // The scope is closed when the ViewModel is cleared, not when the view goes away; inject
        // runs after the binding so viewModel resolves to the bound instance.
        scope.closeOnViewModelCleared(this)
            .inject(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        updateToolbarState(
            ToolbarState.Standard(
                navigationIcon = R.drawable.ic_back_ios,
                menuRes = R.menu.menu_share,
                title = "Test Tittle 2"
            )
        )

        // Must match the scope name opened in createViewModel.
        val scopeName = "test_view_model_scope"

        // On recreation the tag lookup returns the restored child, so the replace below reuses it;
        // a new instance is made only if none is found.
        val listFragment: Fragment = if (savedInstanceState == null) {
            TestFragment3.newInstance(scopeName)
        } else {
            childFragmentManager.findFragmentByTag(TestFragment3::class.java.simpleName)
                ?: TestFragment3.newInstance(scopeName)
        }

        val textFragment: Fragment = if (savedInstanceState == null) {
            TestFragment4.newInstance(scopeName)
        } else {
            childFragmentManager.findFragmentByTag(TestFragment4::class.java.simpleName)
                ?: TestFragment4.newInstance(scopeName)
        }

        // The tags set here are the simple class names the lookups above search for.
        childFragmentManager.beginTransaction()
            .replace(R.id.frLlList, listFragment, TestFragment3::class.java.simpleName)
            .commit()

        childFragmentManager.beginTransaction()
            .replace(R.id.frLlText, textFragment, TestFragment4::class.java.simpleName)
            .commit()

        viewModel.forward(Test2Action.LoadList)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        // Only ShowList changes the view; Message and ShowData states are received and ignored.
        viewModel.observeState(viewLifecycleOwner) { state ->
            when (state) {
                is Test2State.Message -> {

                }

                is Test2State.ShowData -> {

                }

                is Test2State.ShowList -> {
                    updateItems(state.list)
                }
            }
        }

    }

    fun updateItems(list: List<BaseMessage>) {
        asyncAdapter.setItems(list)
    }

    /**
     * Items match by id and count as unchanged when equals holds, so a changed message with the
     * same id is updated in place.
     */
    private fun itemCallback(): DiffUtil.ItemCallback<BaseMessage> =
        object : DiffUtil.ItemCallback<BaseMessage>() {

            override fun areItemsTheSame(oldItem: BaseMessage, newItem: BaseMessage): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: BaseMessage, newItem: BaseMessage): Boolean {
                return oldItem == newItem
            }
        }

    private fun audioMessageDelegate(itemClickListener: (ContentAudio) -> Unit): AdapterDelegate<List<BaseMessage>> =
        adapterDelegate<ContentAudio, BaseMessage>(R.layout.item_content_audio) {
            itemView.setOnClickListener { itemClickListener(item) }
        }
}
