package com.belvalix.admobsdk;

/**
 * Handed in by the game through BananaCommonCenter.setAdmobCloseListener.
 */
public interface AdmobCloseListener {
	/** a clicked interstitial was closed */
	void interstitialAdClose();

	/** network: "admob", "facebook", "inmobi" or "chartboost" */
	void interstitialAdFail(String network, String position, boolean isFill);

	void interstitialAdShow(String position);
}
