/*
 * Shows a settings screen where the user picks the app theme and the chat message text size, with
 * a two-message chat preview that reflects the size choice. createViewModel opens a Toothpick
 * sub-scope and injects the view model and DeviceUtil. onViewCreated fills the preview bubbles,
 * and initViews wires the fragment as click listener on both radio groups' children and checks the
 * buttons matching the stored choices. Each click goes through onClick, which stores the choice
 * through DeviceUtil and then applies it, either through ThemeHelper or by resizing the preview
 * text.
 */
package com.selvevik.featureSettingsChatUi.presentation

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.core.view.children
import com.selvevik.core.base.BaseMvvmFragment
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featureSettingsChatUi.R
import com.selvevik.featureSettingsChatUi.SettingsChatUiModule
import com.selvevik.featureSettingsChatUi.presentation.radio.ChatUiRadioGroup
import com.selvevik.featuremessages.ui.base.view.CircularImageView
import com.selvevik.featuremessages.ui.component.messagestatus.MessageStatusUIModel
import com.selvevik.featuremessages.ui.component.messagestatus.MessageStatusView
import com.selvevik.featuremessages.ui.component.text.MessageTextView
import com.selvevik.featuremessages.ui.component.text.TextUIModel
import com.selvevik.featuremessages.ui.component.username.UserNameTextView
import com.selvevik.shareui.toolbar.ToolbarState
import com.selvevik.shareui.utils.ThemeHelper
import toothpick.config.Module
import toothpick.ktp.delegate.inject
import toothpick.ktp.delegate.lazy

/**
 * Handles clicks for every radio child itself, so the options are told apart by view id in
 * onClick.
 */
class SettingsChatUiFragment : BaseMvvmFragment(), View.OnClickListener {

    override val resIdLayout: Int = R.layout.fragment_settings_chat_ui
    /**
     * Both delegates are filled when inject(this) runs in createViewModel, so neither may be read
     * before that.
     */
    private val viewModel: SettingsChatUiViewModel by inject()
    private val deviceUtil: DeviceUtil by lazy()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The left bubble stands for the other user but shows no name, only the avatar.
        requireView().findViewById<UserNameTextView>(R.id.tvUserNameLeft).visibility = View.GONE
        requireView().findViewById<CircularImageView>(R.id.ivAvatarLeft).setImageResource(R.drawable.settings_chat_user_image)
        // Builds the opponent's preview text with one mention entity, so the preview shows how a
        // mention is rendered.
        requireView().findViewById<MessageTextView>(R.id.tvMessageLeft).setText(
            TextUIModel(
                getString(R.string.mobile_chat_settings_preview_opponent_message),
                listOf(TextUIModel.Entity.Mention(0, 12, 0L))
            )
        )
        // Starts from the stored size so the preview matches the setting before any button is
        // pressed.
        requireView().findViewById<MessageTextView>(R.id.tvMessageLeft).setTextSize(deviceUtil.getTextMessageSize())
        requireView().findViewById<MessageStatusView>(R.id.svMessageLeft).setTime(100000000L)

        requireView().findViewById<MessageTextView>(R.id.tvMessageRight).text = getString(R.string.mobile_chat_settings_preview_self_message)
        requireView().findViewById<MessageTextView>(R.id.tvMessageRight).setTextSize(deviceUtil.getTextMessageSize())
        requireView().findViewById<MessageStatusView>(R.id.svMessageRight).setTime(103000000L)
        // Gives the self message a SENT status so the right bubble shows a delivery indicator like
        // a real outgoing message.
        requireView().findViewById<MessageStatusView>(R.id.svMessageRight).setStatus(
            MessageStatusUIModel(
                false,
                MessageStatusUIModel.Status.SENT,
                null
            )
        )
    }

    /**
     * Installs SettingsChatUiModule in a named child scope of the activity's base scope, so this
     * fragment's bindings come from that scope.
     */
    override fun createViewModel(savedInstanceState: Bundle?) {
        val modules = arrayOf<Module>(SettingsChatUiModule())
        baseActivity.baseScope()
            .openSubScope("settings_chat_ui_view_model_scope") { scope -> scope.installModules(*modules) }
            .inject(this)
    }

    override fun updateToolbar(savedInstanceState: Bundle?) {
        updateToolbarState(
            ToolbarState.Standard(
                title = getString(R.string.mobile_theme_title)
            )
        )
    }

    override fun setupObservable(savedInstanceState: Bundle?) {
        viewModel.observeState(viewLifecycleOwner) { }
    }

    /**
     * Theme options store the value first and then apply it, so the stored value and the active
     * theme agree.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rBtnDay -> {
                deviceUtil.setSelectedTheme("light")
                ThemeHelper.updateTheme("light")
            }
            R.id.rBtnSystem -> {
                // The system option is stored as its own value, so the app keeps following the
                // device's theme and the option stays checked.
                deviceUtil.setSelectedTheme(ThemeHelper.SYSTEM)
                ThemeHelper.updateTheme(ThemeHelper.SYSTEM)
            }
            R.id.rBtnNight -> {
                deviceUtil.setSelectedTheme("dark")
                ThemeHelper.updateTheme("dark")
            }
            R.id.rBtn14 -> setTextMessageSize(14.0f)
            R.id.rBtn15 -> setTextMessageSize(15.0f)
            R.id.rBtn16 -> setTextMessageSize(16.0f)
            R.id.rBtn18 -> setTextMessageSize(18.0f)
            R.id.rBtn22 -> setTextMessageSize(22.0f)
        }
    }

    /**
     * Stores the size and resizes both preview texts at once, so the user sees the effect without
     * reopening the screen.
     */
    private fun setTextMessageSize(size: Float) {
        deviceUtil.setTextMessageSize(size)
        requireView().findViewById<MessageTextView>(R.id.tvMessageLeft).setTextSize(size)
        requireView().findViewById<MessageTextView>(R.id.tvMessageRight).setTextSize(size)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // radio theme
        val buttons = requireView().findViewById<ChatUiRadioGroup>(R.id.rGrTheme)
        // Each child gets this fragment as its click listener; a ChatUiRadioItem child calls it
        // when a touch is released.
        buttons.children.forEach { it.setOnClickListener(this) }
        val selectedTheme = ThemeHelper.getTheme()
        // Any stored value other than "dark" or "light", ThemeHelper.SYSTEM included, checks the
        // system button.
        val element = when (selectedTheme) {
            "dark" -> R.id.rBtnNight
            "light" -> R.id.rBtnDay
            else -> R.id.rBtnSystem
        }
        buttons.check(element)

        // radio size
        val buttonsSize = requireView().findViewById<RadioGroup>(R.id.rGrMessageSize)
        buttonsSize.children.forEach { it.setOnClickListener(this) }
        val selectedSize = deviceUtil.getTextMessageSize()
        // Compares floats exactly: a stored 17.0f matches no case and checks rBtn15, while the
        // stored size stays 17.0f until a button is clicked.
        val elementSize = when (selectedSize) {
            14.0f -> R.id.rBtn14
            15.0f -> R.id.rBtn15
            16.0f -> R.id.rBtn16
            18.0f -> R.id.rBtn18
            22.0f -> R.id.rBtn22
            else -> R.id.rBtn15
        }
        buttonsSize.check(elementSize)
    }

    companion object {

        /**
         * Creates the fragment with no arguments; everything it shows comes from injected objects
         * and resources.
         */
        fun newInstance(): SettingsChatUiFragment = SettingsChatUiFragment()
    }

}
