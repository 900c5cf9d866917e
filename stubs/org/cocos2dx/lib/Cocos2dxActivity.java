// Stand-in for the cocos2d-x engine's activity (the engine and its renderer are not rebuilt): a
// plain activity that logs the activity results it is handed.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("Cocos2dxActivity", "onActivityResult " + requestCode);
    }
}
