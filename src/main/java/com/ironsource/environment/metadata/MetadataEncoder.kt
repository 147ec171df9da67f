package com.ironsource.environment.metadata

import org.json.JSONArray
import org.json.JSONObject

object MetadataEncoder {
    // {"a": 1, "b": "x"} -> [["a", 1], ["b", "x"]]; null when there is no metadata
    @JvmStatic
    fun encode(json: JSONObject?): JSONArray? {
        if (json == null || json.length() == 0) return null
        val encoded = JSONArray()
        for (key in json.keys()) encoded.put(JSONArray().put(key).put(json.get(key)))
        return encoded
    }
}
