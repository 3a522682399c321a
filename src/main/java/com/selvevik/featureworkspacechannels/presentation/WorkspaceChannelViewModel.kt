/*
 * Turns screen actions into use-case calls and states. Lists become Channels or SearchResults,
 * failures become an Error through updateError, and navigation goes to the main router. A load
 * refills the repository cache that search reads, so a search made while a load runs is repeated
 * once the load lands.
 */
package com.selvevik.featureworkspacechannels.presentation

import com.selvevik.core.base.BaseViewModel
import com.selvevik.featureworkspacechannels.domain.GetChannelChatUseCase
import com.selvevik.featureworkspacechannels.domain.LoadChannelsUseCase
import com.selvevik.featureworkspacechannels.domain.SearchChannelsUseCase
import com.selvevik.network.errors.exceptions.AppException
import javax.inject.Inject

class WorkspaceChannelViewModel @Inject constructor(
    private val loadChannelsUseCase: LoadChannelsUseCase,
    private val searchChannelsUseCase: SearchChannelsUseCase,
    private val getChannelChatUseCase: GetChannelChatUseCase
) : BaseViewModel<VmAction, VmState>(loadChannelsUseCase, searchChannelsUseCase, getChannelChatUseCase) {

    /** The user's last query: a list or result that lands after a newer action does not replace its answer. */
    private var query = ""

    override fun hold(action: VmAction) {
        when (action) {
            is VmAction.LoadChannels -> {
                // A load answers with the full list unless a search starts before its result
                // arrives.
                query = ""
                loadChannelsUseCase.execute(Unit, {
                    // If the user searched during the load, the fresh cache is searched again with
                    // that query. For example: load, then Search("ab"), then the load lands, and
                    // Search("ab") runs again.
                    if (query.isEmpty()) updateState(VmState.Channels(toChannelItems(it))) else hold(VmAction.Search(query))
                }, ::showError)
            }
            is VmAction.Search -> {
                query = action.query
                searchChannelsUseCase.execute(SearchChannelsUseCase.Request(action.query), {
                    // Only the current query's answer is shown: after typing "a" then "ab", a late
                    // result for "a" is dropped. An empty result turns the label on.
                    if (action.query == query) updateState(VmState.SearchResults(it.map(::toChannelItem), it.isEmpty()))
                }, ::showError)
            }
            is VmAction.OpenFlowNewChannel -> router.mainRouter.openChannelCreate()
            is VmAction.OpenFlowPeopleGroup -> router.mainRouter.openChatParticipants(action.groupId)
            is VmAction.OpenFlowChannelChat -> getChannelChatUseCase.execute(
                GetChannelChatUseCase.Request(action.groupId), { router.mainRouter.openChat(it) }, ::showError
            )
        }
    }

    /**
     * Shows the exception's titleId for any of the three use cases.
     */
    private fun showError(error: AppException) = updateError(VmState.Error(error.titleId))
}
