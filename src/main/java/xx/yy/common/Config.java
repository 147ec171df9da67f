/*
 * Loads two JSON files from the app's assets, YouYou/config_base.txt and YouYou/config_ext.txt,
 * into static objects and builds allConfig as their merge. init() must run before getFromAssets,
 * because getFromAssets reads assets through the stored context. CHParams reads configJson and
 * extConfigJson directly, while the start-up code caches and passes on allConfig.
 */
package xx.yy.common;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.json.JSONObject;

public class Config {
    private static final String TAG = "youy" + Config.class.getSimpleName();
    public static JSONObject configJson = new JSONObject();
    public static JSONObject extConfigJson = new JSONObject();
    /**
     * When an ext file is present, this is a separate object filled with the base keys and then
     * the ext keys, so ext wins on clashes; otherwise it is the same object as configJson.
     * Example: base {a:1,b:2} and ext {b:3} give {a:1,b:3}.
     */
    public static JSONObject allConfig = new JSONObject();
    public static Context mContext;

    public static void init(Context context) {
        mContext = context;
        String configString = getFromAssets("YouYou/config_base.txt");
        String extConfigString = getFromAssets("YouYou/config_ext.txt");
        try {
            // A missing base file yields an empty string, which the JSONObject constructor
            // rejects; the catch then leaves all three objects as they were.
            configJson = new JSONObject(configString);
            Log.e(TAG, "baseConfig:" + configJson.toString());
            if (extConfigString.length() > 0) {
                extConfigJson = new JSONObject(extConfigString);
                Log.e(TAG, "extConfigJson:" + extConfigJson.toString());

                Iterator<String> it = configJson.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    allConfig.put(key, configJson.opt(key));
                }
                Iterator<String> itExt = extConfigJson.keys();
                while (itExt.hasNext()) {
                    String key = itExt.next();
                    allConfig.put(key, extConfigJson.opt(key));
                }
            }else{
                allConfig =configJson ;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取config异常init:"+e);
        }
    }

    /**
     * 根据文件名，获取文件内容
     */
    public static String getFromAssets(String fileName) {
        try (InputStreamReader inputReader = new InputStreamReader(mContext.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line;
            // Lines are joined with no separator, so line breaks are dropped from the result.
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取config异常getFromAssets:"+e);
        }
        // Any failure to open or read the asset, including a missing file, returns an empty
        // string.
        return "";
    }
}
