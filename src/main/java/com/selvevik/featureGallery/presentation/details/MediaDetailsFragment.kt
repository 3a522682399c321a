/*
 * Shows the media of one gallery folder as a grid and passes item taps and search text to
 * MediaDetailsViewModel as actions. Setup runs through the BaseMvvmFragment hooks. createViewModel
 * injects viewModel from a child of the scope named in the arguments. onCreate starts a
 * PhotoDirectoryLoader whose folder callback forwards LoadMedia. setupObservable switches between
 * the list and the empty view as states arrive. All input comes from the arguments Bundle that
 * newInstance builds, and createViewModel throws when arguments are null.
 */
package com.selvevik.featureGallery.presentation.details

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureGallery.R
import com.selvevik.featureGallery.presentation.cursors.PhotoDirectoryLoader
import com.selvevik.featureGallery.presentation.details.adapter.mediaDelegate
import com.selvevik.featureGallery.presentation.filesystem.ContentFileUtils
import com.selvevik.featureGallery.presentation.utils.GridSpacingItemDecoration
import com.selvevik.shareui.adapter.BaseAdapter
import com.selvevik.shareui.adapter.DefaultDiffUtilEquals
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.getDp
import com.selvevik.shareui.toolbar.ToolbarState
import java.util.UUID
import toothpick.config.Module
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject

class MediaDetailsFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_media_details

    /**
     * This delegate is filled only by topSubScope.inject(this) in createViewModel, so every
     * forward call below depends on that injection having run first.
     */
    internal val viewModel: MediaDetailsViewModel by inject()

    /**
     * The adapter is a fragment field and not tied to the view, so it keeps its items when the
     * view is recreated; initViews attaches it to the RecyclerView.
     */
    private val adapter = BaseAdapter<DisplayableItem>(
        DefaultDiffUtilEquals(),
        mediaDelegate { media ->
            context?.let {
                val tempFile =
                    ContentFileUtils.createImageTempFile(it, UUID.randomUUID().toString())
                viewModel.forward(
                    MediaDetailsAction.ShowPhoto(
                        inputFile = media.path,
                        tempFile = tempFile,
                        isWorkspaceGallery = arguments?.getBoolean(KEY_WORKSPACE_GALLERY) ?: false
                    )
                )
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getString with a default also returns that default when the stored value is null,
        // so a null folderBucketId from newInstance loads "ALL_PHOTOS_BUCKET_ID". bucketId is null
        // only when arguments are null, and then no loader starts.
        val bucketId = arguments?.getString(KEY_FOLDER_BUCKET, "ALL_PHOTOS_BUCKET_ID")
        bucketId?.let {
            // The loader is created in onCreate, which runs once per fragment instance, and gets
            // the fragment rather than viewLifecycleOwner as its lifecycle owner. Each folder
            // result is copied into a mutable list and forwarded with the bucket id.
            PhotoDirectoryLoader(
                context = context,
                lifecycleOwner = this,
                bucketId = bucketId,
                getMimeTypeFromDb = false,
                onFolderLoadListener = { folders ->
                    viewModel.forward(MediaDetailsAction.LoadMedia(bucketId, folders.toMutableList()))
                }
            )
        }
    }

    override fun updateToolbar(savedInstanceState: Bundle?) {
        // The Bundle default covers a missing key or a null folderName, and the elvis operator
        // covers null arguments.
        val folderName = arguments?.getString(KEY_FOLDER_NAME, "") ?: ""
        // Typing forwards FindMedia with the query, and closing search forwards FindMedia with no
        // query.
        updateToolbarState(
            ToolbarState.Standard(
                title = folderName,
                search = ToolbarState.Standard.Search(
                    queryHint = getString(R.string.mobile_authorization_search),
                    textChangedListener = {
                        viewModel.forward(MediaDetailsAction.FindMedia(it))
                    },
                    closedListener = {
                        viewModel.forward(MediaDetailsAction.FindMedia())
                    }
                )
            )
        )
    }

    override fun createViewModel(savedInstanceState: Bundle?) {
        val modules = arrayOf<Module>()
        val parentScope =
            KTP.openScopes(arguments!!.getString(KEY_PARENT_SCOPE, ""))
        val topSubScope = parentScope.openSubScope("media_details_view_model_scope") { scope ->
            scope.installModules(*modules)
        }
        topSubScope.inject(this)
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        // ShowMedia shows the list and replaces its items. Empty only swaps visibility, so the
        // adapter keeps its previous items.
        viewModel.observeState(viewLifecycleOwner) {
            when (it) {
                is MediaDetailsState.ShowMedia -> {
                    view!!.findViewById<TextView>(R.id.empty_view).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                    adapter.setItems(it.list)
                }
                is MediaDetailsState.Empty -> {
                    view!!.findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
                    view!!.findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                }
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The 4 dp value is converted by getDp into the pixel spacing that the decoration takes.
        val spacingInPixels = 4.getDp()
        view!!.findViewById<RecyclerView>(R.id.recyclerview)
            .addItemDecoration(GridSpacingItemDecoration(3, spacingInPixels, false))
        view!!.findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
    }

    companion object {
        /**
         * Every input goes into the arguments Bundle, which the framework restores after
         * recreation, so the other methods read the values from arguments and not from fields.
         */
        fun newInstance(
            fileType: Int,
            folderName: String?,
            folderBucketId: String?,
            isWorkspaceGallery: Boolean,
            parentScope: String
        ): MediaDetailsFragment {
            return MediaDetailsFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_FILE_TYPE, fileType)
                    putString(KEY_FOLDER_NAME, folderName)
                    putString(KEY_FOLDER_BUCKET, folderBucketId)
                    putBoolean(KEY_WORKSPACE_GALLERY, isWorkspaceGallery)
                    putString(KEY_PARENT_SCOPE, parentScope)
                }
            }
        }

        private const val KEY_FILE_TYPE = "key_file_type"
        private const val KEY_FOLDER_NAME = "key_folder_name"
        private const val KEY_FOLDER_BUCKET = "key_folder_bucket"
        private const val KEY_WORKSPACE_GALLERY = "key_workspace_gallery"
        private const val KEY_PARENT_SCOPE = "key_parent_scope"
    }
}
