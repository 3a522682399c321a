/*
 * Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from the
 * layout fragment_group_voip (the plugin does not load in this build).
 */
package kotlinx.android.synthetic.main.fragment_group_voip

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selvevik.featurevoip.R
import com.selvevik.shareui.image.displayer.ImageDisplayerView

/**
 * These look views up anew and throw without a fragment view; the plugin's generated accessors
 * cache views and give null then.
 */
val Fragment.rvVoIPParticipants: RecyclerView get() = requireView().findViewById(R.id.rvVoIPParticipants)

val Fragment.ivGroupVolume: AppCompatImageView get() = requireView().findViewById(R.id.ivGroupVolume)

val Fragment.ivGroupMic: AppCompatImageView get() = requireView().findViewById(R.id.ivGroupMic)

val Fragment.ivGroupLeftCall: View get() = requireView().findViewById(R.id.ivGroupLeftCall)

val Fragment.ivHideVoIPGroupCall: View get() = requireView().findViewById(R.id.ivHideVoIPGroupCall)

val Fragment.ivVoIPChannelImage: ImageDisplayerView get() = requireView().findViewById(R.id.ivVoIPChannelImage)

val Fragment.tvVoIPChannelName: TextView get() = requireView().findViewById(R.id.tvVoIPChannelName)

val Fragment.tvVoIPChannelStatusTimer: TextView get() = requireView().findViewById(R.id.tvVoIPChannelStatusTimer)

val Fragment.tvVoIPParticipantsCount: TextView get() = requireView().findViewById(R.id.tvVoIPParticipantsCount)
