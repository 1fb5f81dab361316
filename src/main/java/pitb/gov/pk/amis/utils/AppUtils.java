/*
 * Static helpers for the app. They return a fixed fallback location, read device identifiers from
 * the telephony and Wi-Fi services, round numbers, give the straight-line distance in miles, ask
 * once for the display language, and open this app's system settings page. The only state involved
 * is the "language" shared-preferences file and the application context held in
 * AMISApplication.mContext, which gotoToSettings reads.
 */
package pitb.gov.pk.amis.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pitb.gov.pk.amis.AMISApplication;

public class AppUtils {

    //User Language Request
    private static final String KEY_LANGUAGE = "language";


    public static Location getDefaultLocation() {
        // A new Location is built on each call, so callers may change the result without affecting
        // later calls.
        Location defaultLocation = new Location("ASTP");
        defaultLocation.setLatitude(31.479189499999997);
        defaultLocation.setLongitude(74.34114);
        return defaultLocation;
    }

    public static String getIMEINumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        Log.v("W@@p", "fkfd" + telephonyManager.getDeviceId());
        return telephonyManager.getDeviceId();

    }

    public static double roundTwoDecimals(double d) {
        // 3.14159 gives "3.14". The # pattern drops trailing zeros, so 2.5 stays "2.5". English
        // symbols keep the decimal point that Double.valueOf reads, whatever the device's locale.
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return Double.valueOf(twoDForm.format(d));
    }

    public static String getDateTime() {
        Date date = Calendar.getInstance().getTime();
        return date.toString();
    }

    public static double getDistanceInMiles(double lat1, double lng1, double lat2, double lng2) {
        Location startPoint = new Location("point A");
        Location endPoint = new Location("point B");
        startPoint.setLatitude(lat1);
        startPoint.setLongitude(lng1);
        endPoint.setLatitude(lat2);
        endPoint.setLongitude(lng2);
        // distanceTo gives metres, as a float.
        double distance = startPoint.distanceTo(endPoint);
        // Converts metres to miles; for example, 1609.34 m × 0.000621371 ≈ 1.0, which then rounds
        // to 1.0 mile.
        distance = distance * 0.000621371;
        distance = round(distance, 1);
        return distance;

    }

    /**
     * function to round of the value to the given places.precision
     *
     * @param value
     * @param places
     * @return
     */
    private static double round(double value, int places) {
        // The factor is 10^places; round(2.46, 1) computes 24.6, Math.round gives 25, and dividing
        // by 10 returns 2.5.
        double d = (int) Math.pow(10, places);
        return (double) Math.round(value * d) / d;
    }

    public static String getLocalIpAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return Formatter.formatIpAddress(wifiInfo.getIpAddress());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static boolean isloadLanguageSettings(Context mContext, Activity activity, DialogInterface.OnClickListener onEnglishSelect, DialogInterface.OnClickListener onUrduSelect) {
        SharedPreferences languageSettings = mContext.getSharedPreferences(KEY_LANGUAGE, Context.MODE_PRIVATE);
        // A missing key reads as "false", so the dialog appears on first launch.
        String value = languageSettings.getString(KEY_LANGUAGE, "false");
        // The dialog is shown and the method returns false at once without waiting; the two
        // listeners handle the choice.
        if (value.equals("false")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Not cancelable, so the user must press one of the two buttons to dismiss it.
            builder.setCancelable(false);
            builder.setMessage("Select Language \u0632\u0628\u0627\u0646 \u0645\u0646\u062a\u062e\u0628 \u06a9\u0631\u06cc\u06ba");
            builder.setPositiveButton("English", onEnglishSelect);
            builder.setNegativeButton("\u0627\u0631\u062f\u0648", onUrduSelect);
            builder.show();
        } else {
            // Any stored value other than "false" counts as a language already chosen.
            return true;
        }
        return false;
    }

    public static void gotoToSettings() {
        try {
            Intent i = new Intent();
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            // Targets this app's own package through the application-wide context.
            i.setData(Uri.parse("package:" + AMISApplication.mContext.getPackageName()));
            // NEW_TASK is needed because the activity starts from the application context, not
            // from an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            AMISApplication.mContext.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }



}
