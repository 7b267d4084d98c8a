/*
 * Result holds a tap list; each Tap pairs two texts, defaulting empty.
 */
package com.garrilix.common.model.videoshow

/**
 * 资讯频道：name 标题，key 频道
 */
class NewsTypeNameModel {
    data class Result(var tap: List<Tap> = listOf()) {
        data class Tap(var name: String = "", var key: String = "")
    }
}
