/*
 * Single-shot role check of the current account, passed straight through from the member
 * repository; it takes no parameters.
 */
package com.selvevik.featureworkspacemember.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureworkspacemember.data.Repository
import io.reactivex.Single
import toothpick.InjectConstructor

/** Whether the current account is an admin or the owner of its workspace. */
@InjectConstructor
class CheckCurrentAccountForAdminOrOwnerUseCase(
    private val repository: Repository
) : SingleUseCase<Boolean, Unit>() {

    override fun buildUseCase(params: Unit): Single<Boolean> = repository.isWeAreAdminOrOwnerOfWorkspace()
}
