/*
 * Deprecated integer lookup over values stored through SPHelper; update does nothing.
 */
package xx.yy.core;

import android.text.TextUtils;

import xx.yy.common.helper.SPHelper;

@Deprecated
public class UmengParams {
    private static final UmengParams instance = new UmengParams();

    private UmengParams() {
    }

    public static UmengParams getInstance() {
        return instance;
    }

    public void update() {
    }

    /**
     * Null or empty stored text gives 0; non-numeric text makes parseInt throw
     * NumberFormatException.
     */
    public int getInt(String key) {
        String val = SPHelper.loadCustom(key);
        if (TextUtils.isEmpty(val)) {
            return 0;
        }
        return Integer.parseInt(val);
    }

}
