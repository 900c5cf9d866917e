package com.belvalix.admobsdk;

/**
 * Handed in by the game through BananaCommonCenter.setAdmobListener.
 */
public interface AdmobListener {
	void onInterstitialAdClose();

	/** awardNum: the award the user earned, from an installed app or from Tapjoy points */
	void downloadFinished(int awardNum);

	void clickChartboostButton(String position);

	void onBannerAdClose();
}
