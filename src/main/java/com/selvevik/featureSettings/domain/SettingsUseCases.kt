/*
 * Settings use cases that each forward to one Repository call for the account, avatar or
 * notification flag. Requests without input are singleton objects, so callers pass the Request
 * object itself.
 */
package com.selvevik.featureSettings.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureDataAccounts.data.model.UserAccountDataModel
import com.selvevik.featureSettings.data.Repository
import com.selvevik.shareui.image.displayer.delegates.UserImage
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class CurAccountUseCase(private val repository: Repository) : SingleUseCase<UserAccountDataModel, CurAccountUseCase.Request>() {
    /**
     * Carries no data; it exists only to fill SingleUseCase's params type.
     */
    object Request

    override fun buildUseCase(params: Request): Single<UserAccountDataModel> = repository.curAccount()
}

@InjectConstructor
class CurAvatarUseCase(private val repository: Repository) : SingleUseCase<UserImage, CurAvatarUseCase.Request>() {
    object Request

    override fun buildUseCase(params: Request): Single<UserImage> = repository.curAvatar()
}

@InjectConstructor
class CurNotificationUseCase(private val repository: Repository) : SingleUseCase<Boolean, CurNotificationUseCase.Request>() {
    object Request

    override fun buildUseCase(params: Request): Single<Boolean> = repository.curNotification()
}

/**
 * Different from the profile feature's class of the same name, which is another package.
 */
@InjectConstructor
class UpdateNotificationUseCase(private val repository: Repository) : SingleUseCase<Unit, UpdateNotificationUseCase.Request>() {
    data class Request(val isChecked: Boolean)

    /**
     * toSingleDefault makes the Completable fit SingleUseCase by emitting Unit on completion;
     * errors pass through.
     */
    override fun buildUseCase(params: Request): Single<Unit> = repository.updateNotification(params.isChecked).toSingleDefault(Unit)
}
