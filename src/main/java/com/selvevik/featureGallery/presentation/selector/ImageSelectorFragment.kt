/*
 * Avatar picker fragment: it injects from the scope named in its arguments, opens the gallery in
 * that same scope on tap, and on every resume shows the image stored there, the user's or the
 * workspace's according to the workspace flag.
 */
package com.selvevik.featureGallery.presentation.selector

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.core.navigation.Router
import com.selvevik.featureGallery.R
import com.selvevik.featureGallery.data.AvatarStore
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject

/**
 * The avatar picker of the screen whose scope is named in the arguments: it shows the image
 * picked there, the user's or the workspace's, and a tap opens the gallery to pick one.
 */
class ImageSelectorFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_image_selector

    private val avatarStore: AvatarStore by inject()
    private val router: Router by inject()

    /**
     * newInstance always sets this string, so the !! has a value for fragments made through it.
     */
    private val scopeName: String get() = requireArguments().getString(KEY_SCOPE)!!
    private val isWorkspace: Boolean get() = requireArguments().getBoolean(KEY_WORKSPACE)

    override fun createViewModel(savedInstanceState: Bundle?) {
        // Fills avatarStore and router from the named scope; they are read only after this call.
        KTP.openScopes(scopeName).inject(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        requireView().setOnClickListener { router.mainRouter.openGallery(scopeName, isWorkspace) }
    }

    /**
     * Rereads the store on every resume, so a pick made in the gallery shows on return; while
     * nothing is picked, the view keeps what the layout sets.
     */
    override fun onResume() {
        super.onResume()
        (if (isWorkspace) avatarStore.workspaceAvatar else avatarStore.userAvatar)?.let {
            requireView().findViewById<ImageView>(R.id.ivSelectedImage).setImageBitmap(BitmapFactory.decodeFile(it))
        }
    }

    companion object {
        private const val KEY_SCOPE = "scope"
        private const val KEY_WORKSPACE = "workspace"

        fun newInstance(scopeName: String, isWorkspace: Boolean = false) =
            ImageSelectorFragment().apply { arguments = bundleOf(KEY_SCOPE to scopeName, KEY_WORKSPACE to isWorkspace) }
    }
}
