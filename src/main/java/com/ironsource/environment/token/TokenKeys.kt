package com.ironsource.environment.token

object TokenKeys {
    // The token's keys (device and app fields); keys() gives their names as a list that can be read again
    @JvmField
    val keyList = KeyList(listOf("deviceOS", "osVersion", "apiLevel", "deviceModel", "deviceOEM", "language", "timeZone", "timestamp"))

    /**
     * keys() returns the list as given, on every call.
     */
    class KeyList(private val names: List<String>) {
        fun keys(): List<String> = names
    }
}
