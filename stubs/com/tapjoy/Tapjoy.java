// Stand-in for the Tapjoy SDK (an ad service, not rebuilt): connects when an id is given and keeps
// the user's points balance, which starts at 0; only a test sets it.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

/**
 * Keeps the connection state and the balance locally and answers every call synchronously, whereas
 * the real SDK asks its server and calls back later.
 */
public class Tapjoy {
    public static int balance = 0;
    private static boolean connected;

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags,
            TJConnectListener listener) {
        connected = !sdkKey.isEmpty();
        if (connected) {
            listener.onConnectSuccess();
        } else {
            listener.onConnectFailure();
        }
    }

    public static void onActivityStart(Activity activity) {
        Log.v("Tapjoy", "onActivityStart");
    }

    public static void onActivityStop(Activity activity) {
        Log.v("Tapjoy", "onActivityStop");
    }

    public static void trackPurchase(String productId, String currencyCode, double price, String campaignId) {
        Log.v("Tapjoy", "trackPurchase " + productId + " " + price + " " + currencyCode);
    }

    public static void showOffers() {
        Log.v("Tapjoy", "showOffers");
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        if (connected) {
            listener.onGetCurrencyBalanceResponse("points", balance);
        } else {
            listener.onGetCurrencyBalanceResponseFailure("not connected");
        }
    }

    public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
        if (!connected || amount > balance) {
            listener.onSpendCurrencyResponseFailure("cannot spend " + amount);
            return;
        }
        balance -= amount;
        listener.onSpendCurrencyResponse("points", balance);
    }
}
