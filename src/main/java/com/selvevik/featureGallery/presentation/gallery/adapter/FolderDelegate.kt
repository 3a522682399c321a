/*
 * Recycler delegate for the gallery's folder cells: it shows the cover image, the name and the
 * image count, and reports taps to the callback.
 */
package com.selvevik.featureGallery.presentation.gallery.adapter

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.selvevik.featureGallery.R
import com.selvevik.shareui.adapter.DisplayableItem

/** A folder of images: its [name], [bucketId], the [count] of its images and the newest one, its [cover]. */
data class FolderModel(val name: String, val bucketId: String, val count: Int, val cover: String) : DisplayableItem

fun folderDelegate(onClick: (FolderModel) -> Unit): AdapterDelegate<List<DisplayableItem>> =
    adapterDelegateLayoutContainer<FolderModel, DisplayableItem>(R.layout.item_gallery_folder) {
        // Set once per holder; item is read at tap time, so a recycled cell reports the folder it
        // shows now.
        itemView.setOnClickListener { onClick(item) }
        bind {
            // cover is a file path; the whole file is decoded on each bind.
            findViewById<ImageView>(R.id.ivFolderCover).setImageBitmap(BitmapFactory.decodeFile(item.cover))
            findViewById<TextView>(R.id.tvFolderName).text = item.name
            findViewById<TextView>(R.id.tvFolderCount).text = item.count.toString()
        }
    }
