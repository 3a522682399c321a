/*
 * Use case that reads the workspace avatar path from the shared AvatarStore.
 */
package com.selvevik.featureGallery.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureGallery.data.AvatarStore
import io.reactivex.Single
import toothpick.InjectConstructor

/** The image picked as the workspace's avatar (a local file path), "" when none is. */
@InjectConstructor
class ReadWorkspaceAvatarUseCase(private val avatarStore: AvatarStore) : SingleUseCase<String, Unit>() {
    /**
     * fromCallable reads the store when subscribed, so it sees a pick made after the use case was
     * built.
     */
    override fun buildUseCase(params: Unit): Single<String> = Single.fromCallable { avatarStore.workspaceAvatar.orEmpty() }
}
