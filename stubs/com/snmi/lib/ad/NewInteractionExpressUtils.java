// Stand-in for the ad service's interstitial ad: an ad service is not rebuilt; it shows no ad, only logs the request.
package com.snmi.lib.ad;

import android.app.Activity;
import android.util.Log;

public class NewInteractionExpressUtils {

    public static void showExpressAdByDay(Activity activity, int width, int height, boolean byDay) {
        Log.d("ad", "showExpressAdByDay " + width + "x" + height);
    }
}
