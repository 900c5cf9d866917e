// Stand-in for the InMobi SDK: the callbacks of a banner.
package com.inmobi.monetization;

import java.util.Map;

public interface IMBannerListener {
    void onShowBannerScreen(IMBanner ad);

    void onLeaveApplication(IMBanner ad);

    void onDismissBannerScreen(IMBanner ad);

    void onBannerRequestSucceeded(IMBanner ad);

    void onBannerRequestFailed(IMBanner ad, IMErrorCode errorCode);

    void onBannerInteraction(IMBanner ad, Map<String, String> params);
}
