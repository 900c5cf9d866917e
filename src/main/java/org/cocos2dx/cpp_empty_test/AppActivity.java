/*
 * Hosts a Cocos2d-x game activity that starts RedSDK, passes it the start, resume, pause and stop
 * lifecycle events, and links native and Lua code to GooglePay purchases. The static methods are
 * called from the game side and depend on appActivity, which onCreate sets, so initGooglePay must
 * run after onCreate. Purchase results come back through the listener, which sends them to both
 * Lua and JniCallback.
 */
package org.cocos2dx.cpp_empty_test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.LoveU.sdk.JniCallback;
import com.a.a.a.GooglePay;
import com.a.a.a.GooglePayListener;
import com.a.a.b.Purchase;
import com.redsdk.all.RedSDK;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AppActivity extends Cocos2dxActivity {

    static {
        System.loadLibrary("c++_shared");
    }
    /**
     * Null until onCreate runs, so calling initGooglePay earlier passes null to GooglePay.init.
     */
    private static AppActivity appActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RedSDK.init(this, false, false);
        RedSDK.setBananaADViewBottomOffset(-500, 640, 960);
        RedSDK.setGooglePayListener(new GooglePayListener() {
        //侦听google支付结果
            @Override
            public void googlePayFinished(int id, Purchase purchase) {
                // Wraps the purchase signature in double quotes after a label; only JniCallback
                // receives it, while Lua gets just the raw JSON receipt.
                String Signature="AppStoreBuyOrderid =\""+purchase.getSignature()+"\"";
                String receipt=purchase.getOriginalJson();
                Log.e("pay",Signature);
                Log.e("pay",receipt);
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("googleBuySuccess", receipt);
                JniCallback.nativePayCallback(1, Signature, receipt);
            }
        });
        appActivity = this;
    }

    //登录
    public static void LoveUdoSdkLogin() {
        Log.e("---------", "SdkLogin");

        // nativeLoginResultCallback(int code, String uid, String sessionId);
         int code = 0;

         String uid = "";  // 用户标识，没有可以传空字符串
         String sessionId = "";
        // Reports success with no real login: the code is always 0 and the uid and session are
        // empty.
        JniCallback.nativeLoginResultCallback(code, uid, sessionId);
    }

    //登出
    public static void LoveUdoSdkLogout() {
        Log.e("---------", "LoveUdoSdkLogout");
    }

    //SDK支付
    public static void LoveUdoSdkPay(String productId,int buyNum,double realPrice,String productName,String extInfo,String notifyUrl){
        // productId must be a decimal integer string, for example "3" becomes index 3; anything
        // else makes parseInt throw NumberFormatException. buyNum, realPrice, productName and
        // notifyUrl go unused.
        int index = Integer.parseInt(productId);
        GooglePay.pay(index,extInfo);
    }


    //服务器处理完成后通知GooglePay
    public static void LoveUServerCheckFinished(String productId){
        GooglePay.onServerAddFinished(productId);
    }

    public static void initGooglePay() {
        GooglePay.init(appActivity);
    }
    @Override
    protected void onResume() {
        super.onResume();
        RedSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RedSDK.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        RedSDK.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        RedSDK.onStop();
    }
    
    //------Google Pay 接口-----
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // GooglePay gets the result first, and the superclass sees it only when GooglePay returns
        // false.
        if (!GooglePay.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
