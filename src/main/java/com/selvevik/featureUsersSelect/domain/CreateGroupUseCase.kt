/*
 * Builds a group model from the screen's fields and lets the repository create the group. The
 * answer is the local chat id of the new group, and failures pass through the Single.
 */
package com.selvevik.featureUsersSelect.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureUsersSelect.data.Repository
import com.selvevik.featureUsersSelect.data.model.CreateGroupModel
import com.selvevik.shareui.UniqCounterId
import io.reactivex.Single
import toothpick.InjectConstructor

/** Creates the group with the selected members; answers its local chat. */
@InjectConstructor
class CreateGroupUseCase(private val repository: Repository) : SingleUseCase<UniqCounterId, CreateGroupUseCase.Request>() {
    data class Request(val name: String, val visible: Boolean, val about: String?, val photo: String?, val link: String)

    /**
     * As with channels, participantIds keeps its empty default at this point. Participants must be
     * set on the model before it reaches the network source.
     */
    override fun buildUseCase(params: Request): Single<UniqCounterId> =
        repository.createGroup(CreateGroupModel(params.name, params.visible, params.about, params.photo, params.link))
}
