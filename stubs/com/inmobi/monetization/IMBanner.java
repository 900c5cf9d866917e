// Stand-in for the InMobi SDK: a banner, a plain view of the banner size (slot 15, 320x50 dp)
// that turns orange once its ad has loaded (an id is given).
package com.inmobi.monetization;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class IMBanner extends View {
    private final String propertyId;
    private IMBannerListener listener;

    public IMBanner(Activity activity, String propertyId, int slotSize) {
        super(activity);
        this.propertyId = propertyId;
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
    }

    public void setIMBannerListener(IMBannerListener bannerListener) {
        listener = bannerListener;
    }

    public void loadBanner() {
        if (propertyId.isEmpty()) {
            if (listener != null) {
                listener.onBannerRequestFailed(this, IMErrorCode.NO_FILL);
            }
            return;
        }
        setBackgroundColor(Color.rgb(255, 140, 0));
        if (listener != null) {
            listener.onBannerRequestSucceeded(this);
        }
    }
}
