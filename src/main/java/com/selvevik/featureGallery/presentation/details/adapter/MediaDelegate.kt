/*
 * Recycler delegate for the gallery's image cells: it shows a MediaModel's file and reports taps
 * to the given callback.
 */
package com.selvevik.featureGallery.presentation.details.adapter

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.selvevik.featureGallery.R
import com.selvevik.shareui.adapter.DisplayableItem

/** An image at [path] named [name]. */
data class MediaModel(val path: String, val name: String) : DisplayableItem

fun mediaDelegate(onClick: (MediaModel) -> Unit): AdapterDelegate<List<DisplayableItem>> =
    adapterDelegateLayoutContainer<MediaModel, DisplayableItem>(R.layout.item_gallery_media) {
        // Set once per holder; item is read at tap time, so a recycled cell reports the image it
        // shows now.
        itemView.setOnClickListener { onClick(item) }
        bind {
            findViewById<ImageView>(R.id.ivMedia).apply {
                setImageBitmap(BitmapFactory.decodeFile(item.path))
                // Uses the image's name as the content description for accessibility services.
                contentDescription = item.name
            }
        }
    }
