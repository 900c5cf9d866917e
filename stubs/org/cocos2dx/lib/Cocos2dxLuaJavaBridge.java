// Stand-in for the cocos2d-x Lua bridge (the engine is not rebuilt): logs the call it is handed.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.v("Cocos2dxLuaJavaBridge", luaFunctionName + " " + value);
        return 0;
    }
}
