/*
 * Adapts Android's TextWatcher to optional lambdas, passing each of the three text events to its
 * stored callback when one is set.
 */
package app.widget

import android.text.Editable
import android.text.TextWatcher

class EditableTextWatcher : TextWatcher {

    private var afterTextChangedCallback: ((Editable?) -> Unit)? = null
    private var onTextChangedCallback: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var beforeTextChangedCallback: ((CharSequence?, Int, Int, Int) -> Unit)? = null

    /**
     * Replaces any earlier callback; it receives the Editable after each change, which may be null
     * per the TextWatcher signature.
     */
    fun onAfterTextChanged(c: (Editable?) -> Unit) {
        afterTextChangedCallback = c
    }

    override fun afterTextChanged(s: Editable?) {
        afterTextChangedCallback?.invoke(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeTextChangedCallback?.invoke(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChangedCallback?.invoke(s, start, before, count)
    }

}
