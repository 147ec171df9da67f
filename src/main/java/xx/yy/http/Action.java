/*
 * Calls the SDK backend. Each request is built on the api_url parameter plus a path and carries
 * uu_package_id. send runs the connection on a new thread and posts the outcome to
 * YSession.mainHandler, so callbacks run there. A reply counts as success only if it parses as a
 * JSON object with code 0, and a missing code reads as -1.
 */
package xx.yy.http;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import xx.yy.YSession;
import xx.yy.YouySDK;
import xx.yy.common.ICallback;
import xx.yy.common.ParamsManager;
import xx.yy.common.UUPackage;
import xx.yy.common.helper.GsonHelper;
import xx.yy.http.core.IHttpListener;
import xx.yy.http.core.Request;
import xx.yy.http.core.RequestType;
import xx.yy.http.core.connect.ConnectFactory;

/**
 * SDK后台接口，地址由参数api_url配置
 */
public class Action {
    private static final String TAG = "youy_" + Action.class.getSimpleName();

    /**
     * Each call builds a fresh Request from the values ParamsManager holds at that moment, so a
     * later change to api_url affects only later requests.
     */
    private static Request request(String path) {
        return new Request(ParamsManager.getInstance().get("api_url") + path, RequestType.Common)
                .addParam("uu_package_id", ParamsManager.getInstance().get("uu_package_id"));
    }

    /**
     * 获取线上配置，回调(UUPackage, 是否成功)，失败时UUPackage为null
     */
    public static void init(final ICallback callback) {
        send(request("/api/package"), (result, isSuccess) -> {
            // On success the result is a JSONObject, so the cast holds. A failed call, or a reply
            // without a data object, yields a null package and a false flag.
            JSONObject data = isSuccess ? ((JSONObject) result).optJSONObject("data") : null;
            UUPackage uuPackage = data == null ? null : GsonHelper.fromJson(data.toString(), UUPackage.class);
            Log.e(TAG, "线上配置：" + uuPackage);
            callback.onFinish(uuPackage, uuPackage != null);
        });
    }

    /**
     * 身份证实名校验
     */
    public static void idcardValidate(String idCode, String realName, ICallback callback) {
        // The callback gets the response JSON and the code check, or the error text on failure.
        send(request("/api/idcard").addParam("id_card", idCode).addParam("name", realName), callback);
    }

    /**
     * 日志上报
     */
    public static void log(LogType type, String msg) {
        // The outcome is only logged. Nothing is retried or passed back.
        send(request("/api/log").addParam("type", type.name()).addParam("msg", msg)
                .addParam("version", YouySDK.VERSION), (result, isSuccess) -> Log.e(TAG, "日志上报：" + isSuccess));
    }

    /**
     * 子线程请求，主线程回调：响应的code为0时成功，结果为响应JSON；失败时结果为错误信息
     */
    private static void send(final Request request, final ICallback callback) {
        final IHttpListener listener = new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A reply that is not a JSON object, such as an array or HTML, throws here and
                    // is rerouted to onFail with the raw text.
                    JSONObject json = new JSONObject(result);
                    YSession.mainHandler.post(() -> callback.onFinish(json, json.optInt("code", -1) == 0));
                } catch (JSONException e) {
                    onFail("响应不是JSON：" + result);
                }
            }

            @Override
            public void onFail(String error) {
                Log.e(TAG, "请求失败：" + request.getUrl() + "，" + error);
                YSession.mainHandler.post(() -> callback.onFinish(error, false));
            }
        };
        // Uses a new thread per call. The connection and listener run there, and only the posted
        // callback reaches the handler's thread.
        new Thread(() -> ConnectFactory.getInstance().createConnect(request, listener).connect()).start();
    }
}
