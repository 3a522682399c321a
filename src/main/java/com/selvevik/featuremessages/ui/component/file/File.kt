/*
 * Holds a file attachment's data and shows it as a one-line text card. setFile stores the model
 * and renders it, and setupListeners sends taps with that stored model to a FileViewModel.
 */
package com.selvevik.featuremessages.ui.component.file

import android.content.Context
import android.text.format.Formatter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle

/** Where a tap on a file card goes. */
interface FileViewModel {
    fun onFileClick(file: FileUIModel)
}

data class FileUIModel(val name: String?, val sizeInBytes: Long, val url: String?)

/** The card of a file: its name and size. */
class FileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    var file: FileUIModel? = null
        private set

    /** The lifecycle of the screen is taken for the file's state; the card shows none. */
    fun setFile(file: FileUIModel, @Suppress("UNUSED_PARAMETER") lifecycle: Lifecycle) {
        this.file = file
        // The name and size follow a fixed prefix. A null name shows as nothing, and the byte
        // count is shown as a short size in the device locale's units.
        text = "\uD83D\uDCC4 ${file.name.orEmpty()} · ${Formatter.formatShortFileSize(context, file.sizeInBytes)}"
    }
}

fun FileView.setupListeners(fileViewModel: FileViewModel) {
    // The file is read at tap time, so a tap before setFile does nothing, and rebinding needs no
    // new listener.
    setOnClickListener { file?.let(fileViewModel::onFileClick) }
}
