/*
 * Tests the detail screen on its own. Each test sets the language preference, parses a
 * hand-written answer with Gson into Response, saves its current-date and selected-date rows with
 * Sugar, and then builds DetailActivity and reads the children of linearLayout_details. Child 0 is
 * the city name, 1 the current-date label, 2 that date's table, 3 the selected-date label and 5
 * the selected-date table.
 */
package pitb.gov.pk.amis.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orm.SugarRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pitb.gov.pk.amis.R;
import pitb.gov.pk.amis.model.Response;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Single-quoted JSON templates, which Gson's lenient parsing accepts; the placeholders are the
     * English name, the Urdu name and the price.
     */
    private static final String CURRENT = "{'CityName':'Lahore','CityNameUrdu':'لاہور','Date':'12/16/2026',"
            + "'CommodityName':'%s','CommodityNameUrdu':'%s','CurrentPrice':%d}";
    private static final String SELECTED = "{'Date':'12/15/2026','CommodityName':'%s','CommodityNameUrdu':'%s',"
            + "'SelectedPrice':%d,'Quantity':40,'Unit':'Kg','UnitUrdu':'کلو'}";

    private DetailActivity detail;

    /**
     * Stores an answer as the price query does, then opens the detail screen in the language.
     */
    private LinearLayout open(String language, String current, String selected) {
        // commit writes synchronously, so BaseActivity reads this language in onCreate.
        RuntimeEnvironment.getApplication().getSharedPreferences("language", Context.MODE_PRIVATE).edit()
                .putString("language", language).commit();
        // An empty selected string yields an empty selecteddate array.
        Response response = new Gson().fromJson("{'responsedata':{'currentdate':[" + current + "],'selecteddate':[" + selected + "]}}", Response.class);
        SugarRecord.saveInTx(response.getResponsedata().getCurrentdate());
        SugarRecord.saveInTx(response.getResponsedata().getSelecteddate());
        detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        return detail.findViewById(R.id.linearLayout_details);
    }

    /**
     * Row 0 is the header; each TableRow child is a TextView cell.
     */
    private static List<String> cells(TableLayout table, int row) {
        List<String> cells = new ArrayList<>();
        TableRow tableRow = (TableRow) table.getChildAt(row);
        for (int i = 0; i < tableRow.getChildCount(); i++) {
            cells.add(((TextView) tableRow.getChildAt(i)).getText().toString());
        }
        return cells;
    }

    private static String text(LinearLayout details, int child) {
        return ((TextView) details.getChildAt(child)).getText().toString();
    }

    @Test
    public void englishTablesRunNameQuantityPriceAndShowNotAvailableForZero() {
        // Rice's current price is 0 and is shown as "Not available"; the quantity "40 (Kg)" in
        // today's table can only come from the selected-date rows, since Currentdate has no
        // quantity or unit.
        LinearLayout details = open("eng", String.format(CURRENT, "Wheat", "گندم", 3950) + "," + String.format(CURRENT, "Rice", "چاول", 0),
                String.format(SELECTED, "Wheat", "گندم", 3900) + "," + String.format(SELECTED, "Rice", "چاول", 5200));

        assertEquals("Lahore", text(details, 0));
        assertEquals("Current Date : 12/16/2026", text(details, 1));
        TableLayout today = (TableLayout) details.getChildAt(2);
        assertEquals(Arrays.asList("Commodity", "Quantity", "Price"), cells(today, 0));
        assertEquals(Arrays.asList("Wheat", "40 (Kg)", "Rs. 3950"), cells(today, 1));
        assertEquals(Arrays.asList("Rice", "40 (Kg)", "Not available"), cells(today, 2));
        assertEquals("Selected Date : 12/15/2026", text(details, 3));
        TableLayout chosen = (TableLayout) details.getChildAt(5);
        assertEquals(Arrays.asList("Rice", "40 (Kg)", "Rs. 5200"), cells(chosen, 2));
        assertEquals(View.VISIBLE, chosen.getVisibility());

        // The back control finishes the screen.
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void urduTablesRunPriceQuantityNameInUrdu() {
        // In Urdu the columns run price, quantity, name, and a selected price of 0 shows as the
        // Urdu not-available text.
        LinearLayout details = open("ur", String.format(CURRENT, "Wheat", "گندم", 3950), String.format(SELECTED, "Wheat", "گندم", 0));

        assertEquals("لاہور", text(details, 0));
        TableLayout today = (TableLayout) details.getChildAt(2);
        assertEquals(Arrays.asList("قیمت", "مقدار", "جنس"), cells(today, 0));
        assertEquals(Arrays.asList("3950 روپے", "40 (کلو)", "گندم"), cells(today, 1));
        assertEquals(Arrays.asList("دستیاب نہیں", "40 (کلو)", "گندم"), cells((TableLayout) details.getChildAt(5), 1));
    }

    @Test
    public void todaysTableIsHiddenWithoutSelectedDateRows() {
        // With no selected-date rows only three children exist, and all but the city name are
        // hidden.
        LinearLayout details = open("eng", String.format(CURRENT, "Wheat", "گندم", 3950), "");

        assertEquals(3, details.getChildCount());
        assertEquals(View.VISIBLE, details.getChildAt(0).getVisibility());
        assertEquals(View.GONE, details.getChildAt(1).getVisibility());
        assertEquals(View.GONE, details.getChildAt(2).getVisibility());
    }
}
