// Stand-in for the InMobi SDK: the callbacks of an interstitial.
package com.inmobi.monetization;

import java.util.Map;

public interface IMInterstitialListener {
    void onShowInterstitialScreen(IMInterstitial ad);

    void onLeaveApplication(IMInterstitial ad);

    void onInterstitialLoaded(IMInterstitial ad);

    void onInterstitialInteraction(IMInterstitial ad, Map<String, String> info);

    void onInterstitialFailed(IMInterstitial ad, IMErrorCode errorCode);

    void onDismissInterstitialScreen(IMInterstitial ad);
}
