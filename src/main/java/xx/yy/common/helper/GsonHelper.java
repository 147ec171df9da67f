/*
 * Converts between Java objects and JSON through one shared Gson instance.
 */
package xx.yy.common.helper;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonHelper {
    private static final Gson gson = new Gson();

    /**
     * Round-trips through a Gson string, so the object's fields become JSONObject keys. It throws
     * JSONException when the object serializes to something other than a JSON object, such as a
     * list.
     */
    public static JSONObject toJSONObject(Object object) throws JSONException {
        return new JSONObject(gson.toJson(object));
    }

    public static <T> T fromJson(String json, Class<T> clz) {
        return gson.fromJson(json, clz);
    }
}
