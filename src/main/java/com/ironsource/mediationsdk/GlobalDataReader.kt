/*
 * Builds a JSON object of device and locale values for the keys a caller asks for. Each value is
 * read when requested, so for example timestamp differs between calls.
 */
package com.ironsource.mediationsdk

import android.os.Build
import org.json.JSONObject
import java.util.Locale
import java.util.TimeZone

class GlobalDataReader {
    // The global values it knows, each read from the device when asked for
    private val readers = mapOf<String, () -> Any>(
        "deviceOS" to { "Android" },
        "osVersion" to { Build.VERSION.RELEASE },
        "apiLevel" to { Build.VERSION.SDK_INT },
        "deviceModel" to { Build.MODEL },
        "deviceOEM" to { Build.MANUFACTURER },
        "language" to { Locale.getDefault().language },
        "timeZone" to { TimeZone.getDefault().id },
        "timestamp" to { System.currentTimeMillis() }
    )

    fun getDataByKeys(keys: List<String>): JSONObject {
        val data = JSONObject()
        // Unknown keys are skipped. A repeated key is read again and overwrites its entry. An
        // empty list gives an empty object.
        for (key in keys) readers[key]?.let { data.put(key, it()) }
        return data
    }
}
