/*
 * View model of one gallery folder's images: the fragment feeds in the loader's folders, the user
 * filters them by name, and a tap saves the image as an avatar and leaves the gallery. Both the
 * image list and the query are cached, so either can change first.
 */
package com.selvevik.featureGallery.presentation.details

import com.selvevik.core.base.BaseAction
import com.selvevik.core.base.BaseState
import com.selvevik.core.base.BaseViewModel
import com.selvevik.featureGallery.domain.SaveAvatarUseCase
import com.selvevik.featureGallery.presentation.cursors.PhotoDirectory
import com.selvevik.featureGallery.presentation.details.adapter.MediaModel
import com.selvevik.shareui.adapter.DisplayableItem
import java.io.File
import toothpick.InjectConstructor

sealed class MediaDetailsAction : BaseAction() {
    /** The images of [folders], which the loader read for the folder [bucketId]. */
    data class LoadMedia(val bucketId: String, val folders: MutableList<PhotoDirectory>) : MediaDetailsAction()

    /** The images whose name contains [query]; all of them without one. */
    data class FindMedia(val query: String? = null) : MediaDetailsAction()

    /** Picks the image [inputFile] as the user's or, with [isWorkspaceGallery], the workspace's avatar, kept in [tempFile]. */
    data class ShowPhoto(val inputFile: String, val tempFile: File, val isWorkspaceGallery: Boolean) : MediaDetailsAction()
}

sealed class MediaDetailsState : BaseState() {
    data class ShowMedia(val list: List<DisplayableItem>) : MediaDetailsState()
    object Empty : MediaDetailsState()
}

/** The images of a folder; picking one makes it the avatar and leaves the gallery. */
@InjectConstructor
class MediaDetailsViewModel(private val saveAvatarUseCase: SaveAvatarUseCase) :
    BaseViewModel<MediaDetailsAction, MediaDetailsState>(saveAvatarUseCase) {

    /**
     * Items from the last LoadMedia; empty until then, so a FindMedia before it shows Empty.
     */
    private var media = emptyList<MediaModel>()
    /** The user's last filter: what the loader reads later is shown filtered by it. */
    private var query: String? = null

    /**
     * ShowPhoto passes isWorkspaceGallery as the request's isWorkspaceAvatar, which decides which
     * AvatarStore field is set.
     */
    override fun hold(action: MediaDetailsAction) {
        when (action) {
            is MediaDetailsAction.LoadMedia -> {
                // Flattens every folder given and keeps the loader's order, newest first within
                // each folder.
                media = action.folders.flatMap { it.photos }.map { MediaModel(it.path, it.name) }
                show(query)
            }
            is MediaDetailsAction.FindMedia -> {
                query = action.query
                show(query)
            }
            is MediaDetailsAction.ShowPhoto -> saveAvatarUseCase.execute(
                SaveAvatarUseCase.Request(action.inputFile, action.tempFile, action.isWorkspaceGallery),
                {
                    // Back past the folder's images and the folders, to the screen that opened the gallery.
                    router.exit()
                    router.exit()
                }
            )
        }
    }

    /**
     * A null query becomes "", which every name contains, so all images show; otherwise the match
     * ignores case, e.g. "img" keeps "IMG_1.jpg". No match, or no images at all, gives Empty.
     */
    private fun show(query: String?) = media.filter { it.name.contains(query.orEmpty(), ignoreCase = true) }
        .let { updateState(if (it.isEmpty()) MediaDetailsState.Empty else MediaDetailsState.ShowMedia(it)) }
}
