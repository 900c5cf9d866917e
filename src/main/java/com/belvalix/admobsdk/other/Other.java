/*
 * Shows rating prompts, opens store pages, and keeps a once-per-day check in Tool storage. The
 * dialogs run on the UI thread of the static activity, which must be set before any of these
 * calls. Confirming sets "isEvaluateFinished" and opens the Play Store page through evaluateGame,
 * and the counted variant stops prompting once that flag is set. Two further methods open other
 * stores' pages.
 */
package com.belvalix.admobsdk.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belvalix.admobsdk.BananaCommonCenter;

import java.util.Calendar;
import java.util.List;

public class Other {
	
	
	/**
	 * Used by every dialog and store method here; getStringForId uses BananaCommonCenter.activity
	 * instead.
	 */
	public static Activity activity;
	public static int mainPid = 0;
	
	public static String getStringForId(int resId) {
		return (String) BananaCommonCenter.activity.getResources().getText(resId);
	}

	/**
	 * 判断sType当天是否为第一次调用，并记录当天日期。
	 * 
	 * @param sType 记录日期所用的key前缀。
	 * @return true 当天第一次调用
	 */
	public static boolean isOneDayOnce(String sType) {
		boolean isOneTime = false;
		// Compares year, then month, then day against the stored date and rewrites it only for a
		// later date, so a clock set backwards returns false and stores nothing; a stored year of
		// 0 means no earlier call. For example, stored month 4 day 30 and current month 5 day 1 of
		// the same year returns true through the month branch.
		Calendar c = Calendar.getInstance();

		int newYear = c.get(Calendar.YEAR);
		int newMonth = c.get(Calendar.MONTH);
		int newDay = c.get(Calendar.DATE);

		int oldYear = Tool.getIntForKey(sType + "year");
		if(oldYear == 0){
			isOneTime = true;
			Tool.putIntForKey(sType + "year", newYear);
			Tool.putIntForKey(sType + "month", newMonth);
			Tool.putIntForKey(sType + "day", newDay);
		}else{
			int oldMonth = Tool.getIntForKey(sType + "month");
			int oldDay = Tool.getIntForKey(sType + "day");
			if (newYear > oldYear) {
				isOneTime = true;
				Tool.putIntForKey(sType + "year", newYear);
				Tool.putIntForKey(sType + "month", newMonth);
				Tool.putIntForKey(sType + "day", newDay);
			} else if (newYear == oldYear && newMonth > oldMonth) {
				isOneTime = true;
				Tool.putIntForKey(sType + "year", newYear);
				Tool.putIntForKey(sType + "month", newMonth);
				Tool.putIntForKey(sType + "day", newDay);
			} else if (newYear == oldYear && newMonth == oldMonth && newDay > oldDay) {
				isOneTime = true;
				Tool.putIntForKey(sType + "year", newYear);
				Tool.putIntForKey(sType + "month", newMonth);
				Tool.putIntForKey(sType + "day", newDay);
			}
		}

		return isOneTime;
	}
	
	/**
	 * 评价游戏的弹框。
	 */
	public static void evaluateDialog() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(Language.evaluateContent);
				builder.setTitle(Language.prompt);
				builder.setPositiveButton(Language.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Tool.putBooleanForKey("isEvaluateFinished", true);
						evaluateGame();
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(Language.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// Not cancelable, so only the two buttons close it.
				builder.setCancelable(false);
				builder.create().show();
			}
		});
	}
	
	/**
	 * 在intervalNum次数后调用，评价游戏。
	 * @param intervalNum 根据intervalNum 次数调用。
	 */
	public static void evaluateDialog(int intervalNum) {
		// Counts calls in "evaluateNum" and shows the dialog when the count exceeds intervalNum,
		// resetting it to 0; with intervalNum 3 the dialog appears on the 4th, 8th and 12th calls.
		// Counting stops once a rating is confirmed.
		boolean isEvaluateFinished = Tool.getBooleanForKey("isEvaluateFinished");
		if(!isEvaluateFinished){
			int num = Tool.getIntForKey("evaluateNum");
			num++;
			Tool.putIntForKey("evaluateNum", num);
			if(num>intervalNum){
				Tool.putIntForKey("evaluateNum", 0);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage(Language.evaluateContent);
						builder.setTitle(Language.prompt);
						builder.setPositiveButton(Language.confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Tool.putBooleanForKey("isEvaluateFinished", true);
								evaluateGame();
								dialog.dismiss();
							}
						});
						builder.setNegativeButton(Language.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.setCancelable(false);
						builder.create().show();
					}

				});
			}
		}
	}
	
	/**
	 * 在google play商店评价游戏。
	 */
	public static void evaluateGame() {
		String appPackageName = activity.getPackageName();  
		try{
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.android.vending");	
			//未安装商店时走下面的网页方式
			if(intent == null){
				intent = new Intent(Intent.ACTION_VIEW);
			}
			ComponentName comp = new ComponentName("com.android.vending","com.google.android.finsky.activities.LaunchUrlHandlerActivity");
			intent.setComponent(comp);
			intent.setData(Uri.parse("market://details?id=" + appPackageName));
			activity.startActivity(intent);
		}catch(ActivityNotFoundException e){
			activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+appPackageName)));
		}
	}
	
	/**
	 * 在三星商城评价游戏。
	 */
	public static void evaluateGame_samsung() {
		Intent i = new Intent();
		// Uses that store's own URI scheme with this app's package name.
		i.setData(Uri.parse("samsungapps://ProductDetail/"+activity.getPackageName()));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		activity.startActivity(i);
	}
	
	/**
	 * 在T Store商店评价游戏。
	 */
	public static void evaluateGame_tStone() {
		// Scans installed apps for the store package. If it is present, the store gets a
		// COLLAB_ACTION intent with a product-view path passed as bytes; otherwise its web link
		// opens, and a missing handler is ignored.
		PackageManager pm = activity.getPackageManager();
		List<ApplicationInfo> appList = pm.getInstalledApplications(0);
		int nSize = appList.size();
		boolean bStoreInstalled = false;
		for (int i = 0; i < nSize; i++) {
			ApplicationInfo app = appList.get(i);
			// indexOf matches any package name that contains the identifier, not only an exact
			// match.
			if (app.packageName.indexOf("com.skt.skaf.A000Z00040") == -1)
				continue;
			bStoreInstalled = true;
			break;
		}
		
		if (bStoreInstalled) {
			Intent i = new Intent();
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			i.setClassName("com.skt.skaf.A000Z00040",
					"com.skt.skaf.A000Z00040.A000Z00040");
			i.setAction("COLLAB_ACTION");
			String contents = "PRODUCT_VIEW/00000123456/0";
			i.putExtra("com.skt.skaf.COL.URI", contents.getBytes());
			i.putExtra("com.skt.skaf.COL.REQUESTER", "YOUR_TSTORE_APP_ID");
			activity.startActivity(i);
		} else {
			String IDs = "YOUR_TSTORE_APP_ID";
			final Uri uri = Uri.parse("http://tsto.re/" + IDs);
			final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				activity.startActivity(goToMarket);
			} catch (android.content.ActivityNotFoundException anfe) {
			}
		}
	}
}
