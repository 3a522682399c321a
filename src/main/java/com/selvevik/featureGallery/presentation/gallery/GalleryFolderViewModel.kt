/*
 * View model of the gallery's folder list: the fragment passes in the loader's folders, these
 * become cards headed by an all-images card, the user filters them by name, and a tap opens the
 * folder's images. Folders and query are cached, so either can arrive first.
 */
package com.selvevik.featureGallery.presentation.gallery

import com.selvevik.core.base.BaseAction
import com.selvevik.core.base.BaseState
import com.selvevik.core.base.BaseViewModel
import com.selvevik.featureGallery.presentation.cursors.PhotoDirectory
import com.selvevik.featureGallery.presentation.cursors.PhotoDirectoryLoader
import com.selvevik.featureGallery.presentation.gallery.adapter.FolderModel
import com.selvevik.shareui.adapter.DisplayableItem
import javax.inject.Inject

sealed class GalleryAction : BaseAction() {
    /** The device's folders, to be shown after the folder of all of them titled [allFilesTitle]. */
    data class CheckMediaFiles(val allFilesTitle: String, val folders: MutableList<PhotoDirectory>) : GalleryAction()

    /** The folders whose name contains [query]; all of them without one. */
    data class LoadFolders(val query: String? = null) : GalleryAction()
    data class OpenFolder(val fileType: Int, val name: String, val bucketId: String, val isWorkspaceGallery: Boolean, val parentScope: String) :
        GalleryAction()
}

sealed class GalleryState : BaseState() {
    data class ShowFolders(val items: List<DisplayableItem>) : GalleryState()
    object ShowEmpty : GalleryState()
}

/** The device's image folders, "All files" first; a folder opens its images. */
class GalleryFolderViewModel @Inject constructor() : BaseViewModel<GalleryAction, GalleryState>() {

    private var folders = emptyList<FolderModel>()
    /** The user's last filter: what the loader reads later is shown filtered by it. */
    private var query: String? = null

    override fun hold(action: GalleryAction) {
        when (action) {
            is GalleryAction.CheckMediaFiles -> {
                // In the loader's order, the first image of the first folder is the newest on the
                // device, so it covers the all-images card.
                val all = action.folders.flatMap { it.photos }
                // With no images there are no cards at all, not even an empty all-images card.
                // Example: folder A with 3 images and B with 2 gives [all 5, A 3, B 2];
                // photos.first() has a value because the loader never yields an empty folder.
                folders = if (all.isEmpty()) emptyList() else listOf(
                    FolderModel(action.allFilesTitle, PhotoDirectoryLoader.ALL_PHOTOS_BUCKET_ID, all.size, all.first().path)
                ) + action.folders.map { FolderModel(it.name, it.bucketId, it.photos.size, it.photos.first().path) }
                show(query)
            }
            is GalleryAction.LoadFolders -> {
                query = action.query
                show(query)
            }
            is GalleryAction.OpenFolder -> with(action) { router.mainRouter.openMediaDetails(fileType, name, bucketId, isWorkspaceGallery, parentScope) }
        }
    }

    /**
     * The all-images card is filtered by its title like any other folder; a null query matches
     * everything, and no match gives ShowEmpty.
     */
    private fun show(query: String?) = folders.filter { it.name.contains(query.orEmpty(), ignoreCase = true) }
        .let { updateState(if (it.isEmpty()) GalleryState.ShowEmpty else GalleryState.ShowFolders(it)) }
}
