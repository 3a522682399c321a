/*
 * Use case that re-encodes a picked image into the temp file and records that file's path in
 * AvatarStore.
 */
package com.selvevik.featureGallery.domain

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureGallery.data.AvatarStore
import io.reactivex.Single
import java.io.File
import toothpick.InjectConstructor

/** Keeps the picked image as a JPEG in the temp file and stores that file as the user's or the workspace's avatar. */
@InjectConstructor
class SaveAvatarUseCase(private val avatarStore: AvatarStore) : SingleUseCase<Unit, SaveAvatarUseCase.Request>() {
    data class Request(val inputFile: String, val tempFile: File, val isWorkspaceAvatar: Boolean)

    override fun buildUseCase(params: Request): Single<Unit> = Single.fromCallable {
        /**
         * JPEG quality is 90 of 100; the file is written before the store is touched, so a failed
         * decode or write errors the Single and leaves the stored path unchanged.
         */
        params.tempFile.outputStream().use { BitmapFactory.decodeFile(params.inputFile).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        if (params.isWorkspaceAvatar) avatarStore.workspaceAvatar = params.tempFile.path else avatarStore.userAvatar = params.tempFile.path
    }
}
