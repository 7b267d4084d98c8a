/*
 * Stores request parameters as ordered pairs and turns null values into empty strings.
 */
package com.zzxy.httplibrary

/**
 * 有序的请求参数：add 追加，put 替换同名参数
 */
class NameValueList {
    private val list = ArrayList<Pair<String, String>>()

    fun add(name: String, value: String?) {
        list.add(name to (value ?: ""))
    }

    fun put(name: String, value: String?) {
        list.removeAll { it.first == name }
        add(name, value)
    }

    /**
     * When add has left duplicate names, the last one wins: a=1 then a=2 gives {a=2}.
     */
    fun toMap(): Map<String, String> = list.toMap()
}
