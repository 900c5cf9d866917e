/*
 * Drives the host game's ad integrations through static state. An Activity is registered by init
 * or initTestMode. initAd then builds, on the UI thread, the Chartboost, Facebook, InMobi and
 * Tapjoy clients that BananaIDCenter reports as configured, plus the AdMob interstitials: one
 * default and one per position in Constant.interstitialIdMap. Banner and AdMob interstitial
 * requests made before initAd finishes are flagged in isAdStack and replayed when it does. Show
 * methods check readiness, then show or re-request, and report the outcome to AdmobCloseListener.
 * The SDK callbacks share mIsClickInterstitial so that a close after a click also fires
 * interstitialAdClose.
 */
package com.belvalix.admobsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.belvalix.admobsdk.BananaIDCenter.AdIdType;
import com.belvalix.admobsdk.other.Constant;
import com.belvalix.admobsdk.other.Language;
import com.belvalix.admobsdk.other.Other;
import com.belvalix.admobsdk.other.Tool;
import com.belvalix.redadmobsdk.R;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class BananaCommonCenter {
	/**
	 * Set by the private initAd(Activity). Almost every UI call here dereferences it, so nothing
	 * else may run before the runnable posted by init or initTestMode has executed.
	 */
	public static Activity activity;

	// admob
	private static AdView adView = null;
	/**
	 * Default AdMob interstitial. It is used for position "0" and whenever a position has no entry
	 * in InterstitialAdMap.
	 */
	private static InterstitialAd interstitial = null;
	// Facebook
	private static com.facebook.ads.AdView adView_facebook = null;
	private static com.facebook.ads.InterstitialAd interstitial_facebook = null;
	// inmobi
	private static IMBanner adView_inmobi = null;
	private static IMInterstitial interstitial_inmobi = null;
	/**
	 * Holds one interstitial per position key from Constant.interstitialIdMap, filled in initAd.
	 * Lookups that miss fall back to interstitial.
	 */
	public static Map<String, InterstitialAd> InterstitialAdMap = new HashMap<String, InterstitialAd>();

	static Handler button_video_handler = null;
	static Runnable button_video_runnable = null;

	/**
	 * Stays null unless assigned elsewhere; setIsVideoButton and BananaVideoIconView both handle
	 * that case.
	 */
	static ImageButton video_button = null;

	private static Handler handler = null;
	private static int handlerId = -1;

	/**
	 * Records requests made before initAd finished. Index 0 is a banner from
	 * showBananaADView(int); index 1 is an AdMob interstitial from showAdmob or
	 * showAdmobForInterval. showStackAd replays them once.
	 */
	private static boolean[] isAdStack = new boolean[3];
	/**
	 * Read by showDeployAd one message after initAd; index 0 shows the banner.
	 */
	public static boolean[] isAdDeploy = new boolean[5];

	/**
	 * Wanted visibility of video_button, stored even before the button exists.
	 */
	public static boolean isSetVideoShow = true;
	public static boolean isInitVideo = false;
	/**
	 * Wanted banner visibility. It is applied when the banner is built and again by each
	 * isBananaADViewShow call.
	 */
	public static boolean isSetAdViewShow = true;
	/**
	 * Becomes true once a banner layout has been added to the activity. Before that, visibility
	 * changes only update isSetAdViewShow.
	 */
	public static boolean isInitAdView = false;
	/**
	 * Set near the end of initAd. It gates the lifecycle hooks and decides whether banner and
	 * interstitial requests run now or are queued.
	 */
	private static boolean isInitAd = false;

	/**
	 * Passed to the bannerReset_* helpers by the banner builders, so a new banner loads at
	 * creation only when this is true.
	 */
	private static boolean mIsBanaerLoad = true;
	private static String mAdPosition = "";
	private static int mAdAwardNum = 0;
	private static String mAdAwardUnit = "";

	/**
	 * Both listeners may be null; every callback checks before calling them.
	 */
	public static AdmobListener mAdmobListener = null;
	public static AdmobCloseListener mAdmobCloseListener = null;
	/**
	 * Inner centered layout that carries the banner view and its top and bottom margins. It is
	 * created by the banner builders and reused by the offset setters and bannerReset.
	 */
	private static LinearLayout adViewLayout = null;

	/**
	 * Gravity of the full-screen outer layout that holds the banner. The offset setters switch it
	 * between TOP and BOTTOM and zero the opposite margin.
	 */
	protected static int adViewGravity = Gravity.BOTTOM;
	protected static int bananaViewTop = 0;
	protected static int bananaViewBottom = 0;

	/**
	 * Call counter for showAdmobForInterval. Starting at -1 makes the first call reach 0, which
	 * passes the modulo test.
	 */
	public static int showChartBoostNum = -1;
	public static int intervalNum = 5;
	public static boolean isFullScreenAd = false;
	public static String mAdStackPosition = "0";
	/**
	 * Minute since the epoch of the last AdMob interstitial load. It is shared by all positions,
	 * so a load for one position also delays throttled requests for the others.
	 */
	private static long mLastMinute = 0;

	/**
	 * Last confirmation dialog from cb_ClickDialog, kept so a second one is not opened while it is
	 * showing.
	 */
	private static AlertDialog dialog = null;
	public static int videoButtonGravity = Gravity.RIGHT;
	private static LinearLayout layoutVideo = null;

	/**
	 * Replays queued requests after initAd. The banner uses the gravity saved when it was
	 * requested; the interstitial uses mAdStackPosition with isFill false.
	 */
	private static void showStackAd() {

		if (isAdStack[0]) {
			showBananaADView();
		}
		if (isAdStack[1]) {
			showAdmob(mAdStackPosition, false);
		}

		if (isAdStack[2]) {
		}
	}

	private static void showDeployAd() {

		if (isAdDeploy[0]) {
			showBananaADView();
		}
		if (isAdDeploy[1]) {

		}

		if (isAdDeploy[2]) {

		}
	}

	/**
	 * Must follow init or initTestMode, since it dereferences activity. Everything runs in one
	 * UI-thread runnable. Each optional network is set up only when BananaIDCenter reports its
	 * IDs, and the AdMob interstitials are always created and loaded. Only then is isInitAd set
	 * and queued requests replayed.
	 */
	public static void initAd() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// chartboost
				if (BananaIDCenter
						.getIsExistForAdIdType(AdIdType.chartBoost)) {
					// Chartboost gets onCreate and onStart here rather than from the host's
					// lifecycle hooks; onBackPressed is the only later Chartboost hook in this
					// class.
					Chartboost.startWithAppId(activity,
							Constant.id_chartBoostAppId,
							Constant.id_chartBoostAppSignature);
					Chartboost.setLoggingLevel(CBLogging.Level.NONE);
					Chartboost.setDelegate(chartBoostDelegate);
					Chartboost.onCreate(activity);
					Chartboost.onStart(activity);
				}
				// ColonyCode
				if (BananaIDCenter.getIsExistForAdIdType(AdIdType.adColony)) {
					BananaIDCenter.setIsExistForAdIdType(AdIdType.adColony,
							false);
					Tool.log_v("BananaCommonCenter", "初始化视频广告");
				} else {
					Tool.log_v("BananaCommonCenter", "不初始化视频广告");
				}
				// facebook
				if (BananaIDCenter.getIsExistForAdIdType(AdIdType.fackbookKey)) {
					// The Facebook interstitial loads once here. After that it reloads only from
					// showFacebook when not ready and from adFacebookListener.onAdClicked.
					// Exceptions from loadAd are swallowed, leaving the ad unloaded.
					interstitial_facebook = new com.facebook.ads.InterstitialAd(
							activity, Constant.id_facebookKey);
					interstitial_facebook.setAdListener(adFacebookListener);
					try {
						interstitial_facebook.loadAd();
					} catch (Exception e) {

					}
				}
				// inmobi
				if (BananaIDCenter.getIsExistForAdIdType(AdIdType.inmobi)) {
					InMobi.initialize(activity, Constant.id_inmobiId);
					interstitial_inmobi = new IMInterstitial(activity,
							Constant.id_inmobiId);
					// This listener keeps BananaIDCenter's InMobi success flag in step with the
					// ad: true on load, false on dismiss just before the next loadInterstitial.
					// showInmobi shows only while the flag is true.
					interstitial_inmobi
							.setIMInterstitialListener(new IMInterstitialListener() {

								@Override
								public void onShowInterstitialScreen(
										IMInterstitial ad) {
									Tool.log_v("inmobi", "onShowInterstitialScreen");
								}

								@Override
								public void onLeaveApplication(IMInterstitial ad) {
									Tool.log_v("inmobi", "onLeaveApplication");
								}

								@Override
								public void onInterstitialLoaded(IMInterstitial ad) {
									Tool.log_v("inmobi", "onInterstitialLoaded");
									BananaIDCenter.setIsRequestSucceed(
											AdIdType.inmobi, true);
								}

								@Override
								public void onInterstitialInteraction(
										IMInterstitial ad,
										Map<String, String> info) {
									Tool.log_v("inmobi",
											"onInterstitialInteraction");
									// Remembers the click so that the dismiss callback also fires
									// interstitialAdClose.
									mIsClickInterstitial = true;
								}

								@Override
								public void onInterstitialFailed(
										IMInterstitial ad, IMErrorCode errorCode) {
									Tool.log_v("inmobi",
											"onInterstitialFailed,IMErrorCode:"
													+ errorCode.toString());
								}

								@Override
								public void onDismissInterstitialScreen(
										IMInterstitial ad) {
									Tool.log_v("inmobi",
											"onDismissInterstitialScreen");
									// Cleared before reloading, so showInmobi will not try to show
									// the already displayed ad until the new one loads.
									BananaIDCenter.setIsRequestSucceed(
											AdIdType.inmobi, false);
									interstitial_inmobi.loadInterstitial();

									if (mIsClickInterstitial) {
										mIsClickInterstitial = false;
										if (mAdmobCloseListener != null) {
											mAdmobCloseListener
													.interstitialAdClose();
										}
									}
									if (mAdmobListener != null) {
										mAdmobListener
												.onInterstitialAdClose();
									}

								}
							});
					// Marked not ready before the first request; onInterstitialLoaded flips it.
					BananaIDCenter.setIsRequestSucceed(AdIdType.inmobi, false);
					interstitial_inmobi.loadInterstitial();
				}
				// tapjoy
				if (BananaIDCenter.getIsExistForAdIdType(AdIdType.tapjoy)) {
					// The flag starts false, so spendTapPoints and showTapjoyOfferwall do nothing
					// until onConnectSuccess sets it.
					BananaIDCenter.setIsRequestSucceed(AdIdType.tapjoy, false);
					Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
					connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");
					Tapjoy.connect(activity, Constant.id_tapjoyId,
							connectFlags, new TJConnectListener() {
								@Override
								public void onConnectSuccess() {
									Tool.log_v("tapjoy", "connectSuccess");
									BananaIDCenter.setIsRequestSucceed(
											AdIdType.tapjoy, true);
								}

								@Override
								public void onConnectFailure() {
									Tool.log_v("tapjoy", "connectFail");
									BananaIDCenter.setIsRequestSucceed(
											AdIdType.tapjoy, false);
								}
							});
				}

				// admob
				interstitial = new InterstitialAd(activity);
				Tool.log_v("tao", "id_InterstitialId:"
						+ Constant.id_InterstitialId);
				interstitial.setAdUnitId(Constant.id_InterstitialId);
				// Throttle 0 means this first request always goes out. The listener set next
				// reloads position "0" each time the ad closes.
				interstitialRequest("0", 0);
				interstitial.setAdListener(adListener);
				// Each map key is a position and each value an ad unit ID. Every position gets its
				// own interstitial and listener; the listener's name field captures the key so
				// that a close reloads that same position with no throttle.
				for (String str : Constant.interstitialIdMap.keySet()) {
					InterstitialAd ad = new InterstitialAd(activity);
					String sKey = Constant.interstitialIdMap.get(str);
					ad.setAdUnitId(sKey);
					ad.setAdListener(new AdListener() {
						public String name = str;

						public void onAdClosed() {
							Tool.log_v("tao", "onAdClosed");
							Tool.log_v("tao", "请求位置:" + name + "全屏广告");
							interstitialRequest(name, 0);
							if (mIsClickInterstitial) {
								mIsClickInterstitial = false;
								if (mAdmobCloseListener != null) {
									mAdmobCloseListener.interstitialAdClose();
								}
							}
							if (mAdmobListener != null) {
								mAdmobListener.onInterstitialAdClose();
							}
						}

						public void onAdOpened() {
							Tool.log_v("tao", "onAdOpened");

						}

						public void onAdLeftApplication() {
							Tool.log_v("tao", "onAdLeftApplication");
							mIsClickInterstitial = true;
						}

						public void onAdLoaded() {
							Tool.log_v("tao", "onAdLoaded");
						}

						public void onAdFailedToLoad(int errorCode) {
							Tool.log_v("tao", "onAdFailedToLoad");
						}
					});
					InterstitialAdMap.put(str, ad);
					interstitialRequest(str, 0);
				}

				// isInitAd is set before showStackAd so that the replayed showAdmob call runs
				// instead of being queued again.
				isInitAd = true;
				BananaIDCenter.checkUserTask();

				showStackAd();
				// Posting with a 1 ms delay runs showDeployAd as a later UI message, after this
				// runnable has returned.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showDeployAd();
					}
				}, 1);

			}
		});
	}

	public static void setLogMode(boolean isLog) {
		Tool.isLog = isLog;
	}

	/**
	 * Sets the Chartboost info interval to 3600 and registers the activity; initTestMode differs
	 * only in setting 0.
	 */
	public static void init(Activity _activity) {
		Constant.intervalTime_chartbootInfo = 3600;
		BananaCommonCenter.initAd(_activity);
	}

	public static void initTestMode(Activity _activity) {
		Constant.intervalTime_chartbootInfo = 0;
		BananaCommonCenter.initAd(_activity);
	}

	/**
	 * Runs on the UI thread. It stores the activity in this class and in Other, Tool and
	 * BananaIDCenter, counts the launch, then initializes Language and BananaIDCenter.
	 */
	private static void initAd(final Activity _activity) {
		_activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Created inside the UI runnable so the Handler binds to the main thread's looper.
				button_video_handler = new Handler();
				activity = _activity;
				Other.activity = _activity;
				Tool.activity = _activity;
				BananaIDCenter.mActivity = _activity;

				// Pre-increment writes back the new count; for example, a stored 3 becomes 4.
				int num = Tool.getIntForKey(Constant.key_launchNum);
				Tool.putIntForKey(Constant.key_launchNum, ++num);
				Language.init(_activity);
				BananaIDCenter.init();

			}
		});
	}

	/**
	 * Unlike onStop, this is not gated on isInitAd.
	 */
	public static void onStart() {
		Tapjoy.onActivityStart(activity);
	}

	/**
	 * Only the AdMob banner is paused, resumed or destroyed by these hooks; Facebook and InMobi
	 * banners get no lifecycle calls here.
	 */
	public static void onPause() {
		if (isInitAd && adView != null) {
			adView.pause();
		}
	}

	public static void onResume() {
		if (isInitAd && adView != null) {
			adView.resume();
		}

	}

	public static void onStop() {
		if (isInitAd) {
			Tapjoy.onActivityStop(activity);
		}

	}

	public static void onDestroy() {
		if (isInitAd && adView != null) {
			adView.destroy();
		}
	}

	/**
	 * When Chartboost is configured after init, returns Chartboost's answer so the host can treat
	 * true as the back press being handled; otherwise returns false.
	 */
	public static boolean onBackPressed() {
		if (isInitAd
				&& BananaIDCenter
						.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost)) {
			return Chartboost.onBackPressed();
		}
		return false;
	}

	public static void trackPurchase(String id, double dollar) {
		// Reports the purchase to Tapjoy in USD with a null final argument.
		Tapjoy.trackPurchase(id, "USD", dollar, null);
	}

	/**
	 * Works only after a successful Tapjoy connect. On a positive balance it shows the award
	 * dialog and calls downloadFinished, both only when an AdmobListener is set. It then spends
	 * the whole balance so the same points are not found on the next query. A zero balance or a
	 * failed query does nothing.
	 */
	public static void spendTapPoints() {
		if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.tapjoy)
				&& BananaIDCenter
						.getIsRequestSucceed(BananaIDCenter.AdIdType.tapjoy)) {
			Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {

				@Override
				public void onGetCurrencyBalanceResponseFailure(String arg0) {

				}

				@Override
				public void onGetCurrencyBalanceResponse(String currencyName,
						int balance) {
					if (balance > 0) {
						if (mAdmobListener != null) {
							cb_AwardDialog(Language.cbAwardPrefix + " "
									+ balance + " "
									+ Language.getAdAwardUnit("钻石"));

							mAdmobListener.downloadFinished(balance);
						}
						Tool.log_v("tapjoy", "onGetCurrencyBalanceResponse:"
								+ currencyName + "," + balance);
						Tapjoy.spendCurrency(balance,
								new TJSpendCurrencyListener() {

									@Override
									public void onSpendCurrencyResponseFailure(
											String arg0) {

									}

									@Override
									public void onSpendCurrencyResponse(
											String arg0, int arg1) {

									}
								});
					}
				}
			});
		}
	}

	/**
	 * Returns true only when Tapjoy is configured and connected, after opening the offer wall.
	 */
	public static boolean showTapjoyOfferwall() {
		if (BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.tapjoy)
				&& BananaIDCenter
						.getIsRequestSucceed(BananaIDCenter.AdIdType.tapjoy)) {
			Tapjoy.showOffers();
			return true;
		}
		return false;
	}

	public static void setIsBanaerLoad(boolean isBanaerLoad) {
		mIsBanaerLoad = isBanaerLoad;
	}

	protected static String getAdPosition() {
		return mAdPosition;
	}

	public static void setAdPosition(String adPosition) {
		BananaCommonCenter.mAdPosition = adPosition;
	}

	protected static int getAdAwardNum() {
		return mAdAwardNum;
	}

	public static void setAdAwardNum(int adAwardNum) {
		BananaCommonCenter.mAdAwardNum = adAwardNum;
	}

	protected static String getAdAwardUnit() {
		return mAdAwardUnit;
	}

	public static void setAdAwardUnit(String adAwardUnit) {
		BananaCommonCenter.mAdAwardUnit = Language.getAdAwardUnit(adAwardUnit);
	}

	public static void setAdmobListener(AdmobListener listener) {
		mAdmobListener = listener;
	}

	public static void setAdmobCloseListener(AdmobCloseListener listener) {
		mAdmobCloseListener = listener;
	}

	/**
	 * Converts a design-space offset to pixels with Tool.getScale(designW, designH), truncating;
	 * 50 with a scale of 1.5 gives 75. The banner is anchored to the bottom with that margin and a
	 * zero top margin. An existing layout gets the new params on the UI thread; otherwise the
	 * values wait for the banner builders.
	 */
	public static void setBananaADViewBottomOffset(int offset, int designW,
			int designH) {
		bananaViewTop = 0;
		adViewGravity = Gravity.BOTTOM;
		bananaViewBottom = (int) (offset * Tool.getScale(designW, designH));
		if (adViewLayout != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, bananaViewTop, 0, bananaViewBottom);
					adViewLayout.setLayoutParams(params);
				}
			});
		}
		Tool.log_v("BananaADViewOffset", "bananaViewBottom:" + bananaViewBottom);
	}

	/**
	 * Mirror of the bottom setter: anchors to the top with the scaled margin and clears the bottom
	 * margin.
	 */
	public static void setBananaADViewTopOffset(int offset, int designW,
			int designH) {

		bananaViewBottom = 0;
		adViewGravity = Gravity.TOP;
		bananaViewTop = (int) (offset * Tool.getScale(designW, designH));
		if (adViewLayout != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, bananaViewTop, 0, bananaViewBottom);
					adViewLayout.setLayoutParams(params);
				}
			});
		}
	}

	/**
	 * Requests a fresh ad into the banner that already exists for the configured type. With no
	 * banner yet, or for any other banner type, it does nothing.
	 */
	public static void bannerLoad() {

		if (Constant.bannerType == Constant.BannerType.am) {
			if (adView != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AdRequest adRequest = new AdRequest.Builder().build();
						adView.loadAd(adRequest);
					}
				});

			}
		} else if (Constant.bannerType == Constant.BannerType.fb) {
			boolean isExist = BananaIDCenter
					.getIsExistForAdIdType(AdIdType.fackbookId);
			if (isExist && adView_facebook != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							adView_facebook.loadAd();
						} catch (Exception e) {

						}
					}
				});

			}
		}
	}

	/**
	 * On the UI thread, builds the missing banner view for the configured type into the existing
	 * adViewLayout without loading it; bannerLoad must follow to fetch an ad.
	 */
	public static void bannerReset() {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (Constant.bannerType == Constant.BannerType.am) {
					bannerReset_admob(false);
				} else if (Constant.bannerType == Constant.BannerType.fb) {
					bannerReset_facebook(false);
				} else if (Constant.bannerType == Constant.BannerType.inmobi) {
					bannerReset_inmobi(false);
				}
			}
		});
	}

	/**
	 * Does nothing unless adViewLayout exists and no AdMob banner has been made, so repeated calls
	 * never add a second view. With isLoad true the first request goes out at creation.
	 */
	private static void bannerReset_admob(boolean isLoad) {
		if (adViewLayout != null) {
			if (adView == null) {
				adView = new AdView(activity);
				adView.setAdUnitId(Constant.id_adMobId);
				adView.setAdSize(AdSize.BANNER);
				if (isLoad) {
					AdRequest adRequest = new AdRequest.Builder().build();
					adView.loadAd(adRequest);
				}
				adView.setAdListener(new AdListener() {
					public void onAdClosed() {
						if (mAdmobListener != null) {
							mAdmobListener.onBannerAdClose();
						}
					}
				});
				adViewLayout.addView(adView);
			}
		}
	}

	/**
	 * Same pattern as the AdMob helper, additionally gated on a configured Facebook banner ID;
	 * loadAd exceptions are swallowed.
	 */
	private static void bannerReset_facebook(boolean isLoad) {
		boolean isExist = BananaIDCenter
				.getIsExistForAdIdType(AdIdType.fackbookId);
		if (isExist && adViewLayout != null) {
			if (adView_facebook == null) {

				adView_facebook = new com.facebook.ads.AdView(activity,
						Constant.id_facebookId,
						com.facebook.ads.AdSize.BANNER_320_50);
				if (isLoad) {
					try {
						adView_facebook.loadAd();
					} catch (Exception e) {
					}
				}
				adView_facebook
						.setAdListener(new com.facebook.ads.AdListener() {

							@Override
							public void onError(Ad arg0, AdError arg1) {
							}

							@Override
							public void onAdLoaded(Ad arg0) {
							}

							@Override
							public void onAdClicked(Ad arg0) {
							}
						});
				adViewLayout.addView(adView_facebook);
			}
		}
	}

	/**
	 * Same pattern again, gated on a configured InMobi ID.
	 */
	private static void bannerReset_inmobi(boolean isLoad) {
		boolean isExist = BananaIDCenter
				.getIsExistForAdIdType(BananaIDCenter.AdIdType.inmobi);
		if (isExist && adViewLayout != null) {
			if (adView_inmobi == null) {
				adView_inmobi = new IMBanner(activity, Constant.id_inmobiId,
						15);
				if (isLoad) {
					try {
						adView_inmobi.loadBanner();
					} catch (Exception e) {
					}
				}
				adView_inmobi.setIMBannerListener(new IMBannerListener() {
					@Override
					public void onShowBannerScreen(final IMBanner ad) {
						Tool.log_v("inmobi_banner", "onShowBannerScreen");
						if (mAdmobListener != null) {
							mAdmobListener.onBannerAdClose();
						}
					}

					@Override
					public void onLeaveApplication(final IMBanner ad) {
						Tool.log_v("inmobi_banner", "onLeaveApplication");
					}

					@Override
					public void onDismissBannerScreen(final IMBanner ad) {
						Tool.log_v("inmobi_banner", "onDismissBannerScreen");
					}

					@Override
					public void onBannerRequestSucceeded(final IMBanner ad) {
						Tool.log_v("inmobi_banner", "onBannerRequestSucceeded");
					}

					@Override
					public void onBannerRequestFailed(final IMBanner ad,
							final IMErrorCode errorCode) {
						Tool.log_v("inmobi_banner", "onBannerRequestFailed");
					}

					@Override
					public void onBannerInteraction(final IMBanner ad,
							final Map<String, String> params) {
						Tool.log_v("inmobi_banner", "onBannerInteraction");
					}
				});
				adViewLayout.addView(adView_inmobi);
			}
		}
	}

	/**
	 * Dispatches on Constant.bannerType; a type other than am, fb or inmobi shows nothing. It must
	 * run on the UI thread because the helpers add views.
	 */
	private static void showBananaADView() {

		if (Constant.bannerType == Constant.BannerType.am) {
			showBananaADView_admob();
		} else if (Constant.bannerType == Constant.BannerType.fb) {
			showBananaADView_facebook();
		} else if (Constant.bannerType == Constant.BannerType.inmobi) {
			showBananaADView_inmobi();
		}
	}

	private static void showBananaADView_admob() {
		// A banner already shown keeps its layout, which the offset setters update.
		if (adView != null) {
			return;
		}
		// The banner sits in adViewLayout, which is centered and carries the margins, inside a
		// full-screen outer layout whose gravity places it. bannerReset_admob needs adViewLayout
		// to exist, so the layout is created first.
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(adViewGravity);
		adViewLayout = new LinearLayout(activity);
		bannerReset_admob(mIsBanaerLoad);
		adViewLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, bananaViewTop, 0, bananaViewBottom);
		adViewLayout.setLayoutParams(params);
		layout.addView(adViewLayout);
		activity.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// adView is non-null here because bannerReset_admob has just built it into the new layout.
		isInitAdView = true;
		if (isSetAdViewShow) {
			adView.setVisibility(View.VISIBLE);
		} else {
			adView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Builds only once, and is skipped when no Facebook banner ID is configured or a Facebook
	 * banner already exists. It uses the same two-layout structure as the AdMob path.
	 */
	private static void showBananaADView_facebook() {
		boolean isExist = BananaIDCenter
				.getIsExistForAdIdType(AdIdType.fackbookId);
		if (isExist && adView_facebook == null) {
			LinearLayout layout = new LinearLayout(activity);
			layout.setGravity(adViewGravity);
			adViewLayout = new LinearLayout(activity);
			bannerReset_facebook(mIsBanaerLoad);
			adViewLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, bananaViewTop, 0, bananaViewBottom);
			adViewLayout.setLayoutParams(params);
			layout.addView(adViewLayout);
			activity.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			isInitAdView = true;
			if (isSetAdViewShow) {
				adView_facebook.setVisibility(View.VISIBLE);
			} else {
				adView_facebook.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * Same build-once rule and layout structure, for InMobi.
	 */
	private static void showBananaADView_inmobi() {
		boolean isExist = BananaIDCenter
				.getIsExistForAdIdType(BananaIDCenter.AdIdType.inmobi);
		if (isExist && adView_inmobi == null) {
			LinearLayout layout = new LinearLayout(activity);
			layout.setGravity(adViewGravity);
			adViewLayout = new LinearLayout(activity);
			bannerReset_inmobi(mIsBanaerLoad);
			adViewLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, bananaViewTop, 0, bananaViewBottom);
			adViewLayout.setLayoutParams(params);
			layout.addView(adViewLayout);
			activity.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			isInitAdView = true;
			if (isSetAdViewShow) {
				adView_inmobi.setVisibility(View.VISIBLE);
			} else {
				adView_inmobi.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * The gravity is stored first, so a request queued before initAd also uses it when showStackAd
	 * replays it.
	 */
	public static void showBananaADView(int gravity) {
		adViewGravity = gravity;
		if (!isInitAd) {
			isAdStack[0] = true;
		} else {
			// The game may call from any thread; the views are made on the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showBananaADView();
				}
			});
		}

	}

	/**
	 * Dispatches on banner type. Each helper records the wish and, once a banner layout exists,
	 * applies it on the UI thread.
	 */
	public static void isBananaADViewShow(boolean isShow) {
		if (Constant.bannerType == Constant.BannerType.am) {
			isBananaADViewShow_admob(isShow);
		} else if (Constant.bannerType == Constant.BannerType.fb) {
			isBananaADViewShow_facebook(isShow);
		} else if (Constant.bannerType == Constant.BannerType.inmobi) {
			isBananaADViewShow_inmobi(isShow);
		}

	}

	/**
	 * For InMobi and Facebook, the wish is recorded only when that network is configured; the
	 * AdMob helper always records it.
	 */
	private static void isBananaADViewShow_inmobi(boolean isShow) {
		boolean isExist = BananaIDCenter
				.getIsExistForAdIdType(BananaIDCenter.AdIdType.inmobi);
		if (isExist) {
			isSetAdViewShow = isShow;
			if (isInitAdView) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (isSetAdViewShow) {
							adView_inmobi.setVisibility(View.VISIBLE);
						} else {
							adView_inmobi.setVisibility(View.INVISIBLE);
						}

					}
				});
			}
		}

	}

	private static void isBananaADViewShow_facebook(boolean isShow) {
		boolean isExist = BananaIDCenter
				.getIsExistForAdIdType(AdIdType.fackbookId);
		if (isExist) {
			isSetAdViewShow = isShow;
			if (isInitAdView) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (isSetAdViewShow) {
							adView_facebook.setVisibility(View.VISIBLE);
						} else {
							adView_facebook.setVisibility(View.INVISIBLE);
						}

					}
				});
			}
		}

	}

	private static void isBananaADViewShow_admob(boolean isShow) {
		isSetAdViewShow = isShow;
		if (isInitAdView) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (isSetAdViewShow) {
						adView.setVisibility(View.VISIBLE);
					} else {
						adView.setVisibility(View.INVISIBLE);
					}

				}
			});
		}
	}

	private static void playVunglePub() {
	}

	/** 播放Inmobi */
	public static void showInmobi(final String position, final boolean isFill) {
		// Reports failure at once when InMobi is not configured. Otherwise, on the UI thread, it
		// shows the ad only when the success flag is set; when it is not, it starts a new load and
		// reports failure with the given position and isFill.
		if (!BananaIDCenter
				.getIsExistForAdIdType(BananaIDCenter.AdIdType.inmobi)) {
			if (mAdmobCloseListener != null) {
				mAdmobCloseListener.interstitialAdFail("inmobi", position,
						isFill);
			}
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Tool.log_v("inmobi", "showInmobi");
					if (BananaIDCenter
							.getIsRequestSucceed(BananaIDCenter.AdIdType.inmobi)) {
						interstitial_inmobi.show();
						if (mAdmobCloseListener != null) {
							mAdmobCloseListener.interstitialAdShow(position);
						}
					} else {
						interstitial_inmobi.loadInterstitial();
						if (mAdmobCloseListener != null) {
							mAdmobCloseListener.interstitialAdFail("inmobi",
									position, isFill);
						}

					}
				}
			});
		}
	}

	/** 按间隔延时播放admob全屏广告 */
	private static void showAdmobForInterval(int num, final float time) {
		// Shows the default interstitial on every interval-th call, counting with
		// showChartBoostNum; a num of 0 is treated as 1. With num 5, counter values 0, 5 and 10
		// pass, which are calls 1, 6 and 11. Before init the request is queued in isAdStack[1].
		int interval = num;
		if (num == 0) {
			interval = 1;
		}
		++showChartBoostNum;

		if (showChartBoostNum >= 0 && showChartBoostNum % interval == 0) {
			if (!isInitAd) {
				isAdStack[1] = true;
			} else {
				Tool.log_v("tao", "全屏1");
				// A background thread waits time seconds, so 2.5 gives 2500 ms, to keep the UI
				// thread free; displayInterstitial then posts the show back to it.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep((long) (1000 * time));
						} catch (Exception e) {
							e.printStackTrace();
						}
						Tool.log_v("tao", "播放admob");

						displayInterstitial();
					}
				}).start();

			}
		}
	}

	/** 播放Facebook */
	public static void showFacebook(final String position, final boolean isFill) {
		// Same contract as showInmobi, but uses the Facebook SDK's own isAdLoaded instead of a
		// stored flag.
		boolean isExist = BananaIDCenter
				.getIsExistForAdIdType(AdIdType.fackbookKey);
		if (!isExist) {
			if (mAdmobCloseListener != null) {
				mAdmobCloseListener.interstitialAdFail("facebook", position,
						isFill);
			}
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (interstitial_facebook.isAdLoaded()) {
						Tool.log_v("showFacebook", "显示facebook");
						interstitial_facebook.show();
						if (mAdmobCloseListener != null) {
							mAdmobCloseListener.interstitialAdShow(position);
						}
					} else {
						Tool.log_v("showFacebook", "没有facebook，请求facebook");
						try {
							interstitial_facebook.loadAd();
						} catch (Exception e) {
						}
						if (mAdmobCloseListener != null) {
							mAdmobCloseListener.interstitialAdFail("facebook",
									position, isFill);
						}
					}
				}
			});
		}
	}

	/**
	 * Before init, only the latest position is remembered and isFill is dropped, so the replay
	 * passes false. After init, on the UI thread, the position's interstitial (or the default one)
	 * is shown if loaded. Otherwise it is re-requested under a one-minute throttle and reported as
	 * failed.
	 */
	public static void showAdmob(final String position, final boolean isFill) {
		if (!isInitAd) {
			isAdStack[1] = true;
			mAdStackPosition = position;
		} else {
			Log.v("tao", "ad.isLoaded()");
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InterstitialAd ad = InterstitialAdMap.get(position);
					if (ad == null) {
						ad = interstitial;
					}
					if (ad.isLoaded()) {
						ad.show();
						// The transition comes from the highest threshold reached:
						// specialInterstitialType 3 gives in3, any value of 5 or more gives in5,
						// and 1 or less gives in1. Non-special interstitials fade instead.
						int inType = R.anim.in1;
						boolean isSpecial = BananaIDCenter
								.isSpecialInterstitial();
						if (isSpecial) {
							if (Constant.specialInterstitialType >= 5) {
								inType = R.anim.in5;
								Tool.log_v("tao", "showAdmob_Special_5");
							} else if (Constant.specialInterstitialType >= 4) {
								inType = R.anim.in4;
								Tool.log_v("tao", "showAdmob_Special_4");
							} else if (Constant.specialInterstitialType >= 3) {
								inType = R.anim.in3;
								Tool.log_v("tao", "showAdmob_Special_3");
							} else if (Constant.specialInterstitialType >= 2) {
								inType = R.anim.in2;
								Tool.log_v("tao", "showAdmob_Special_2");
							} else {
								inType = R.anim.in1;
								Tool.log_v("tao", "showAdmob_Special_1");
							}
							activity.overridePendingTransition(inType, R.anim.out);
						} else {
							Tool.log_v("tao", "showAdmob_Sormal");
							activity.overridePendingTransition(
									android.R.anim.fade_in,
									android.R.anim.fade_out);
						}
						if (mAdmobCloseListener != null) {
							mAdmobCloseListener.interstitialAdShow(position);
						}
					} else {
						// Throttled to one load per minute, so repeated show attempts on an
						// unloaded ad do not send a request each time.
						interstitialRequest(position, 1);
						if (mAdmobCloseListener != null) {
							mAdmobCloseListener.interstitialAdFail("admob",
									position, isFill);
						}
					}
				}
			});
		}
	}

	/**
	 * Listener of the default interstitial. A close reloads position "0" unthrottled.
	 * interstitialAdClose fires only when a leave-application click came before the close, while
	 * onInterstitialAdClose fires on every close.
	 */
	private static AdListener adListener = new AdListener() {
		public void onAdClosed() {
			Tool.log_v("tao", "onAdClosed");
			interstitialRequest("0", 0);
			if (mIsClickInterstitial) {
				mIsClickInterstitial = false;
				if (mAdmobCloseListener != null) {
					mAdmobCloseListener.interstitialAdClose();
				}
			}
			if (mAdmobListener != null) {
				mAdmobListener.onInterstitialAdClose();
			}
		}

		public void onAdOpened() {
			Tool.log_v("tao", "onAdOpened");

		}

		public void onAdLeftApplication() {
			Tool.log_v("tao", "onAdLeftApplication");
			mIsClickInterstitial = true;
		}

		public void onAdLoaded() {
			Tool.log_v("tao", "onAdLoaded");
		}

		public void onAdFailedToLoad(int errorCode) {
			Tool.log_v("tao", "onAdFailedToLoad");
			Tool.log_v("tao", "errorCode:" + errorCode);
		}
	};

	/**
	 * onAdClicked reloads the ad and records the click. The dismiss callback follows the same
	 * click rule as the AdMob listener but does not reload.
	 */
	private static InterstitialAdListener adFacebookListener = new InterstitialAdListener() {

		@Override
		public void onAdClicked(Ad ad) {
			interstitial_facebook.loadAd();
			Tool.log_v("InterstitialAdListener", "onAdClicked");
			mIsClickInterstitial = true;
		}

		@Override
		public void onAdLoaded(Ad ad) {
			Tool.log_v("InterstitialAdListener", "onAdLoaded");
		}

		@Override
		public void onError(Ad ad, AdError err) {
			Tool.log_v("InterstitialAdListener", "onError:" + err.getErrorMessage());
		}

		@Override
		public void onInterstitialDismissed(Ad ad) {
			Tool.log_v("InterstitialAdListener", "onInterstitialDismissed");
			if (mIsClickInterstitial) {
				mIsClickInterstitial = false;
				if (mAdmobCloseListener != null) {
					mAdmobCloseListener.interstitialAdClose();
				}
			}
			if (mAdmobListener != null) {
				mAdmobListener.onInterstitialAdClose();
			}
		}

		@Override
		public void onInterstitialDisplayed(Ad ad) {
			Tool.log_v("InterstitialAdListener", "onInterstitialDisplayed");
		}
	};

	/*** chartboost Fun */
	public static boolean mIsClickInterstitial = false;
	/**
	 * Allows every Chartboost request and display. mIsClickInterstitial, declared above, is shared
	 * by every network's listener: any click or leave-application sets it, and the next close from
	 * any network clears it and fires interstitialAdClose.
	 */
	private static ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {

		@Override
		public boolean shouldRequestInterstitial(String location) {
			Log.v("tao_cb", "shouldRequestInterstitial");
			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			Log.v("tao_cb", "shouldDisplayInterstitial");
			return true;
		}

		@Override
		public void didCacheInterstitial(String location) {
			Log.v("tao_cb", "didCacheInterstitial");
		}

		@Override
		public void didFailToLoadInterstitial(String location,
				CBError.CBImpressionError error) {
			Log.v("tao_cb", "didFailToLoadInterstitial:" + error.toString());
		}

		@Override
		public void didDismissInterstitial(String location) {
			Log.v("tao_cb", "didDismissInterstitial");
		}

		@Override
		public void didCloseInterstitial(String location) {
			Log.v("tao_cb", "didCloseInterstitial");
			if (mIsClickInterstitial) {
				mIsClickInterstitial = false;
				if (mAdmobCloseListener != null) {
					mAdmobCloseListener.interstitialAdClose();
				}
			}
			if (mAdmobListener != null) {
				mAdmobListener.onInterstitialAdClose();
			}
		}

		@Override
		public void didClickInterstitial(String location) {
			Log.v("tao_cb", "didClickInterstitial");
			mIsClickInterstitial = true;
		}

		@Override
		public void didDisplayInterstitial(String location) {
			Log.v("tao_cb", "didDisplayInterstitial");
		}

		@Override
		public boolean shouldRequestMoreApps(String location) {
			return true;
		}

		@Override
		public boolean shouldDisplayMoreApps(String location) {
			return true;
		}

		@Override
		public void didFailToLoadMoreApps(String location,
				CBError.CBImpressionError error) {
		}

		@Override
		public void didCacheMoreApps(String location) {
		}

		@Override
		public void didDismissMoreApps(String location) {
		}

		@Override
		public void didCloseMoreApps(String location) {
		}

		@Override
		public void didClickMoreApps(String location) {
		}

		@Override
		public void didDisplayMoreApps(String location) {
		}

		@Override
		public void didFailToRecordClick(String uri, CBError.CBClickError error) {
		}

		@Override
		public boolean shouldDisplayRewardedVideo(String location) {
			return true;
		}

		@Override
		public void didCacheRewardedVideo(String location) {
		}

		@Override
		public void didFailToLoadRewardedVideo(String location,
				CBError.CBImpressionError error) {
		}

		@Override
		public void didDismissRewardedVideo(String location) {
		}

		@Override
		public void didCloseRewardedVideo(String location) {
		}

		@Override
		public void didClickRewardedVideo(String location) {
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
		}

		@Override
		public void didDisplayRewardedVideo(String location) {
		}

		@Override
		public void willDisplayVideo(String location) {
		}

	};

	/**
	 * 显示Chartboost插页广告
	 * 
	 * @param adPosition
	 *            插页广告的位置
	 * @param adAwardNum
	 *            插页广告的奖励钻石数
	 * @param adAwardUnit
	 *            奖励名称
	 * @return true显示，false不显示
	 */
	public static boolean showChartBoost(final String adPosition,
			final int adAwardNum, final String adAwardUnit) {
		// Saves the award number, unit and position for the dialog. Returns true only if a
		// "Leaderboard" interstitial is cached. Otherwise it starts caching and shows the dialog
		// variant with cbNoHasSuffix, whose confirm button shows no ad. It also returns false,
		// without a dialog, when Chartboost is not configured.
		boolean isExist = BananaIDCenter
				.getIsExistForAdIdType(AdIdType.chartBoost);
		if (isExist) {
			setAdAwardNum(adAwardNum);
			setAdAwardUnit(adAwardUnit);
			setAdPosition(adPosition);
			if (Chartboost.hasInterstitial("Leaderboard")) {
				cb_ClickDialog(true);
				return true;
			} else {
				Chartboost.cacheInterstitial("Leaderboard");
				cb_ClickDialog(false);
			}
		}
		return false;
	}

	/**
	 * 显示Chartboost插页广告
	 * 
	 * @param position
	 *            插页广告的位置
	 * @param isFill
	 *            是否补位位置
	 * @return true显示，false不显示
	 */
	public static boolean showChartBoost(final String position,
			final boolean isFill) {
		// Unlike the award variant, this shows directly with no dialog and reports the result to
		// AdmobCloseListener. A missing cache starts caching and counts as a failure.
		boolean isExist = BananaIDCenter
				.getIsExistForAdIdType(AdIdType.chartBoost);
		if (!isExist) {
			if (mAdmobCloseListener != null) {
				mAdmobCloseListener.interstitialAdFail("chartboost", position,
						isFill);
			}
		} else {
			setAdAwardNum(-1);
			if (Chartboost.hasInterstitial("Leaderboard")) {
				Chartboost.showInterstitial("Leaderboard");
				if (mAdmobCloseListener != null) {
					mAdmobCloseListener.interstitialAdShow(position);
				}
				return true;
			} else {
				Chartboost.cacheInterstitial("Leaderboard");
				if (mAdmobCloseListener != null) {
					mAdmobCloseListener.interstitialAdFail("chartboost",
							position, isFill);
				}
			}
		}
		return false;
	}

	/**
	 * Throttles with whole minutes since the epoch. With mLastMinute 100 and minute 1, a call at
	 * minute 100 is skipped and one at 101 loads. A minute of 0 always loads, as does a clock
	 * earlier than mLastMinute. Every load, even an unthrottled one, resets mLastMinute.
	 */
	private static void interstitialRequest(String position, int minute) {
		Tool.log_v("BananaCommonCenter", "admob请求位置:" + position);
		Date d = new Date();
		long curTime = d.getTime() / (1000 * 60);

		if (((curTime - mLastMinute) < minute) && curTime >= mLastMinute) {
			Tool.log_v("BananaCommonCenter", "时间未到");
		} else {
			mLastMinute = curTime;
			AdRequest adRequest = new AdRequest.Builder().build();
			// Positions without their own interstitial load the default one.
			InterstitialAd ad = InterstitialAdMap.get(position);
			if (ad == null) {
				Tool.log_v("BananaCommonCenter", "admob使用默认:" + position);
				interstitial.loadAd(adRequest);
			} else {
				ad.loadAd(adRequest);
				Tool.log_v("BananaCommonCenter", "admob请求位置完成:" + position);
			}
		}
	}

	/**
	 * Works only on the default interstitial. An unready ad is re-requested under the one-minute
	 * throttle, and no listener is told.
	 */
	private static void displayInterstitial() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (interstitial.isLoaded()) {
					Tool.log_v("tao", "全屏2");
					interstitial.show();
					activity.overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
				} else {
					interstitialRequest("0", 1);
				}
			}
		});
	}

	/**
	 * Builds the message from the stored award number and unit, appending cbNoHasSuffix when no ad
	 * is cached. If a dialog is already on screen, it is left alone and the new message is
	 * dropped. Confirming when isHas is true calls clickChartboostButton with the stored position,
	 * then shows the cached interstitial.
	 */
	private static void cb_ClickDialog(final boolean isHas) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String message;
				if (isHas) {
					message = Language.cbHasPrefix + " "
							+ getAdAwardNum() + " " + getAdAwardUnit();
				} else {
					message = Language.cbHasPrefix + " "
							+ getAdAwardNum() + " "
							+ getAdAwardUnit() + Language.cbNoHasSuffix;
				}
				if (dialog == null || !dialog.isShowing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setMessage(message);
					builder.setTitle(Language.prompt);
					builder.setPositiveButton(Language.confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									if (isHas) {
										if (mAdmobListener != null) {
											mAdmobListener
													.clickChartboostButton(getAdPosition());
										}
										Chartboost.showInterstitial("Leaderboard");
									}
								}
							});
					dialog = builder.create();
					dialog.show();
				}
			}
		});
	}

	/**
	 * Creates a new dialog on every call, with no check for one already showing.
	 */
	protected static void cb_AwardDialog(final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(message);
				builder.setTitle(Language.prompt);
				builder.setPositiveButton(Language.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
	}

	public static View BananaVideoIconView() {
		return video_button;
	}

	/**
	 * Both the flag write and the view change run on the UI thread. The visibility applies only
	 * once isInitVideo is true and the button exists; until then the stored flag waits.
	 */
	public static void setIsVideoButton(final boolean isShow) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				isSetVideoShow = isShow;
				if (isInitVideo && video_button != null) {
					if (isSetVideoShow) {
						Tool.log_v("tao", "video_button显示");
						video_button.setVisibility(View.VISIBLE);
					} else {
						Tool.log_v("tao", "video_button隐藏");
						video_button.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
	}

	public static boolean playColonyVideoAd(String position) {
		if (BananaIDCenter.getIsExistForAdIdType(AdIdType.adColony)) {
		}
		return false;
	}

}
