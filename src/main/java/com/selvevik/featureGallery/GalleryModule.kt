/*
 * Toothpick module that gives its scope one shared AvatarStore.
 */
package com.selvevik.featureGallery

import com.selvevik.featureGallery.data.AvatarStore
import toothpick.config.Module
import toothpick.ktp.binding.bind

/**
 * Installed where an avatar is picked: the picked image stays in that scope's [AvatarStore].
 */
class GalleryModule : Module() {
    init {
        // Without singleton, each injection would get its own empty store.
        bind<AvatarStore>().singleton()
    }
}
