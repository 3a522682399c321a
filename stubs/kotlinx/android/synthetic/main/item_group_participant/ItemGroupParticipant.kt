/*
 * Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from the
 * layout item_group_participant (the plugin does not load in this build), on the view holders of
 * the layout-container adapter DSL.
 */
package kotlinx.android.synthetic.main.item_group_participant

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selvevik.featurevoip.R
import com.selvevik.shareui.image.displayer.ImageDisplayerView
import kotlinx.android.extensions.LayoutContainer

/**
 * A null containerView throws here; the plugin's accessors give null then, and cache found views.
 */
val LayoutContainer.ivVoIPParticipantImage: ImageDisplayerView get() = containerView!!.findViewById(R.id.ivVoIPParticipantImage)

val LayoutContainer.tvTitle: TextView get() = containerView!!.findViewById(R.id.tvTitle)

val LayoutContainer.tvSubtitle: TextView get() = containerView!!.findViewById(R.id.tvSubtitle)

val LayoutContainer.vActiveBackground: View get() = containerView!!.findViewById(R.id.vActiveBackground)

val LayoutContainer.ivMuted: ImageView get() = containerView!!.findViewById(R.id.ivMuted)
