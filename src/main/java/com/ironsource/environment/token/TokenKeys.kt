package com.ironsource.environment.token

import org.json.JSONObject

object TokenKeys {
    // The token's keys (device and app fields); only the keys are read
    @JvmField
    val keyList: JSONObject = JSONObject()
        .put("deviceOS", true)
        .put("osVersion", true)
        .put("apiLevel", true)
        .put("deviceModel", true)
        .put("deviceOEM", true)
        .put("language", true)
        .put("timeZone", true)
        .put("timestamp", true)
}
