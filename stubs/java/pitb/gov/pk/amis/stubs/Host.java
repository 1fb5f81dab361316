/*
 * Stand-in for the Android device: the host's and the user's part of running the app under
 * Robolectric. It starts activities as Android would, draws the logo's frames (Robolectric calls
 * no onDraw), answers permission requests, and runs the main looper and its clock while the app
 * waits on the stand-in market-data server.
 */
package pitb.gov.pk.amis.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.jaredrummler.android.widget.AnimatedSvgView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import pitb.gov.pk.amis.R;
import pitb.gov.pk.amis.constants.Constants;

public class Host {

    /**
     * Starts the stand-in market-data server and points Constants.BASE_URL and SUBMIT_DATA at it.
     */
    public static MarketDataServer startServer() throws IOException {
        MarketDataServer server = new MarketDataServer("stubs/market-data.json", Constants.BASE_URL, Constants.SUBMIT_DATA);
        Constants.BASE_URL = server.url(Constants.BASE_URL);
        Constants.SUBMIT_DATA = server.url(Constants.SUBMIT_DATA);
        return server;
    }

    /**
     * Launches the manifest's launcher activity.
     */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Draws the splash logo's frames until it has finished.
     */
    public static void finishLogo(Activity splash) {
        AnimatedSvgView logo = splash.findViewById(R.id.animated_svg_view);
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, logo.getWidth()), Math.max(1, logo.getHeight()), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            logo.draw(canvas);
            return logo.getState() == AnimatedSvgView.STATE_FINISHED;
        });
    }

    /**
     * Answers the activity's last permission request, in place of the system's dialog, with the
     * given result.
     */
    public static void answerPermissions(Activity activity, int result) {
        Intent dialog = shadowOf(activity).peekNextStartedActivity();
        if (dialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Runs the app until the activity starts another one, and starts that one.
     */
    public static Activity next(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return start(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds; fails after some ten
     * seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 2000) {
                throw new AssertionError("the app did not get there in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
