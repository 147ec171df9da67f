/*
 * Checks the order in which ParamsManager.get looks up a key. A cached value wins over
 * config_base.txt, then manifest meta-data, then values in the anmSPCustom preferences.
 */
package xx.yy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xx.yy.common.InitManager;
import xx.yy.common.ParamsManager;

/** ParamsManager.get order: cache, config_base.txt, manifest meta-data, Umeng values */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void getReadsCacheThenConfigThenManifestThenUmeng() {
        Application app = RuntimeEnvironment.getApplication();
        // YSession.context is set before applicationInit, so initialisation has the application.
        YSession.context = app;
        InitManager.getInstance().applicationInit(app);
        ParamsManager params = ParamsManager.getInstance();

        // Nothing is cached yet, so 1001 comes from a lower source. The cache call then overrides
        // it.
        assertEquals("1001", params.get("uu_package_id"));
        params.cache("uu_package_id", "2002");
        assertEquals("2002", params.get("uu_package_id"));

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("app_channel", "bigun10001");
        // Meta-data "bigun10001" is read back as "10001", so the prefix is dropped.
        assertEquals("10001", params.get("app_channel"));

        app.getSharedPreferences("anmSPCustom", Context.MODE_PRIVATE).edit().putString("umeng_only", "7").commit();
        assertEquals("7", params.get("umeng_only"));
        // A key found nowhere gives an empty string, not null.
        assertEquals("", params.get("nowhere"));

        assertEquals(30, params.getInt("time_banner"));
        // getInt gives 0 for umeng_channel.
        assertEquals(0, params.getInt("umeng_channel"));
    }
}
