/*
 * Holds shared log tags; TAG_PRE appends a fixed suffix to TAG.
 */
package xx.yy.mobrain.util;

//用于存放一些常量
public class AppConst {
    public static final String TAG = "TTMediationSDK";
    public static final String TAG_PRE = TAG + "_YOUYOU_";
}
