// Stand-in for the InMobi SDK (an ad service, not rebuilt): its start.
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public class InMobi {
    public static void initialize(Activity activity, String propertyId) {
        Log.v("InMobi", "initialize " + propertyId);
    }
}
