/*
 * Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from the
 * layout fragment_input_phone (the plugin does not load in this build).
 */
package kotlinx.android.synthetic.main.fragment_input_phone

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selvevik.feature.auth.R

/**
 * Throws without a view; the plugin's accessors give null then.
 */
val Fragment.etPhoneNumber: EditText get() = requireView().findViewById(R.id.etPhoneNumber)

val Fragment.btnSendPhone: Button get() = requireView().findViewById(R.id.btnSendPhone)

val Fragment.spCodeSelector: TextView get() = requireView().findViewById(R.id.spCodeSelector)
