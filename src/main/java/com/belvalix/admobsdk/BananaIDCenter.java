/*
 * Holds ad-network IDs with per-network presence flags, and tracks app installs that follow ad
 * clicks so the user can be rewarded. setValueForJSONObject takes a clicked link. A market link
 * yields a package name, which is stored in a wait set along with its ad position, reward count
 * and unit. An http(s) link is fetched on a background thread whose redirect handler feeds the
 * first market redirect back into the same method. checkUserTask starts one polling thread that
 * rewards installed packages from the wait set, and request_positionInfo reports per-position
 * click and install counts at most once per configured interval.
 */
package com.belvalix.admobsdk;

import android.app.Activity;

import com.belvalix.admobsdk.other.Constant;
import com.belvalix.admobsdk.other.HttpRequest;
import com.belvalix.admobsdk.other.Language;
import com.belvalix.admobsdk.other.NativeData;
import com.belvalix.admobsdk.other.Tool;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class BananaIDCenter{


	/**
	 * Supplies the package name for the position report, which reads it on a worker thread; while
	 * it is null that thread's attempt ends in its catch block.
	 */
	public static Activity mActivity = null;


	/**
	 * Shared generator for the percentage roll in isSpecialInterstitial.
	 */
	public static Random mRandom = new Random();

	/**
	 * Keys for the two flag maps below, one per ad network whose IDs setID checks.
	 */
	public enum AdIdType{
		fackbookId,
		fackbookKey,
		chartBoost,
		adColony,
		inmobi,
		tapjoy
	}


	/**
	 * Filled by setID: true when that network's required IDs are all non-empty.
	 */
	public static Map<AdIdType, Boolean> adIdIsExistMap = new HashMap<AdIdType, Boolean>();
	/**
	 * Written and read only through setIsRequestSucceed and getIsRequestSucceed; a type never set
	 * reads as false.
	 */
	public static Map<AdIdType, Boolean> IsRequestSucceedMap = new HashMap<AdIdType, Boolean>();
	public static void init(){
		BananaCommonCenter.isAdDeploy[0]=true;
	}


	/**
	 * Rolls 1..100 and returns true when the roll is at most the rate, so a rate of 30 is true for
	 * 30 of the 100 equally likely rolls; a rate of 0 or less is never true and 100 or more always
	 * is.
	 */
	public static boolean isSpecialInterstitial() {
		int num = mRandom.nextInt(100)+1;
		if(num<=Constant.specialInterstitialRate){
			return true;
		}
		return false;
	}

	public static void setSpecialInterstitialRate(int rate) {
		Constant.specialInterstitialRate = rate;
	}


	public static void setSpecialInterstitialType(int type) {
		Constant.specialInterstitialType = type;

	}

	/**
	 * Matches case-insensitively; any other string, such as "ad", leaves the current banner type
	 * unchanged.
	 */
	public static void setbannerType(String string) {
		if(string.equalsIgnoreCase("fb")){
			Constant.bannerType = Constant.BannerType.fb;
		}else if(string.equalsIgnoreCase("am")){
			Constant.bannerType = Constant.BannerType.am;
		}else if(string.equalsIgnoreCase("im")){
			Constant.bannerType = Constant.BannerType.inmobi;
		}
	}

	/**
	 * Stores every ID into Constant, then derives the presence flags. fackbookId and fackbookKey
	 * are flagged separately, chartBoost and adColony need both of their values non-empty, and
	 * inmobi and tapjoy need one. For example, chartBoostAppId "x" with an empty signature flags
	 * chartBoost as absent. The compared arguments must not be null, since each is tested with
	 * equals("").
	 */
	public static void setID(String admobAdId,String admobInterstitialAdId, Map<String, String> admobInterstitialAdIdMap,String adColonyAppId,String adColonyZoneId,String chartBoostAppId,String chartBoostAppSignature,String fackbookId,String fackbookKey,String inmobiId,String tapjoyId) {
		Constant.id_adMobId = admobAdId;
		Constant.id_InterstitialId = admobInterstitialAdId;
		Constant.interstitialIdMap = admobInterstitialAdIdMap;

		Constant.id_facebookId = fackbookId;
		Constant.id_facebookKey = fackbookKey;

		Constant.id_adColonyAppId = adColonyAppId;
		Constant.id_adColonyZoneId = adColonyZoneId;

		Constant.id_chartBoostAppId = chartBoostAppId;
		Constant.id_chartBoostAppSignature = chartBoostAppSignature;

		Constant.id_inmobiId = inmobiId;
		Constant.id_tapjoyId = tapjoyId;


		boolean isIdExist = !fackbookId.equals("");
		setIsExistForAdIdType(AdIdType.fackbookId, isIdExist);

		isIdExist = !fackbookKey.equals("");
		setIsExistForAdIdType(AdIdType.fackbookKey, isIdExist);

		if(!chartBoostAppId.equals("") && !chartBoostAppSignature.equals("")){
			setIsExistForAdIdType(AdIdType.chartBoost, true);
		}else{
			setIsExistForAdIdType(AdIdType.chartBoost, false);
		}

		if(!adColonyAppId.equals("") && !adColonyZoneId.equals("")){
			setIsExistForAdIdType(AdIdType.adColony, true);
		}else{
			setIsExistForAdIdType(AdIdType.adColony, false);
		}

		if(inmobiId.equals("")){
			setIsExistForAdIdType(AdIdType.inmobi, false);
		}else{
			setIsExistForAdIdType(AdIdType.inmobi, true);
		}

		if(tapjoyId.equals("")){
			setIsExistForAdIdType(AdIdType.tapjoy, false);
		}else{
			setIsExistForAdIdType(AdIdType.tapjoy, true);
		}

	}


	/**
	 * A type that setID never reached reads as false rather than null.
	 */
	public static boolean getIsExistForAdIdType(AdIdType adIdType) {
		Boolean isExist = adIdIsExistMap.get(adIdType);
		if(isExist == null){
			return false;
		}else{
			return isExist;
		}
	}

	public static void setIsExistForAdIdType(AdIdType adIdType,boolean isExist) {
		adIdIsExistMap.put(adIdType,isExist);
	}


	/**
	 * Same null-as-false lookup as getIsExistForAdIdType, applied to the request-result map.
	 */
	public static boolean getIsRequestSucceed(AdIdType adIdType) {
		Boolean isRequestSucceed = IsRequestSucceedMap.get(adIdType);
		if(isRequestSucceed == null){
			return false;
		}else{
			return isRequestSucceed;
		}
	}

	public static void setIsRequestSucceed(AdIdType adIdType,boolean isRequestSucceed) {
		IsRequestSucceedMap.put(adIdType,isRequestSucceed);
	}


	/**
	 * Stays set once started, so later calls to checkUserTask return without starting a second
	 * polling thread.
	 */
	private static Thread thread_checkUserTask = null;
	protected static void checkUserTask() {
		Tool.log_v("sdk_dev", "checkUserTask");
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Runs without an exit; an interrupt during the sleep is only printed and the loop
				// goes on.
				while(true){
					Tool.log_v("sdk_dev", "检查是否有下载完成的app_cb(二十秒钟一次)");
					try {
						Thread.sleep(20000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					BananaCommonCenter.spendTapPoints();
					Set<String> waitAppSet = NativeData.getAppSet(NativeData.key_waitAppSet);
					// The break rewards at most one package per pass, so with two installed
					// packages waiting, the second is rewarded on the next pass twenty seconds
					// later.
					for(String packName:waitAppSet){
						if(Tool.checkAPP(packName)){
							awardCallBack(packName);
							break;
						}
					}
				}
			}
		};
		if(thread_checkUserTask == null){
			thread_checkUserTask = new Thread(runnable);
			thread_checkUserTask.start();	
		}
	}

	/**
	 * The dialog and downloadFinished callback need a listener, but the package still leaves the
	 * wait set and its position's download count still rises without one, so each install is
	 * counted once. The reward number and unit come from the keys setValueForJSONObject wrote for
	 * this package.
	 */
	private static void awardCallBack(String packName) {
		if (BananaCommonCenter.mAdmobListener != null) {

			int num = Tool.getIntForKey(packName+"_awardNum");
			String unit = Tool.getStringForKey(packName+"_awardUnit");
			BananaCommonCenter.cb_AwardDialog(Language.cbAwardPrefix+" "+num+" "+unit);
			BananaCommonCenter.mAdmobListener.downloadFinished(num);
		}
		NativeData.removePackNameForAppSet(NativeData.key_waitAppSet,packName);
		String tag = Tool.getStringForKey(packName+"_position");
		NativeData.addPositionDownloadSet(tag);
	}


	/**
	 * Returns at once when getAdAwardNum reports -1, so no click is tracked then.
	 */
	public static void setValueForJSONObject(String sObject) {
		int adAwardNum = BananaCommonCenter.getAdAwardNum();
		if(adAwardNum == -1){
			return;
		}
		Tool.log_v("sdk_dev", "setValueForJSONObject");

		//market链接直接取出包名，http链接先跟随重定向再处理
		if(sObject.contains("market:")){
			if(sObject.contains("=")){
				String[] array = sObject.split("=");
				String packName = array[1];
				if(packName.contains("&")){
					array = packName.split("&");
					packName = array[0];
				}
				sObject = packName;
			}
		}else if(sObject.contains("http:") || sObject.contains("https:")){
			// The redirect handler calls back into this method with the market URL on the worker
			// thread, so the steps below run there.
			getUrlForUrl(sObject);
			return;
		}else{
			return;
		}
		Tool.log_v("sdk_dev", "保存等待列表");

		String packName = sObject;
		// Packages already installed are not tracked, since no install can follow the click.
		if(!(Tool.checkAPP(packName))){
			NativeData.addPackNameForAppSet(NativeData.key_waitAppSet,packName);
			Tool.log_v("sdk_dev", "点击chartboot游戏:"+packName);

			String position = BananaCommonCenter.getAdPosition();
			NativeData.addPositionClickSet(position);

			Tool.log_v("sdk_dev", "点击chartboot位置:"+position);
			// Keyed by package name so awardCallBack can find the position, award number and unit
			// once the install is seen.
			Tool.putStringForKey(packName+"_position", position);

			int awardNum = BananaCommonCenter.getAdAwardNum();
			Tool.putIntForKey(packName+"_awardNum", awardNum);

			String awardUnit = BananaCommonCenter.getAdAwardUnit();
			Tool.putStringForKey(packName+"_awardUnit", awardUnit);


			// Sends the report at most once per Constant.intervalTime_chartbootInfo seconds; the
			// timestamp is written before the request starts, so the next report waits a full
			// interval whatever this one's outcome.
			boolean overdue = NativeData.isOverdueForString("position", Constant.intervalTime_chartbootInfo);
			if (overdue) {
				NativeData.putTimeForString("position");
				request_positionInfo();
			}
			Set<String> set = NativeData.getAppSet(NativeData.key_waitAppSet);
			for(String s:set){
				Tool.log_v("sdk_dev", "app:"+s);
			}
		}
	}

	/**
	 * Follows the link's redirects on a new thread; exceptions from the request are caught and
	 * printed.
	 */
	private static void getUrlForUrl(final String orgUrl) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					DefaultHttpClient httpclient = new DefaultHttpClient();
					httpclient.setRedirectHandler(new DefaultRedirectHandler() {			
						//自定义Handler，拦截重定向请求  
						@Override  
						public boolean isRedirectRequested(HttpResponse response,HttpContext context) {  
							Header locationHeader = response.getLastHeader("location");
							if (locationHeader != null) {
								String redirectLocation = locationHeader.getValue();
								Tool.log_v("sdk_dev", "redirectLocation:"+redirectLocation);
								//跳到market链接时不再继续重定向，直接记录
								if (redirectLocation.contains("market")) {
									setValueForJSONObject(redirectLocation);
									return false;
								}
							}
							// The superclass result is discarded; returning true asks the client
							// to follow every other redirect.
							super.isRedirectRequested(response, context);
							return true;
						} 

					});
					HttpContext localContext = new BasicHttpContext();
					HttpGet httpget = new HttpGet(orgUrl); 
					Tool.log_v("sdk_dev", "点击chartboot_OrgUrl:"+orgUrl);
					httpclient.execute(httpget, localContext); 
					httpclient.getConnectionManager().shutdown();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};

		new Thread(runnable).start();

	}

	/**
	 * Sends {"packname": ..., "info": [...]} as act 101 on a worker thread and closes the response
	 * unread. Building "info" resets the stored counters, so counts in a request that later fails
	 * are not sent again.
	 */
	private static void request_positionInfo() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					JSONObject data = new JSONObject();
					data.put("packname", mActivity.getPackageName());
					JSONArray info = NativeData.getJSONArrayForPositionSet();
					Tool.log_v("sdk_dev", "info:"+info.toString());
					data.put("info", info);

					String url = HttpRequest.getUrlFromParameter(101, data);
					Tool.log_v("sdk_dev", "101请求url:"+url);

					InputStream in = Tool.getInputStreamForUrl(url);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}).start();

	}
}
