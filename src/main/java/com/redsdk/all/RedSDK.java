/*
 * Joins a game activity to the ad library and to billing. init sets the log mode, starts the
 * library (in test mode when asked), loads every network id from the app's string resources and
 * then starts the ads. The other methods pass lifecycle events, the banner offset and the billing
 * listener straight through.
 */
package com.redsdk.all;

import android.app.Activity;

import com.a.a.a.GooglePay;
import com.a.a.a.GooglePayListener;
import com.belvalix.admobsdk.BananaCommonCenter;
import com.belvalix.admobsdk.BananaIDCenter;
import com.cytetor.giftnowhere.glass.R;

import java.util.HashMap;

/**
 * Joins the game's activity to the ad library and to billing.
 */
public class RedSDK {

    /**
     * Starts the library with the app's ad ids (string resources).
     */
    public static void init(Activity activity, boolean isTestMode, boolean isLog) {
        BananaCommonCenter.setLogMode(isLog);
        if (isTestMode) {
            BananaCommonCenter.initTestMode(activity);
        } else {
            BananaCommonCenter.init(activity);
        }
        // Runs between init and initAd, so the ids are in place when initAd starts the networks.
        // The empty map gives no position its own AdMob interstitial id.
        BananaIDCenter.setID(activity.getString(R.string.admob_banner_id),
                activity.getString(R.string.admob_interstitial_id),
                new HashMap<String, String>(),
                activity.getString(R.string.adcolony_app_id),
                activity.getString(R.string.adcolony_zone_id),
                activity.getString(R.string.chartboost_app_id),
                activity.getString(R.string.chartboost_app_signature),
                activity.getString(R.string.facebook_banner_id),
                activity.getString(R.string.facebook_interstitial_id),
                activity.getString(R.string.inmobi_id),
                activity.getString(R.string.tapjoy_id));
        BananaCommonCenter.initAd();
    }

    public static void setBananaADViewBottomOffset(int offset, int designW, int designH) {
        BananaCommonCenter.setBananaADViewBottomOffset(offset, designW, designH);
    }

    public static void setGooglePayListener(GooglePayListener listener) {
        // Billing goes to GooglePay directly, not through the ad library.
        GooglePay.setListener(listener);
    }

    public static void onResume() {
        BananaCommonCenter.onResume();
    }

    public static void onPause() {
        BananaCommonCenter.onPause();
    }

    public static void onStart() {
        BananaCommonCenter.onStart();
    }

    public static void onStop() {
        BananaCommonCenter.onStop();
    }
}
