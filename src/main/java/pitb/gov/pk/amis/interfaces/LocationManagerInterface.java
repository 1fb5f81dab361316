/*
 * Callback receiving two fetched locations with one name for each; TAG is implicitly static final.
 */
package pitb.gov.pk.amis.interfaces;

import android.location.Location;

public interface LocationManagerInterface {
    String TAG = "LocationManagerInterface";
    void locationFetched(Location from, Location to, String name1, String name2);
}
