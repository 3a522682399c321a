/*
 * Builds avatar images from a picture and a name, and supplies a module list that binds the
 * builder as a singleton.
 */
package com.selvevik.avatarview

import com.selvevik.shareui.image.displayer.delegates.UserImage
import javax.inject.Inject
import toothpick.config.Module
import toothpick.ktp.binding.bind

/** Makes the avatar of a member or a chat: its picture, or the initials of its name. */
class AvatarCreator @Inject constructor() {
    /**
     * Initials are the first letters of the first two words, so "Ann Lee Smith" gives "AL". Empty
     * words from doubled spaces are skipped.
     */
    fun create(id: Long, picture: String?, name: String) =
        UserImage(id, picture, name.split(" ").mapNotNull { it.firstOrNull() }.take(2).joinToString(""))
}

/** What a screen that shows avatars needs. */
fun avatarFeature(): Array<Module> = arrayOf(object : Module() {
    init {
        bind<AvatarCreator>().singleton()
    }
})
