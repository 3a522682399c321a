package com.selvevik.shareui.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** The filled (primary) button of a screen. */
class ButtonFillView(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs)
