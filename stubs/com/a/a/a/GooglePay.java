// Stand-in for the game's Google Play billing library (billing is not rebuilt). It answers unpaid:
// pay() only records the request, and no purchase finishes until a test calls markPaid().
package com.a.a.a;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.a.a.b.Purchase;

public class GooglePay {
    /** the request code of the purchase flow's activity result */
    public static final int REQUEST_CODE = 10001;

    private static GooglePayListener listener;
    private static int pendingIndex = -1;
    private static String pendingExtInfo;

    public static void init(Activity activity) {
        Log.v("GooglePay", "init " + activity);
    }

    public static void setListener(GooglePayListener payListener) {
        listener = payListener;
    }

    public static void pay(int index, String extInfo) {
        Log.v("GooglePay", "pay " + index + " " + extInfo);
        pendingIndex = index;
        pendingExtInfo = extInfo;
    }

    /** For tests only: the pending purchase is paid. */
    public static void markPaid() {
        if (pendingIndex >= 0) {
            Purchase purchase = new Purchase(String.valueOf(pendingIndex), pendingExtInfo);
            int index = pendingIndex;
            pendingIndex = -1;
            listener.googlePayFinished(index, purchase);
        }
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE;
    }

    public static void onServerAddFinished(String productId) {
        Log.v("GooglePay", "onServerAddFinished " + productId);
    }
}
