package pitb.gov.pk.amis.utils;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Builds the labels and header rows of the price tables.
 */
public class UIHelper {

    public void generateTableLabel(TextView textView, String label) {
        textView.setText(label);
    }

    /**
     * Adds one header row, a cell per label, each cell with the params at its position.
     */
    public void generateTableHeader(TableLayout tableLayout, TableRow.LayoutParams[] columnLayoutParam, boolean isBold, String[] labels) {
        TableRow row = new TableRow(tableLayout.getContext());
        for (int i = 0; i < labels.length; i++) {
            TextView cell = new TextView(tableLayout.getContext());
            cell.setText(labels[i]);
            cell.setGravity(Gravity.CENTER);
            cell.setTypeface(null, isBold ? Typeface.BOLD : Typeface.NORMAL);
            cell.setLayoutParams(columnLayoutParam[i]);
            row.addView(cell);
        }
        tableLayout.addView(row);
    }
}
