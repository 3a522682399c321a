/*
 * Sends workspace invites by e-mail: the interface is what the use case sees, and the
 * implementation forwards the address list to the invite API.
 */
package com.selvevik.featureworkspaceemailinvite.data

import com.selvevik.network.api.apis.InviteControllerApi
import com.selvevik.network.api.models.InviteEmailRequest
import io.reactivex.Completable
import toothpick.InjectConstructor

interface InviteRepository {
    /** Sends each address the link into the workspace (which also lets a deactivated member in again). */
    fun inviteViaEmail(emails: List<String>): Completable
}

@InjectConstructor
class InviteRepositoryImpl(private val inviteControllerApi: InviteControllerApi) : InviteRepository {
    /**
     * One request carries the whole list; its completion or error is the result.
     */
    override fun inviteViaEmail(emails: List<String>): Completable = inviteControllerApi.inviteViaEmail(InviteEmailRequest(emails))
}
