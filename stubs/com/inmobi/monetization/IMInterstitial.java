// Stand-in for the InMobi SDK: an interstitial that loads when it has an id and, when shown, is
// shown and dismissed at once.
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class IMInterstitial {
    private final String propertyId;
    private IMInterstitialListener listener;
    private boolean loaded;

    public IMInterstitial(Activity activity, String propertyId) {
        this.propertyId = propertyId;
    }

    public void setIMInterstitialListener(IMInterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public void loadInterstitial() {
        loaded = !propertyId.isEmpty();
        if (loaded) {
            listener.onInterstitialLoaded(this);
        } else {
            listener.onInterstitialFailed(this, IMErrorCode.NO_FILL);
        }
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onShowInterstitialScreen(this);
            new Handler(Looper.getMainLooper()).post(() -> listener.onDismissInterstitialScreen(this));
        }
    }
}
