/*
 * Builds the mediation request info that splash ad loading uses, from two values kept in
 * ParamsManager.
 */
package xx.yy.mobrain.util;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import xx.yy.common.ParamsManager;

/* 启动页相关工具类*/
public class SplashUtils {
    //获取聚合广告的请求参数
    public static GMNetworkRequestInfo getGMNetworkRequestInfo() {
        // The Pangle request info takes the "gomore_id" value first and the "id_splash" value
        // second, matching its constructor's parameter order.
        return new PangleNetworkRequestInfo(ParamsManager.getInstance().get("gomore_id"), ParamsManager.getInstance().get("id_splash"));
    }
}
