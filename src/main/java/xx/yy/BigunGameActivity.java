/*
 * Hosts the game and forwards each lifecycle, activity-result, new-intent and permission callback
 * to GameSDK, always after the superclass call. Creating it registers this activity through
 * GameSDK.init, and the rest of the SDK uses that activity to host its ad calls. Back presses
 * become a broadcast instead of being handled here.
 */
package xx.yy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BigunGameActivity extends Activity {

    /**
     * The framework creates activities through this no-argument constructor.
     */
    public BigunGameActivity() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameSDK.init(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameSDK.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameSDK.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameSDK.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameSDK.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameSDK.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameSDK.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GameSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Because super is not called, back does not finish the activity; receivers of this action
        // decide what happens.
        Intent i = new Intent("xx.yy.onBackPressed");
        sendBroadcast(i);
    }

    public BigunGameActivity(int i) {}
}
