/*
 * Lists the folders delivered by a PhotoDirectoryLoader and turns a folder tap into an OpenFolder
 * action. That action carries the folder's name and bucket id along with this fragment's own
 * arguments. createViewModel injects GalleryFolderViewModel from a child scope with GalleryModule
 * installed. onCreate forwards the loaded directories as CheckMediaFiles, and search text goes to
 * the view model as LoadFolders. States from the view model switch between the folder list and the
 * empty view.
 */
package com.selvevik.featureGallery.presentation.gallery

import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureGallery.GalleryModule
import com.selvevik.featureGallery.R
import com.selvevik.featureGallery.presentation.cursors.PhotoDirectoryLoader
import com.selvevik.featureGallery.presentation.gallery.adapter.folderDelegate
import com.selvevik.shareui.adapter.BaseAdapter
import com.selvevik.shareui.adapter.DefaultDiffUtilEquals
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.toolbar.ToolbarState
import toothpick.config.Module
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject

class GalleryFolderFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_gallery_folder

    private val viewModel: GalleryFolderViewModel by inject()

    /**
     * The tap reads this fragment's arguments again, so missing values become file type 0, false
     * and an empty scope name. The parent scope name is passed on unchanged.
     */
    private val adapter = BaseAdapter<DisplayableItem>(
        DefaultDiffUtilEquals(),
        folderDelegate { item ->
            viewModel.forward(
                GalleryAction.OpenFolder(
                    arguments?.getInt(FILE_TYPE, 0) ?: 0, item.name,
                    item.bucketId,
                    arguments?.getBoolean(KEY_WORKSPACE_GALLERY) ?: false,
                    arguments?.getString(KEY_PARENT_SCOPE) ?: ""
                )
            )
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When context is null, no loader starts and the list is never filled.
        context?.let {
            // Unlike MediaDetailsFragment, no bucketId is passed here. The directories are copied
            // into a mutable list and forwarded with the localized all-files title.
            PhotoDirectoryLoader(
                context = it,
                lifecycleOwner = this,
                getMimeTypeFromDb = false,
                onFolderLoadListener = { photoDirectories ->
                    viewModel.forward(
                        GalleryAction.CheckMediaFiles(
                            getString(R.string.mobile_gallery_title_all_files),
                            photoDirectories.toMutableList()
                        )
                    )
                }
            )
        }
    }

    override fun updateToolbar(savedInstanceState: Bundle?) {
        // Typing forwards LoadFolders with the query, and closing search forwards LoadFolders with
        // no query.
        updateToolbarState(
            ToolbarState.Standard(
                title = getString(R.string.mobile_create_chat_group_choose_from_gallery),
                search = ToolbarState.Standard.Search(
                    queryHint = getString(R.string.mobile_authorization_search),
                    textChangedListener = {
                        viewModel.forward(GalleryAction.LoadFolders(it))
                    },
                    closedListener = {
                        viewModel.forward(GalleryAction.LoadFolders())
                    }
                )
            )
        )
    }

    override fun createViewModel(savedInstanceState: Bundle?) {
        // Injection happens only when the parent scope name is present. Unlike
        // MediaDetailsFragment, the child scope installs GalleryModule.
        arguments?.getString(KEY_PARENT_SCOPE)?.let {
            val modules = arrayOf<Module>(GalleryModule())
            KTP.openScopes(it)
                .openSubScope("gallery_view_model_scope") { scope ->
                    scope.installModules(*modules)
                }
                .inject(this)
        }
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        // ShowFolders shows the list and replaces its items. ShowEmpty only swaps visibility, so
        // the adapter keeps its previous items.
        viewModel.observeState(viewLifecycleOwner) {
            when (it) {
                is GalleryState.ShowFolders -> {
                    view!!.findViewById<TextView>(R.id.empty_view).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                    adapter.setItems(it.items)
                }
                is GalleryState.ShowEmpty -> {
                    view!!.findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
                    view!!.findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                }
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The fragment-level adapter is reattached to each new view, so items set earlier are
        // shown again after the view is recreated.
        view!!.findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
    }

    companion object {
        /**
         * fileType defaults to MediaStore's image media type and is sent back out with every
         * OpenFolder action.
         */
        fun newInstance(
            parentScope: String,
            isWorkspaceGallery: Boolean,
            fileType: Int = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        ): GalleryFolderFragment {
            return GalleryFolderFragment().apply {
                arguments = Bundle().apply {
                    putInt(FILE_TYPE, fileType)
                    putString(KEY_PARENT_SCOPE, parentScope)
                    putBoolean(KEY_WORKSPACE_GALLERY, isWorkspaceGallery)
                }
            }
        }

        private const val FILE_TYPE = "FILE_TYPE"
        private const val KEY_WORKSPACE_GALLERY = "key_workspace_gallery"
        private const val KEY_PARENT_SCOPE = "key_parent_scope"
    }
}
