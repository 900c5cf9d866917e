// Stand-in for Facebook Audience Network: a banner, a plain view of the banner size that turns
// blue once its ad has loaded (an id is given).
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        if (placementId.isEmpty()) {
            if (listener != null) {
                listener.onError(this, new AdError("No fill"));
            }
            return;
        }
        setBackgroundColor(Color.rgb(59, 89, 152));
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }
}
