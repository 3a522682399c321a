/*
 * Handles the single load action. It first reports loading, then runs the use case, which wraps
 * the repository's Single. It then reports either the list or the state for no audio messages.
 */
package com.selvevik.featuretest2.presentation

import com.selvevik.core.base.BaseAction
import com.selvevik.core.base.BaseState
import com.selvevik.core.base.BaseViewModel
import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featuretest2.Test2Repository
import com.selvevik.shareui.adapter.BaseMessage
import io.reactivex.Single
import javax.inject.Inject
import toothpick.InjectConstructor

sealed class Test2Action : BaseAction() {
    object LoadList : Test2Action()
}

sealed class Test2State : BaseState() {
    /** There is no audio message. */
    object Message : Test2State()

    /** The list is being loaded. */
    object ShowData : Test2State()

    /**
     * Always holds a non-empty list, because an empty result becomes Message instead.
     */
    data class ShowList(val list: List<BaseMessage>) : Test2State()
}

@InjectConstructor
class LoadAudioMessagesUseCase(private val repository: Test2Repository) : SingleUseCase<List<BaseMessage>, Unit>() {
    override fun buildUseCase(params: Unit): Single<List<BaseMessage>> = repository.getAudioMessages()
}

class Test2ViewModel @Inject constructor(
    private val loadAudioMessagesUseCase: LoadAudioMessagesUseCase
) : BaseViewModel<Test2Action, Test2State>(loadAudioMessagesUseCase) {

    override fun hold(action: Test2Action) = when (action) {
        Test2Action.LoadList -> {
            // ShowData goes out before the load starts, and it stays until the callback sets the
            // next state.
            updateState(Test2State.ShowData)
            // An empty list gives Message; any other list gives ShowList with it.
            loadAudioMessagesUseCase.execute(Unit, { updateState(if (it.isEmpty()) Test2State.Message else Test2State.ShowList(it)) })
        }
    }
}
