/*
 * Robolectric tests of the start-up flow: application start, the animated logo, the first-run
 * language buttons, the READ_PHONE_STATE request, the sync POST to a local MarketDataServer, and
 * what the splash does when the sync fails or there is no network. Each test starts the server and
 * stops it afterwards; tests that need a failure stop it early or clear the active network. A
 * stored language preference marks a later run: it hides the language buttons and asks for the
 * permission straight after the logo.
 */
package pitb.gov.pk.amis.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import pitb.gov.pk.amis.AMISApplication;
import pitb.gov.pk.amis.R;
import pitb.gov.pk.amis.model.City;
import pitb.gov.pk.amis.model.Commodity;
import pitb.gov.pk.amis.stubs.Host;
import pitb.gov.pk.amis.stubs.MarketDataServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private MarketDataServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Uses commit rather than apply, so the preference is written before the launch reads it.
     */
    private void setLanguage(String language) {
        app.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("language", language).commit();
    }

    /**
     * Idles the main looper so the button's effects have run before the test goes on.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null active network makes NetworkUtils.isNetworkAvailable return false.
     */
    private void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void startRunsTheApplicationThenTheLauncherSplash() {
        // Launching runs the application first: it keeps the application context, creates the
        // network manager and an empty amis.db.
        Activity splash = Host.launch();

        assertTrue(splash instanceof SplashActivity);
        assertEquals(app, AMISApplication.mContext);
        assertNotNull(AMISApplication.mNetManager);
        assertEquals(0, City.count(City.class));
        assertTrue(app.getDatabasePath("amis.db").exists());
    }

    @Test
    public void firstRunShowsTheLanguageButtonsOnceTheLogoHasFinished() {
        Activity splash = Host.launch();
        View buttons = splash.findViewById(R.id.ll_check_language);
        // The buttons stay hidden until the logo animation ends, and on a first run the powered-by
        // row stays hidden.
        assertEquals(View.GONE, buttons.getVisibility());

        Host.finishLogo(splash);

        assertEquals(View.VISIBLE, buttons.getVisibility());
        assertNotNull(splash.findViewById(R.id.btn_eng).getAnimation());
        assertEquals(View.GONE, splash.findViewById(R.id.powerd_by_linear_layout).getVisibility());
    }

    @Test
    public void laterRunHidesTheButtonsAndShowsPoweredBy() {
        setLanguage("eng");
        Activity splash = Host.launch();
        Host.finishLogo(splash);

        assertEquals(View.GONE, splash.findViewById(R.id.ll_check_language).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.powerd_by_linear_layout).getVisibility());
    }

    @Test
    public void englishTapStoresTheLanguageAndSyncsThenOpensTheDashboard() {
        Activity splash = Host.launch();
        Host.finishLogo(splash);
        Host.answerPermissions(splash, PackageManager.PERMISSION_GRANTED);
        // A fixed device id, sent first in the sync body as imei, followed by dataver=1 and
        // further parameters.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        splash.findViewById(R.id.btn_eng).performClick();

        Activity dashboard = Host.next(splash);

        assertTrue(server.bodies.get(0).startsWith("imei=356938035643809&dataver=1&"));
        assertEquals("eng", app.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", null));
        assertTrue(dashboard instanceof DashBoardActivity);
        assertTrue(splash.isFinishing());
        List<City> cities = City.listAll(City.class);
        // Four cities: the placeholder with id 0 and "Select City", then the synced ones with
        // English and Urdu names; there are six commodities.
        assertEquals(4, cities.size());
        assertEquals(0, cities.get(0).getCityID1().intValue());
        assertEquals("Select City", cities.get(0).getCityName1());
        assertEquals("Lahore", cities.get(1).getCityName1());
        assertEquals("لاہور", cities.get(1).getCityNameUrdu1());
        assertEquals(6, Commodity.count(Commodity.class));
    }

    @Test
    public void laterRunAsksForThePermissionThenSyncsOverTheStoredData() {
        setLanguage("eng");
        // A city stored before the launch is gone after the sync, so the sync replaces the city
        // table instead of adding to it; Sugar maps the field cityName1 to the column CITY_NAME1.
        SugarRecord.saveInTx(new City(9, "Old", "پرانا"));
        Activity splash = Host.launch();
        Host.finishLogo(splash);
        // On a later run the permission is requested right after the logo, with no button tap.
        assertEquals(Arrays.asList(android.Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));

        Host.answerPermissions(splash, PackageManager.PERMISSION_GRANTED);

        assertTrue(Host.next(splash) instanceof DashBoardActivity);
        assertEquals(4, City.count(City.class));
        assertTrue(City.find(City.class, "CITY_NAME1 = ?", "Old").isEmpty());
    }

    @Test
    public void deniedPermissionOffersAllowOrDenyAndDenyClosesTheSplash() {
        Activity splash = Host.launch();
        Host.finishLogo(splash);
        // A denial shows an alert with the permission text and an Allow positive button; the
        // negative button finishes the splash.
        Host.answerPermissions(splash, PackageManager.PERMISSION_DENIED);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission), shadowOf(dialog).getMessage());
        assertEquals(app.getString(R.string.allow), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);

        assertTrue(splash.isFinishing());
    }

    @Test
    public void allowOpensTheAppSettingsAndALaterDenialAsksNoMore() {
        Activity splash = Host.launch();
        Host.finishLogo(splash);
        Host.answerPermissions(splash, PackageManager.PERMISSION_DENIED);

        click((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);

        // Allow opens the system app-details settings for this package and keeps the splash open.
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:pitb.gov.pk.amis", settings.getDataString());
        assertFalse(splash.isFinishing());

        // After one Allow, a second denial starts no activity.
        splash.findViewById(R.id.btn_eng).performClick();
        Host.answerPermissions(splash, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void syncFailureIsLoggedThenOffersRetryOrTheStoredCities() {
        // The server is stopped before the launch so every sync try fails; NetworkManager retries
        // and then reports the failure from its thread, which is why the test polls the log.
        server.stop();
        Activity splash = Host.launch();
        Host.finishLogo(splash);
        Host.answerPermissions(splash, PackageManager.PERMISSION_GRANTED);
        splash.findViewById(R.id.btn_eng).performClick();

        Host.waitFor(() -> ShadowLog.getLogsForTag("SplashActivity<Failure>").size() > 0);
        assertNull(shadowOf(splash).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.connect_to_internet), shadowOf(dialog).getMessage());

        // With a city stored, the positive button opens the dashboard on the stored data, and the
        // city count stays at 1.
        SugarRecord.saveInTx(new City(1, "Lahore", "لاہور"));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(Host.next(splash) instanceof DashBoardActivity);
        assertEquals(1, City.count(City.class));
    }

    @Test
    public void offlineStartWithStoredCitiesOpensTheDashboard() {
        setLanguage("eng");
        SugarRecord.saveInTx(new City(1, "Lahore", "لاہور"));
        // Offline with stored cities, the splash goes straight to the dashboard.
        goOffline();
        Activity splash = Host.launch();
        Host.finishLogo(splash);
        Host.answerPermissions(splash, PackageManager.PERMISSION_GRANTED);

        assertTrue(Host.next(splash) instanceof DashBoardActivity);
    }

    @Test
    public void offlineStartWithoutCitiesOffersRetryOrExit() {
        setLanguage("eng");
        goOffline();
        Activity splash = Host.launch();
        Host.finishLogo(splash);
        Host.answerPermissions(splash, PackageManager.PERMISSION_GRANTED);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.connect_to_internet), shadowOf(dialog).getMessage());
        // Offline with no cities, the splash shows both an alert and a toast; the positive button
        // shows a new alert and the negative one finishes the splash.
        assertEquals(app.getString(R.string.connect_to_internet), ShadowToast.getTextOfLatestToast());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowAlertDialog.getLatestDialog() != dialog);
        click((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }
}
