/*
 * Collects token data for a fixed key set through a GlobalDataReader, then passes the resulting
 * JSON through applyMetadata, which changes and returns that same object.
 */
package com.ironsource.environment.token

import com.ironsource.environment.metadata.MetadataEncoder
import com.ironsource.mediationsdk.GlobalDataReader
import org.json.JSONException
import org.json.JSONObject

class TokenReader {
    companion object {
        // Replaces the "md" entry with its encoded form when encoding succeeds
        @JvmStatic
        @Throws(JSONException::class)
        fun applyMetadata(json: JSONObject): JSONObject {
            // optJSONObject yields null when "md" is absent or not an object, so the encoder may
            // receive null.
            val metadataJsonArray = MetadataEncoder.encode(json.optJSONObject("md"))
            // A null encoding leaves the existing "md" value untouched.
            if (metadataJsonArray != null) json.put("md", metadataJsonArray)
            return json
        }
    }

    @JvmField
    val tokenKeys = TokenKeys.keyList.keys()
    private val dataReader = GlobalDataReader()

    @Deprecated(
        message = "Use the new method getToken(context: Context)",
        level = DeprecationLevel.WARNING
    )
    @Throws(JSONException::class)
    fun getToken2(): JSONObject {
        val json = dataReader.getDataByKeys(tokenKeys)
        return applyMetadata(json)
    }
}
