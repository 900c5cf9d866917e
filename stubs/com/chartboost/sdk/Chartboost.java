// Stand-in for the Chartboost SDK (an ad service, not rebuilt): caches a location on request and shows it once.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

/**
 * Ads are cached with no network here: a location is cached if the app id is non-empty, and the
 * delegate is called back synchronously. The real SDK loads ads over the network and reports the
 * result later.
 */
public class Chartboost {
    private static String appId = "";
    private static ChartboostDelegate delegate;
    private static final Set<String> cached = new HashSet<String>();

    public static void startWithAppId(Activity activity, String id, String signature) {
        appId = id;
        cached.clear();
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void onCreate(Activity activity) {
        Log.v("Chartboost", "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.v("Chartboost", "onStart");
    }

    /** True when an ad on screen took the back press; a shown ad here is closed at once. */
    public static boolean onBackPressed() {
        Log.v("Chartboost", "onBackPressed");
        return false;
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void cacheInterstitial(String location) {
        if (delegate == null || !delegate.shouldRequestInterstitial(location)) {
            return;
        }
        if (appId.isEmpty()) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
        } else {
            cached.add(location);
            delegate.didCacheInterstitial(location);
        }
    }

    public static void showInterstitial(String location) {
        if (cached.contains(location) && delegate.shouldDisplayInterstitial(location)) {
            cached.remove(location);
            delegate.didDisplayInterstitial(location);
            new Handler(Looper.getMainLooper()).post(() -> {
                delegate.didCloseInterstitial(location);
                delegate.didDismissInterstitial(location);
            });
        }
    }
}
