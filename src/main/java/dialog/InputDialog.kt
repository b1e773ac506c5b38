package dialog

import android.content.Context
import android.widget.EditText
import android.widget.FrameLayout

/** The content of the board name dialogs: one text field, filled with the given name. */
class InputDialog(context: Context, name: String? = null) : FrameLayout(context) {

    class Binding(val editText: EditText)

    val binding: Binding? = Binding(EditText(context).apply {
        setSingleLine()
        setText(name)
    })

    init {
        addView(binding?.editText)
    }
}
