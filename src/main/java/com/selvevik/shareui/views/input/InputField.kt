/*
 * An EditText whose getText is typed non-null, so callers can skip null checks.
 */
package com.selvevik.shareui.views.input

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A text field whose text is never null (an empty field holds an empty Editable). */
class InputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * The !! throws if the platform ever returns null.
     */
    override fun getText(): Editable = super.getText()!!
}
