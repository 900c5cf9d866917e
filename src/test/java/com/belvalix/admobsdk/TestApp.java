package com.belvalix.admobsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.a.a.a.GooglePay;
import com.belvalix.admobsdk.other.Constant;
import com.belvalix.admobsdk.other.Language;
import com.belvalix.admobsdk.other.Other;
import com.belvalix.admobsdk.other.Tool;
import com.chartboost.sdk.Chartboost;
import com.tapjoy.Tapjoy;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.cocos2dx.cpp_empty_test.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches the app as Android does, and puts the static state of the library, the app and the
 * stand-ins back to its first values (Robolectric keeps classes loaded from test to test).
 */
public class TestApp {
	private static final Class<?>[] STATEFUL = { BananaCommonCenter.class, BananaIDCenter.class, Constant.class,
			Tool.class, Language.class, Other.class, AppActivity.class, Chartboost.class, Tapjoy.class,
			GooglePay.class };
	private static final Map<Field, Object> firstValues = new HashMap<Field, Object>();

	public static void resetStatics() throws Exception {
		for (Class<?> c : STATEFUL) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
				if (!firstValues.containsKey(f)) {
					firstValues.put(f, copy(f.get(null)));
				} else {
					f.set(null, copy(firstValues.get(f)));
				}
			}
		}
	}

	private static Object copy(Object value) {
		if (value instanceof boolean[]) {
			return ((boolean[]) value).clone();
		}
		return value instanceof Map ? new HashMap<Object, Object>((Map<?, ?>) value) : value;
	}

	/** The launcher activity of the manifest, created, started and resumed, after the 1 ms post. */
	public static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		idle();
		return activity;
	}

	/** A launched AppActivity with the library back to its state before init, and no log yet. */
	public static Activity bareActivity() throws Exception {
		resetStatics();
		Activity activity = launch();
		resetStatics();
		ShadowLog.clear();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	/** The last layout added to the activity's content. */
	public static ViewGroup lastAdded(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** A static field of c, made accessible. */
	public static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** Records what the library reports to the game, one line a call: the method and its arguments. */
	public static class Listener {
		public final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();

		/** The calls so far, in order, and forgets them. */
		public List<String> take() {
			List<String> list = new ArrayList<String>();
			calls.drainTo(list);
			return list;
		}

		public Listener install() {
			Object proxy = Proxy.newProxyInstance(TestApp.class.getClassLoader(),
					new Class<?>[] { AdmobListener.class, AdmobCloseListener.class }, (self, method, args) -> {
						StringBuilder call = new StringBuilder(method.getName());
						for (Object arg : args == null ? new Object[0] : args) {
							call.append(' ').append(arg);
						}
						calls.add(call.toString());
						return null;
					});
			BananaCommonCenter.setAdmobListener((AdmobListener) proxy);
			BananaCommonCenter.setAdmobCloseListener((AdmobCloseListener) proxy);
			return this;
		}
	}
}
