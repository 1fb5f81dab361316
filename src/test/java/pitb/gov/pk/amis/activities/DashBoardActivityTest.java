/*
 * Robolectric tests of the dashboard, reached along the path a user takes. Each test starts a
 * local MarketDataServer, launches the splash, finishes its logo, grants the phone permission and
 * taps English, so the sync has filled the cities and commodities before the dashboard opens. The
 * tests drive the city Spinner, the CustomSpinnerMultiSelect dialog, the date picker and the
 * submit button. They then check dialogs, toasts, logs, Sugar rows and the next started activity.
 * The helpers run the main looper after each click so that posted work has run before any
 * assertion.
 */
package pitb.gov.pk.amis.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import pitb.gov.pk.amis.BaseActivity;
import pitb.gov.pk.amis.R;
import pitb.gov.pk.amis.model.City;
import pitb.gov.pk.amis.model.Currentdate;
import pitb.gov.pk.amis.model.Selecteddate;
import pitb.gov.pk.amis.stubs.Host;
import pitb.gov.pk.amis.stubs.MarketDataServer;
import pitb.gov.pk.amis.widgets.CustomSpinnerMultiSelect;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    private MarketDataServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    private DashBoardActivity dashboard;

    @Before
    public void openDashboard() throws Exception {
        // Started before the launch because the English tap below sends the sync request;
        // stopServer stops it after every test.
        server = Host.startServer();
        Activity splash = Host.launch();
        Host.finishLogo(splash);
        Host.answerPermissions(splash, PackageManager.PERMISSION_GRANTED);
        splash.findViewById(R.id.btn_eng).performClick();
        dashboard = (DashBoardActivity) Host.next(splash);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs every task already queued on the main looper, including callbacks that NetworkManager
     * has already posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * DatePickerDialog extends AlertDialog, so this one cast serves both the list dialogs and the
     * date dialog.
     */
    private static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    /**
     * Position 0 is the "Select City" row; idling runs any work the selection queued.
     */
    private void pickCity(int position) {
        ((Spinner) dashboard.findViewById(R.id.sp_point_from)).setSelection(position);
        idle();
    }

    /**
     * Opens the commodity dialog, taps the rows at the given positions and returns the dialog.
     */
    private AlertDialog tapCommodities(int... positions) {
        dashboard.findViewById(R.id.sp_point_to).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) shadowOf(dialog).getView();
        // Each tap toggles its row, so a position given twice ends unchecked.
        for (int position : positions) {
            shadowOf(list).performItemClick(position);
        }
        return dialog;
    }

    private void pickDate(int year, int month, int day) {
        dashboard.findViewById(R.id.date_picker).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based: (2026, 11, 15) is shown as "12/15/2026".
        dialog.getDatePicker().updateDate(year, month, day);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Chooses the city, confirms the commodities with OK, then sets a day in December 2026.
     */
    private void fillForm(int city, int day, int... commodities) {
        pickCity(city);
        click(tapCommodities(commodities), DialogInterface.BUTTON_POSITIVE);
        pickDate(2026, 11, day);
    }

    private String latestAlertMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    private void submit() {
        dashboard.findViewById(R.id.bt_submit).performClick();
        idle();
    }

    @Test
    public void formShowsCitiesAndTakesCommoditiesAndDate() {
        Spinner cities = dashboard.findViewById(R.id.sp_point_from);
        assertEquals("Select City", ((TextView) cities.getAdapter().getView(0, null, cities)).getText());
        assertEquals("Lahore", ((TextView) cities.getAdapter().getDropDownView(1, null, cities)).getText());
        CustomSpinnerMultiSelect commodities = dashboard.findViewById(R.id.sp_point_to);
        assertEquals(0, commodities.JsonIds().length());

        // Rows 1 and 2 stay checked and row 3, tapped twice, ends unchecked, which gives two
        // commodities.
        AlertDialog dialog = tapCommodities(1, 2, 3, 3);
        ListView list = (ListView) shadowOf(dialog).getView();
        assertTrue(((CheckedTextView) list.getChildAt(2)).isChecked());
        assertFalse(((CheckedTextView) list.getChildAt(3)).isChecked());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2 Commodities Selected", commodities.getText().toString());
        // Re-initialising with a copy of the original items keeps the shown selection count.
        commodities.initData_2(new ArrayList<>(commodities.getArrayListOriginalItems()), "none");
        assertEquals("2 Commodities Selected", commodities.getText().toString());

        pickDate(2026, 11, 15);
        assertEquals("12/15/2026", ((EditText) dashboard.findViewById(R.id.date_picker)).getText().toString());
        assertEquals("12/15/2026", DashBoardActivity.dateSelected);
    }

    @Test
    public void okWithNoCommodityReopensTheDialog() {
        AlertDialog dialog = tapCommodities();
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void submitChecksCityThenTooManyThenNoCommodityThenDate() {
        // dateSelected is static and can keep a value from an earlier test, so it is cleared here
        // to make sure the date check is reached with no date.
        DashBoardActivity.dateSelected = "";
        submit();
        assertEquals(app.getString(R.string.city_error_text), latestAlertMessage());

        pickCity(1);
        // Six commodities exceed what submit accepts, so this alert comes before the
        // empty-selection check.
        click(tapCommodities(1, 2, 3, 4, 5, 6), DialogInterface.BUTTON_POSITIVE);
        submit();
        assertEquals(app.getString(R.string.commodoities_error_text), latestAlertMessage());

        // After this dialog closes with the negative button, submit finds no commodity chosen.
        click(tapCommodities(1, 2, 3, 4, 5, 6), DialogInterface.BUTTON_NEGATIVE);
        submit();
        assertEquals(app.getString(R.string.commodities_error_text_no_selection), latestAlertMessage());

        // With one commodity the commodity checks pass and only the empty date remains.
        click(tapCommodities(1), DialogInterface.BUTTON_POSITIVE);
        submit();
        assertEquals(app.getString(R.string.date_error_no_selection), latestAlertMessage());
    }

    @Test
    public void submitFetchesThePricesAndOpensTheDetailThenResetsTheForm() {
        // Lahore, 15 December 2026, commodities 1 and 2.
        fillForm(1, 15, 1, 2);
        submit();

        Activity detail = Host.next(dashboard);
        assertTrue(detail instanceof DetailActivity);
        // The answer is kept in the Sugar tables: the current-date rows carry 16 December and the
        // selected-date rows carry the asked 15 December.
        List<Currentdate> current = Currentdate.listAll(Currentdate.class);
        List<Selecteddate> selected = Selecteddate.listAll(Selecteddate.class);
        assertEquals(2, current.size());
        assertEquals("Lahore", current.get(0).getCityName());
        assertEquals("12/16/2026", current.get(0).getDate());
        assertEquals(3950, current.get(0).getCurrentPrice().intValue());
        assertEquals("Rice", current.get(1).getCommodityName());
        assertEquals(5300, current.get(1).getCurrentPrice().intValue());
        assertEquals("12/15/2026", selected.get(0).getDate());
        assertEquals(3900, selected.get(0).getSelectedprice().intValue());
        assertEquals(5200, selected.get(1).getSelectedprice().intValue());
        assertEquals(40, selected.get(1).getQuantity().intValue());

        // A successful query resets the form: the date is cleared in the field and in the static,
        // and the city goes back to the placeholder.
        assertEquals("", DashBoardActivity.dateSelected);
        assertEquals("", ((EditText) dashboard.findViewById(R.id.date_picker)).getText().toString());
        assertEquals(0, ((Spinner) dashboard.findViewById(R.id.sp_point_from)).getSelectedItemPosition());
    }

    @Test
    public void refusedQueryClosesTheLoaderAndKeepsTheForm() {
        // A fresh dashboard is built after saving an extra city, so the spinner lists it at
        // position 4, after the placeholder and the three synced cities; the server refuses this
        // query with HTTP 400.
        SugarRecord.saveInTx(new City(99, "Nowhere", "کہیں نہیں"));
        dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        fillForm(4, 16, 1);
        submit();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader instanceof ProgressDialog);

        // The failure comes back from NetworkManager's thread, so the test polls until the loader
        // is dismissed.
        Host.waitFor(() -> !loader.isShowing());
        // NetworkManager reports e.toString(), text such as "java.io.IOException: HTTP 400 Bad
        // Request", which is why only a contains check is made.
        assertTrue(ShadowLog.getLogsForTag("<Failure>").get(0).msg.contains("HTTP 400"));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        // The form is kept on failure: the date and the chosen city stay.
        assertEquals("12/16/2026", DashBoardActivity.dateSelected);
        assertEquals(4, ((Spinner) dashboard.findViewById(R.id.sp_point_from)).getSelectedItemPosition());
    }

    @Test
    public void offlineQueryOffersRetryOrExit() {
        fillForm(1, 16, 1);
        // Going offline after the form is filled means only submit's connectivity check sees the
        // null network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit();

        assertEquals(app.getString(R.string.connect_to_internet), latestAlertMessage());
        assertEquals(app.getString(R.string.submit_data_), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void urduMenuItemRestartsThroughTheSplashInUrdu() {
        // Runs queued main-thread work before the toolbar menu is used.
        idle();
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.language_urdu_option_menu, 0);

        // The Urdu item stores "ur", finishes the dashboard and starts the splash, which, with a
        // stored language, goes on to a new dashboard after its logo.
        assertEquals("ur", app.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", null));
        assertTrue(dashboard.isFinishing());
        Activity splash = Host.next(dashboard);
        assertTrue(splash instanceof SplashActivity);
        Host.finishLogo(splash);
        DashBoardActivity urdu = (DashBoardActivity) Host.next(splash);

        // BaseActivity read "ur" in onCreate, so Urdu resources and the Urdu names of cities and
        // commodities are shown.
        assertEquals("ur", BaseActivity.Language);
        assertEquals("جمع کریں", ((TextView) urdu.findViewById(R.id.bt_submit)).getText().toString());
        Spinner cities = urdu.findViewById(R.id.sp_point_from);
        assertEquals("لاہور", ((TextView) cities.getAdapter().getView(1, null, cities)).getText());
        CustomSpinnerMultiSelect commodities = urdu.findViewById(R.id.sp_point_to);
        assertEquals("اجناس منتخب کریں", commodities.getText().toString());
        assertEquals("گندم", commodities.getArrayListOriginalItems().get(1).item.item_name);
    }
}
