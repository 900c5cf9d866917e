// Stand-in for the game's native side (not rebuilt): logs what it is handed.
package com.LoveU.sdk;

import android.util.Log;

public class JniCallback {
    public static void nativeLoginResultCallback(int code, String uid, String sessionId) {
        Log.v("JniCallback", "nativeLoginResultCallback " + code + " [" + uid + "] [" + sessionId + "]");
    }

    public static void nativePayCallback(int code, String signature, String receipt) {
        Log.v("JniCallback", "nativePayCallback " + code + " " + signature + " " + receipt);
    }
}
