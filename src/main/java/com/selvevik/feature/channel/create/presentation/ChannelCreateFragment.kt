/*
 * Collects a new channel's name, description and privacy and hands them to its view model when
 * Next is tapped. The view model is injected in createViewModel from a sub scope of the activity's
 * scope, and the inject delegate has a value only after that injection, so it must run before the
 * click listener reads viewModel. The Next button is enabled only while the name holds non-blank
 * text.
 */
package com.selvevik.feature.channel.create.presentation

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.doAfterTextChanged
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.feature.channel.create.R
import com.selvevik.shareui.toolbar.ToolbarState
import com.selvevik.shareui.views.ButtonFillView
import toothpick.ktp.delegate.inject

/** The first step of a new channel: its name, description and whether it is private. */
class ChannelCreateFragment : BaseMvvmFragment() {

    override val resIdLayout: Int = R.layout.fragment_channel_create

    private val viewModel: ChannelCreateViewModel by inject()

    override fun createViewModel(savedInstanceState: Bundle?) {
        baseActivity.baseScope().openSubScope("channel_create_view_model_scope").inject(this)
    }

    override fun updateToolbar(savedInstanceState: Bundle?) {
        updateToolbarState(ToolbarState.Standard(title = getString(R.string.channel_create_title)))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val name = requireView().findViewById<EditText>(R.id.etChannelName)
        val next = requireView().findViewById<ButtonFillView>(R.id.btnChannelNext)
        // The enabled state follows each edit; before the first edit it is whatever the layout
        // sets.
        name.doAfterTextChanged { next.isEnabled = !it.isNullOrBlank() }
        next.setOnClickListener {
            // The description and the switch are read at tap time, so they carry the latest input.
            viewModel.forward(
                VmAction.Next(
                    name.text.toString(),
                    requireView().findViewById<EditText>(R.id.etChannelDescription).text.toString(),
                    requireView().findViewById<SwitchCompat>(R.id.swChannelPrivate).isChecked
                )
            )
        }
    }

    companion object {
        fun newInstance() = ChannelCreateFragment()
    }
}
