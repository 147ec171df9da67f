/*
 * Application class that hands its attach and create callbacks to GameSDK; attachBaseContext runs
 * before onCreate.
 */
package xx.yy;

import android.app.Application;
import android.content.Context;

public class BigunGameApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GameSDK.applicationOnCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        GameSDK.applicationAttachBase(base);
    }
}
