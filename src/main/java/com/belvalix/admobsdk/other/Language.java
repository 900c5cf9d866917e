package com.belvalix.admobsdk.other;

import android.app.Activity;

import com.belvalix.redadmobsdk.R;

/**
 * The library's texts in the device's language (English by default, Chinese under zh).
 */
public class Language {
	public static String prompt = "";
	public static String confirm = "";
	public static String cancel = "";
	public static String evaluateContent = "";
	public static String cbAwardPrefix = "";
	public static String cbHasPrefix = "";
	public static String cbNoHasSuffix = "";
	private static String awardUnitDiamond = "钻石";

	public static void init(Activity activity) {
		prompt = Other.getStringForId(R.string.prompt);
		confirm = Other.getStringForId(R.string.confirm);
		cancel = Other.getStringForId(R.string.cancel);
		evaluateContent = Other.getStringForId(R.string.evaluate_content);
		cbAwardPrefix = Other.getStringForId(R.string.cb_award_prefix);
		cbHasPrefix = Other.getStringForId(R.string.cb_has_prefix);
		cbNoHasSuffix = Other.getStringForId(R.string.cb_no_has_suffix);
		awardUnitDiamond = Other.getStringForId(R.string.award_unit_diamond);
	}

	/**
	 * The library's own unit "钻石" in the device's language; any other unit as given.
	 */
	public static String getAdAwardUnit(String unit) {
		return "钻石".equals(unit) ? awardUnitDiamond : unit;
	}
}
