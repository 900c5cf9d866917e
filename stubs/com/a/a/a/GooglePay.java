// Stand-in for the game's Google Play billing library (billing is not rebuilt). It answers unpaid:
// pay() only logs the request, and no purchase finishes under it.
package com.a.a.a;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class GooglePay {
    /** the request code of the purchase flow's activity result */
    public static final int REQUEST_CODE = 10001;

    private static GooglePayListener listener;

    public static void init(Activity activity) {
        Log.v("GooglePay", "init " + activity);
    }

    public static void setListener(GooglePayListener payListener) {
        listener = payListener;
    }

    public static void pay(int index, String extInfo) {
        Log.v("GooglePay", "pay " + index + " " + extInfo);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE;
    }

    public static void onServerAddFinished(String productId) {
        Log.v("GooglePay", "onServerAddFinished " + productId);
    }
}
