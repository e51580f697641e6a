/*
 * EditText subclass adding nothing; its two constructors let it be built in code or inflated from
 * layout XML.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of input_dialog.
 */
public class InputField extends EditText {
    public InputField(Context context) {
        super(context);
    }

    public InputField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
