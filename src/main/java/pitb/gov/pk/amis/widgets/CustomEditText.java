/*
 * An EditText set up as a table cell: its text is given at construction, and customiseEditText
 * applies layout params and editability.
 */
package pitb.gov.pk.amis.widgets;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TableRow;

import pitb.gov.pk.amis.R;

/**
 * A table cell that holds one value.
 */
public class CustomEditText extends EditText {

    public CustomEditText(String text, Context context) {
        super(context);
        setText(text);
    }

    public void customiseEditText(TableRow.LayoutParams param, boolean isEditable, Context context) {
        setLayoutParams(param);
        setFocusable(isEditable);
        setCursorVisible(isEditable);
        // A read-only cell also gets no input type and no key listener, so no soft keyboard opens
        // and keys change nothing.
        if (!isEditable) {
            setInputType(InputType.TYPE_NULL);
            setKeyListener(null);
        }
        setBackgroundColor(context.getResources().getColor(R.color.row_body_background_even));
        setTextColor(context.getResources().getColor(R.color.row_body_text));
    }
}
