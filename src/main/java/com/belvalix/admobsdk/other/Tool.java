/*
 * Holds the activity the library works in, and offers logging that isLog switches on and off,
 * typed reads and writes on one private SharedPreferences file, an installed-package check, a
 * screen-fit scale and URL streams. Every method except log_v and getInputStreamForUrl reads the
 * static activity, so it has to be set first; the tests see BananaCommonCenter.init set it.
 */
package com.belvalix.admobsdk.other;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Logging, the key-value store in the activity's SharedPreferences, and device helpers.
 */
public class Tool {
	public static Activity activity;
	/**
	 * Off by default, so log_v prints nothing until the tests' BananaCommonCenter.setLogMode(true)
	 * turns it on.
	 */
	public static boolean isLog = false;

	public static void log_v(String tag, String msg) {
		if (isLog) {
			Log.v(tag, msg);
		}
	}

	private static SharedPreferences getPreferences() {
		return activity.getSharedPreferences("BananaSDK", Context.MODE_PRIVATE);
	}

	public static int getIntForKey(String key) {
		// A missing key reads as 0, "", 0L or false, so a value never written looks the same as a
		// stored default.
		return getPreferences().getInt(key, 0);
	}

	public static void putIntForKey(String key, int value) {
		// commit writes before it returns, so a read right after it sees the new value.
		getPreferences().edit().putInt(key, value).commit();
	}

	public static String getStringForKey(String key) {
		return getPreferences().getString(key, "");
	}

	public static void putStringForKey(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	public static long getLongForKey(String key) {
		return getPreferences().getLong(key, 0);
	}

	public static void putLongForKey(String key, long value) {
		getPreferences().edit().putLong(key, value).commit();
	}

	public static boolean getBooleanForKey(String key) {
		return getPreferences().getBoolean(key, false);
	}

	public static void putBooleanForKey(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}

	/**
	 * A copy that the caller may change; empty when nothing is stored.
	 */
	public static Set<String> getStringSetForKey(String key) {
		// Wrapping the result in a new HashSet keeps the caller's changes away from the set the
		// preferences hold.
		return new HashSet<String>(getPreferences().getStringSet(key, new HashSet<String>()));
	}

	/**
	 * null removes the set.
	 */
	public static void putStringSetForKey(String key, Set<String> set) {
		getPreferences().edit().putStringSet(key, set).commit();
	}

	/**
	 * Whether packageName is installed on this device.
	 */
	public static boolean checkAPP(String packageName) {
		try {
			// Flag 0 asks for no extra package details; the only thing that matters is whether the
			// lookup throws.
			activity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The factor that fits the design size whole into this screen.
	 */
	public static float getScale(int designW, int designH) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The smaller ratio keeps both sides of the design on screen: a 1080×1920 screen with a
		// 640×960 design gives 1.6875 for width and 2.0 for height, so the result is 1.6875.
		return Math.min((float) metrics.widthPixels / designW, (float) metrics.heightPixels / designH);
	}

	public static InputStream getInputStreamForUrl(String url) throws IOException {
		// The caller owns the returned stream and has to close it.
		return new URL(url).openStream();
	}
}
