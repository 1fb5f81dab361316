/*
 * The app's start here, with Robolectric as its host: it launches the manifest's launcher activity
 * against the stand-in market-data server, plays the user's part up to the dashboard and prints
 * what each screen shows. Run it with: mvn -q test -Dtest=Start
 */
package pitb.gov.pk.amis.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pitb.gov.pk.amis.R;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        MarketDataServer server = Host.startServer();
        try {
            Activity splash = Host.launch();
            Host.finishLogo(splash);
            Button english = splash.findViewById(R.id.btn_eng);
            Button urdu = splash.findViewById(R.id.btn_urdu);
            System.out.println("Splash: language buttons: " + english.getText() + " | " + urdu.getText());
            Host.answerPermissions(splash, PackageManager.PERMISSION_GRANTED);
            english.performClick();

            Activity dashboard = Host.next(splash);
            System.out.println("Dashboard: cities: " + rows(dashboard.findViewById(R.id.sp_point_from)));
            dashboard.findViewById(R.id.sp_point_to).performClick();
            AlertDialog commodities = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("Dashboard: commodities: " + rows((AdapterView<?>) shadowOf(commodities).getView()));
        } finally {
            server.stop();
        }
    }

    private static String rows(AdapterView<?> list) {
        Adapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.append(i == 0 ? "" : " | ").append(((TextView) adapter.getView(i, null, list)).getText());
        }
        return rows.toString();
    }
}
