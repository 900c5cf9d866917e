// Stand-in for Google Mobile Ads: a banner, a plain view of the banner size that turns green once
// its ad has loaded (an id is given).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * This is a plain View, not a ViewGroup as in the real SDK. loadAd answers at once, and an unset
 * unit id gives a no-fill callback instead of throwing.
 */
public class AdView extends View {
    private String adUnitId = "";
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId.isEmpty()) {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
            return;
        }
        setBackgroundColor(Color.rgb(52, 168, 83));
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void pause() {
        Log.v("AdView", "pause");
    }

    public void resume() {
        Log.v("AdView", "resume");
    }

    public void destroy() {
        Log.v("AdView", "destroy");
    }
}
