package com.selvevik.featureGallery.presentation.selector

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.featureGallery.R
import com.selvevik.featureGallery.data.AvatarStore
import toothpick.ktp.KTP
import toothpick.ktp.delegate.inject

/**
 * The avatar picker of the screen whose scope is named in the arguments: it shows the image
 * picked there.
 */
class ImageSelectorFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_image_selector

    private val avatarStore: AvatarStore by inject()

    private val scopeName: String get() = requireArguments().getString(KEY_SCOPE)!!

    override fun createViewModel(savedInstanceState: Bundle?) {
        KTP.openScopes(scopeName).inject(this)
    }

    override fun onResume() {
        super.onResume()
        avatarStore.userAvatar?.let {
            requireView().findViewById<ImageView>(R.id.ivSelectedImage).setImageBitmap(BitmapFactory.decodeFile(it))
        }
    }

    companion object {
        private const val KEY_SCOPE = "scope"

        fun newInstance(scopeName: String) = ImageSelectorFragment().apply { arguments = bundleOf(KEY_SCOPE to scopeName) }
    }
}
