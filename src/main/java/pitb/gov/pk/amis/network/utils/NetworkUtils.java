/*
 * Checks connectivity through ConnectivityManager's active network.
 */
package pitb.gov.pk.amis.network.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, as when the tests set it to null, gives false rather than an
        // exception.
        return networkInfo != null && networkInfo.isConnected();
    }
}
