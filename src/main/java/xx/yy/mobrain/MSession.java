/*
 * Process-wide static slot for the Context that Mobrain.init stores.
 */
package xx.yy.mobrain;

import android.content.Context;

public class MSession {

    public static Context context;
}
