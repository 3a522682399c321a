/*
 * Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from the
 * layout fragment_incoming_call (the plugin does not load in this build).
 */
package kotlinx.android.synthetic.main.fragment_incoming_call

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.selvevik.featurevoip.R
import com.selvevik.shareui.image.displayer.ImageDisplayerView

/**
 * Uncached, and throws without a view, where the plugin's accessors cache and give null.
 */
val Fragment.ivCancelCall: ImageView get() = requireView().findViewById(R.id.ivCancelCall)

val Fragment.ivStartCall: ImageView get() = requireView().findViewById(R.id.ivStartCall)

val Fragment.ivVoIPCallImage: ImageDisplayerView get() = requireView().findViewById(R.id.ivVoIPCallImage)

val Fragment.tvVoIPCallName: AppCompatTextView get() = requireView().findViewById(R.id.tvVoIPCallName)

val Fragment.tvVoIPCallStatus: AppCompatTextView get() = requireView().findViewById(R.id.tvVoIPCallStatus)
