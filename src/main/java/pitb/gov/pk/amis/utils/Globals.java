package pitb.gov.pk.amis.utils;

import android.content.Context;

/**
 * The one holder of the running screen's context and the display's width in pixels.
 */
public class Globals {

    private static Globals mGlobals;
    public Context mContext;
    public int mScreenWidth;

    public static Globals getInstance(Context context) {
        if (mGlobals == null) {
            mGlobals = new Globals();
        }
        mGlobals.mContext = context;
        mGlobals.mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return mGlobals;
    }

    public static Globals getUsage() {
        return mGlobals;
    }
}
