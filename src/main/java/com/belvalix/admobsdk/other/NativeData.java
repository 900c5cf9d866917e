/*
 * Persists SDK bookkeeping through Tool's key-value calls: a set of packages waiting for install,
 * a set of ad positions with per-position click and download counters, timestamps for interval
 * checks, and per-package reward data. The set updates read, change and write back the whole set
 * inside synchronized methods, so two such updates do not interleave. getJSONArrayForPositionSet
 * drains the position counters into a report and clears the set.
 */
package com.belvalix.admobsdk.other;

import java.util.Date;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeData {
	/**
	 * Keys for the two stored sets; per-position and per-package values use the tag or package
	 * name plus a suffix such as "_click".
	 */
	public static String key_waitAppSet = "cb_waitAppSet";
	public static String key_adPositionSet = "cb_adPositionClickSet";

	/**
	 * Writes null for the key; what that leaves stored is up to Tool.
	 */
	public static void removeAllForAppSet(String key) {
		Tool.putStringSetForKey(key, null);
	}

	public static synchronized void removePackNameForAppSet(String key,String packName) {
		Set<String> set = Tool.getStringSetForKey(key);
		// Removing an absent name still rewrites the set.
		set.remove(packName);
		Tool.putStringSetForKey(key, set);
	}

	public static synchronized void addPackNameForAppSet(String key,String packName) {
		Set<String> set = Tool.getStringSetForKey(key);
		set.add(packName);
		Tool.putStringSetForKey(key, set);
	}

	public static Set<String> getAppSet(String key) {
		return Tool.getStringSetForKey(key);
	}

	
	/**
	 * Emits one {"tag","view","download"} object per position, where view is the "_click" counter.
	 * Each counter is reset to 0 as it is read, and the set is cleared after the loop. An
	 * exception mid-loop skips the clear and returns the objects built so far.
	 */
	public static synchronized JSONArray getJSONArrayForPositionSet() {
		JSONArray array = new JSONArray();
		JSONObject object;
		try {
			Set<String> positionSet = Tool.getStringSetForKey(key_adPositionSet);
			for(String tag:positionSet){
				object = new JSONObject();
				object.put("tag", tag);		
				Tool.log_v("sdk_dev", "tag:"+object.toString());
				
				int view = Tool.getIntForKey(tag+"_click");
				Tool.putIntForKey(tag+"_click", 0);
				object.put("view", view);
				Tool.log_v("sdk_dev", "view:"+object.toString());
				
				int download = Tool.getIntForKey(tag+"_download");
				Tool.putIntForKey(tag+"_download", 0);
				object.put("download", download);
				Tool.log_v("sdk_dev", "download:"+object.toString());
				
				array.put(object);
				Tool.log_v("sdk_dev", "array:"+array.toString());	
			}
			Tool.putStringSetForKey(key_adPositionSet, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * Adds the position (a duplicate is kept once) and increments its "_click" counter, for
	 * example from 2 to 3; the pre-increment makes the stored and logged value the new count.
	 */
	public static synchronized void addPositionClickSet(String position) {
		Set<String> set = Tool.getStringSetForKey(key_adPositionSet);
		set.add(position);
		Tool.putStringSetForKey(key_adPositionSet, set);
		
		int positionNum = Tool.getIntForKey(position+"_click");
		Tool.putIntForKey(position+"_click", ++positionNum);
		Tool.log_v("sdk_dev", "点击chartboot次数:"+positionNum);
	}
	
	/**
	 * Same as addPositionClickSet but for the "_download" counter, which awardCallBack raises on
	 * install.
	 */
	public static synchronized void addPositionDownloadSet(String position){
		Set<String> set = Tool.getStringSetForKey(key_adPositionSet);
		set.add(position);
		Tool.putStringSetForKey(key_adPositionSet, set);
		
		int positionNum = Tool.getIntForKey(position+"_download");
		Tool.putIntForKey(position+"_download", ++positionNum);
		Tool.log_v("sdk_dev", "下载chartboot次数:"+positionNum);
	}

	/**
	 * Stores the time in whole hours since the epoch, for example 7,200,000 ms becomes 2.
	 */
	public static void putTimeForApp(String string) {
		Date d = new Date();
		long longtime = d.getTime()/(1000*60*60);

		Tool.putLongForKey(string+"_time", longtime);
	}

	/**
	 * Overdue after more than 12 hours, so a stamp of 100 is overdue at 113 but not at 112; a
	 * clock set back before the stamp also counts as overdue.
	 */
	public static boolean isOverdueForApp(String string) {
		Date d = new Date();
		long newtime = d.getTime()/(1000*60*60);
		long oldtime = Tool.getLongForKey(string+"_time");
		if(newtime - oldtime > 12 || newtime < oldtime){
			return true;
		}
		return false;
	}
	
	/**
	 * Same scheme in whole seconds, paired with isOverdueForString.
	 */
	public static void putTimeForString(String key){
		Date d = new Date();
		long longtime = d.getTime()/(1000);

		Tool.putLongForKey(key+"_time", longtime);
	}
	
	/**
	 * True when more than sec seconds have passed or the clock went backwards; with sec 60, a
	 * stamp at 1000 is overdue from 1061.
	 */
	public static boolean isOverdueForString(String key,int sec){
		Date d = new Date();
		long newtime = d.getTime()/(1000);
		long oldtime = Tool.getLongForKey(key+"_time");
		Tool.log_v("sdk_dev", "key:"+key+"时间间隔:"+(newtime - oldtime));
		if(newtime - oldtime > sec || newtime < oldtime){
			return true;
		}
		return false;
	}

	public static void putAwardNumForApp(String packName, int awardNum) {
		Tool.putIntForKey(packName+"_awardNum", awardNum);
	}

	public static int getAwardNumForApp(String packName) {
		return Tool.getIntForKey(packName+"_awardNum");
	}

	public static void putAwardDescribeForApp(String packName,
			String awardDescribe) {
		Tool.putStringForKey(packName+"_awardDescribe", awardDescribe);
	}

	public static String getAwardDescribeForApp(String packName) {
		return Tool.getStringForKey(packName+"_awardDescribe");
	}
	/**
	 * Linear search; a null set from Tool gives false.
	 */
	public static Boolean isPackNameForAppSet(String key, String packName) {
		Set<String> set =  Tool.getStringSetForKey(key);

		if(set != null){
			for(String string:set){
				if(string.equals(packName)){
					return true;
				}
			}
		}
		return false;
	}

}
