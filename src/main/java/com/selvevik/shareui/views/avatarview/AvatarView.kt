/*
 * Shows the initials at once, then downloads the picture on an io thread and swaps it in on the ui
 * thread.
 */
package com.selvevik.shareui.views.avatarview

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.selvevik.common.scheduler.SchedulersProvider
import com.selvevik.shareui.R
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/** A user's initials on a circle, replaced by their picture once it has arrived. */
class AvatarView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setAvatar(avatar: AvatarUiModel) {
        when (avatar) {
            is AvatarUiModel.UserAvatarUiModel -> {
                text = avatar.image.initials
                setBackgroundResource(R.drawable.bg_members_avatar)
                // Setting a listener makes the view clickable even when onClick is null.
                setOnClickListener { avatar.onClick?.invoke() }
                // profileId is used as the picture's URL.
                avatar.image.profileId?.let(::showPicture)
            }
        }
    }

    private fun showPicture(url: String) {
        Single.fromCallable { client.newCall(Request.Builder().url(url).build()).execute().use { BitmapFactory.decodeStream(it.body!!.byteStream()) } }
            .subscribeOn(SchedulersProvider.io())
            .observeOn(SchedulersProvider.ui())
            .subscribe({
                // Clears the initials so they do not sit on top of the picture.
                text = ""
                background = RoundedBitmapDrawableFactory.create(resources, it).apply { isCircular = true }
            }, Timber::w)
    }

    private companion object {
        /**
         * One plain client serves every AvatarView, with none of the app's interceptors, so no
         * account token is sent.
         */
        val client = OkHttpClient()
    }
}
