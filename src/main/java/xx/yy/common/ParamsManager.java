/*
 * Keeps SDK parameters in a SharedPreferences file named uu_cache and resolves a key through a
 * chain of sources. get tries this cache first, then CHParams (ext config, base config, manifest
 * meta-data), then a preferences file named anmSPCustom, and returns the first non-empty value.
 * init must be given a context before any cache or read method is called, since all of them open
 * preferences through mContext.
 */
package xx.yy.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ParamsManager {

    private static final String SP_NAME="uu_cache";
    Context mContext;
    private String TAG=ParamsManager.class.getSimpleName();

    private ParamsManager(){}
    private static final ParamsManager instance = new ParamsManager();
    public static ParamsManager getInstance() {
        return instance;
    }

    public void init(Context context){
        mContext=context;
    }

    /**
     * Map类型参数缓存
     */
    public void cacheMap(Map<String, String> map) {
        // All keys go into one editor and are applied together asynchronously; a null map value is
        // stored as null, which SharedPreferences treats as removing that key.
        SharedPreferences sp  = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e =sp.edit();
        Iterator<String> iterator =map.keySet().iterator() ;
        while (iterator.hasNext()){
            String key=iterator.next();
            String val=map.get(key);
            e.putString(key,val);
        }
        e.apply();
        Log.e(TAG,"Map缓存参数"+map);
    }

    public void cacheMap(JSONObject allConfig){
        SharedPreferences sp  = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e =sp.edit();

        Iterator<String> iterator =allConfig.keys() ;
        while (iterator.hasNext()){
            String key=iterator.next();
            // optString turns numbers, booleans and nested objects into text, so every cached
            // value is stored as a string.
            String val=allConfig.optString(key);
            e.putString(key,val);
        }
        e.apply();
        Log.e(TAG,"JSONObject缓存参数，"+allConfig);
    }

    public void cache(String key,String val){
        SharedPreferences sp  = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e =sp.edit();
        e.putString(key,val);
        e.apply();
        Log.e(TAG,"缓存单个参数"+key+"："+val);
    }

    /**
     * 从多个来源获取配置参数，优先级为：
     * 1、原先缓存的参数
     * 2、assets中YouYou/config_ext.txt、YouYou/config_base.txt中的参数
     * 3、在manifest清单文件中的参数
     * 4、在友盟后台中的参数
     */
    public String get(String key) {
        String value = load(key);
        // An empty cached string counts as missing, so an empty value never hides a lower source.
        if(TextUtils.isEmpty(value)){
            value = CHParams.getParams(key);
        }
        if(TextUtils.isEmpty(value)){
            value = loadUmengValue(key);
        }
        return value;
    }

    /**
     * Example: a cached open_auth of "1" gives 1; if every source is empty or non-numeric, the
     * result is 0.
     */
    public int getInt(String key) {
        try {
            return Integer.parseInt(get(key));
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * 获取缓存本地的值
     */
    public String load(String key){
        SharedPreferences sp=mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(key,"");
    }

    /**
     * 获取友盟后台的值
     */
    private String loadUmengValue(String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("anmSPCustom",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }
}
