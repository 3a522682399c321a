/*
 * Implements a radio-style item: a RelativeLayout that inflates an icon and a label and keeps its
 * own checked flag. Touch is handled internally, so pressing checks the item and releasing reports
 * a click to the listener stored by setOnClickListener, then the event is passed on to any
 * external touch listener. setChecked runs only on a real change; it notifies the registered
 * listeners and mirrors the state to the icon's checked state and the label's selected state. The
 * checked flag survives recreation through RadioItemState.
 */
package com.selvevik.featureSettingsChatUi.presentation.radio

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.StateListDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.selvevik.featureSettingsChatUi.R
import com.selvevik.shareui.image.CheckableImageView

class ChatUiRadioItem : RelativeLayout, RadioCheckable {

    /**
     * Changed only through setChecked, so every change reaches the listeners and the child views.
     */
    private var mChecked: Boolean = false
    /**
     * Held here instead of by View, so a click is reported only by TouchListener on ACTION_UP.
     */
    private var mOnClickListener: View.OnClickListener? = null
    private var mOnTouchListener: View.OnTouchListener? = null
    /**
     * Listeners are called in the order they were added; a listener added twice is called twice.
     */
    private val mOnCheckedChangeListeners = mutableListOf<RadioCheckable.OnCheckedChangeListener>()

    constructor(context: Context?) : super(context) {
        init(context, null)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * Neither constructor passes style arguments, so the styled attributes are resolved with 0 for
     * both defaults.
     */
    private fun init(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) {
        // Attaches the layout's children to this view, which is why findViewById can find ivIcon
        // and rBtnText later.
        View.inflate(context, R.layout.layout_chat_radio_item, this)
        context?.let { ctx ->
            attrs?.let { attributeSet ->
                setupParameters(
                    ctx.theme?.obtainStyledAttributes(
                        attributeSet,
                        R.styleable.ChatUiRadioItem,
                        defStyleAttr,
                        defStyleRes
                    )
                )
            }
        }
        // Without attributes setupParameters does not run, so the touch handling is set here.
        if (attrs == null) setCustomTouchListener()
    }

    private fun setupParameters(a: TypedArray?) {
        if (a != null) {
            try {
                // The icon attribute must be a StateListDrawable so its image can follow the
                // checked state; a missing or different drawable throws here.
                val icon = a.getDrawable(R.styleable.ChatUiRadioItem_icon) as StateListDrawable
                findViewById<CheckableImageView>(R.id.ivIcon)
                    .apply {
                        setImageDrawable(icon)
                    }

                val text = a.getText(R.styleable.ChatUiRadioItem_android_text)
                findViewById<AppCompatTextView>(R.id.rBtnText)
                    .apply {
                        setText(text)
                    }
                findViewById<AppCompatTextView>(R.id.rBtnText)
                    .apply {
                        // The label keeps no saved state of its own; the checked state is saved by
                        // this view's onSaveInstanceState.
                        isSaveEnabled = false
                    }
            } finally {
                // Recycling in finally returns the TypedArray even when the cast above throws.
                a.recycle()
            }
        }
        // Runs whether or not attributes were read, so touch handling is always installed.
        setCustomTouchListener()
    }

    override fun addOnCheckChangeListener(onCheckedChangeListener: RadioCheckable.OnCheckedChangeListener) {
        mOnCheckedChangeListeners.add(onCheckedChangeListener)
    }

    override fun removeOnCheckChangeListener(onCheckedChangeListener: RadioCheckable.OnCheckedChangeListener) {
        mOnCheckedChangeListeners.remove(onCheckedChangeListener)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        mOnClickListener = l
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()

        return RadioItemState(
            superState,
            mChecked
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as RadioItemState

        super.onRestoreInstanceState(savedState)

        // Goes through setChecked, so listeners and child views update only if the restored value
        // differs.
        this.isChecked = savedState.checked
    }

    private fun setCustomTouchListener() {
        // Calls super to bypass this class's override, making TouchListener the view's real touch
        // listener.
        super.setOnTouchListener(TouchListener())
    }

    override fun setOnTouchListener(onTouchListener: View.OnTouchListener) {
        mOnTouchListener = onTouchListener
    }

    fun getOnTouchListener() = mOnTouchListener

    override fun isChecked(): Boolean = mChecked

    override fun toggle() {
        isChecked = !mChecked
    }

    /**
     * Only ever sets the item to checked, so pressing a checked item does not uncheck it, as with
     * a radio button.
     */
    private fun onTouchDown(motionEvent: MotionEvent) {
        isChecked = true
    }

    /**
     * ACTION_CANCEL reaches neither handler, so a cancelled gesture can leave the item checked
     * without reporting a click.
     */
    private fun onTouchUp(motionEvent: MotionEvent) {
        mOnClickListener?.onClick(this)
    }

    /**
     * Listeners are notified before the icon and label change.
     */
    override fun setChecked(checked: Boolean) {
        if (mChecked != checked) {
            mChecked = checked
            mOnCheckedChangeListeners.forEach {
                it.onCheckedChanged(this, mChecked)
            }
            findViewById<CheckableImageView>(R.id.ivIcon)
                .apply {
                    isChecked = mChecked
                }
            findViewById<AppCompatTextView>(R.id.rBtnText)
                .apply {
                    isSelected = mChecked
                }
        }
    }

    // Checks the item on press and reports a click on release, then forwards the event.
    inner class TouchListener : View.OnTouchListener {

        /**
         * Always returns true so the whole gesture, ACTION_UP included, reaches this listener; the
         * forwarded listener's return value is ignored.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    onTouchDown(event)
                }

                MotionEvent.ACTION_UP -> {
                    onTouchUp(event)
                }
            }
            mOnTouchListener?.onTouch(v, event)

            return true
        }
    }
}
