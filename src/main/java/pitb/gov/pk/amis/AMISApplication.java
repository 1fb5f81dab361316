/*
 * On process start, records the application in static fields, initializes the Sugar ORM, seeds a
 * default location and builds one shared network manager with fixed timeout and retry settings.
 */
package pitb.gov.pk.amis;

import android.app.Application;
import android.location.Location;

import com.orm.SugarContext;

import pitb.gov.pk.amis.network.NetworkManager;
import pitb.gov.pk.amis.utils.AppUtils;

public class AMISApplication extends Application {

    public static AMISApplication mContext;
    public static NetworkManager mNetManager;
    public static Location mCurrentLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        initApplication();
    }

    private void initApplication(){
        // Assigned first because the network manager below is created from this reference.
        mContext = this;
        // Sugar ORM must be initialized before any record is read or saved.
        SugarContext.init(this);
        mCurrentLocation = AppUtils.getDefaultLocation();
        mNetManager = NetworkManager.getInstance(mContext,NetworkManager.REQUEST_TIMEOUT, NetworkManager.RETRY_COUNT);
    }
}
