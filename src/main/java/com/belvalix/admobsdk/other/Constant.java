package com.belvalix.admobsdk.other;

import java.util.HashMap;
import java.util.Map;

/**
 * The ids and settings that BananaIDCenter writes and the ad code reads.
 */
public class Constant {
	public static String id_adMobId = "";
	public static String id_InterstitialId = "";
	/** position -> AdMob interstitial id, one interstitial per position */
	public static Map<String, String> interstitialIdMap = new HashMap<String, String>();

	public static String id_facebookId = "";
	public static String id_facebookKey = "";

	public static String id_adColonyAppId = "";
	public static String id_adColonyZoneId = "";

	public static String id_chartBoostAppId = "";
	public static String id_chartBoostAppSignature = "";

	public static String id_inmobiId = "";
	public static String id_tapjoyId = "";

	public enum BannerType {
		am,
		fb,
		inmobi
	}

	public static BannerType bannerType = BannerType.am;

	/** 1 to 100: the chance in percent that an AdMob interstitial enters with a special animation */
	public static int specialInterstitialRate = 0;
	/** 1 to 5: which special animation, R.anim.in1 to in5 */
	public static int specialInterstitialType = 1;

	/** seconds between two sends of the position stats */
	public static int intervalTime_chartbootInfo = 3600;

	public static String key_launchNum = "launchNum";
}
