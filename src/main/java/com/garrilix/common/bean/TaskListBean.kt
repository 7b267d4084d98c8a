/*
 * Task-list response: a task list, two counts carried as text with "0" as default, and one nested
 * Yb record.
 */
package com.garrilix.common.bean

/**
 * 每日任务：ren_wu 的 status 0 未完成，1 可领取，2 已领取
 */
data class TaskListBean(
    var ren_wu: List<Ren_wu> = listOf(),
    var user_gold: String = "0",
    var user_yb: String = "0",
    var yb: Yb = Yb()
) {
    data class Ren_wu(
        var tid: String = "",
        var title: String = "",
        var desc: String = "",
        var gold: String = "",
        var status: Int = 0
    )

    /**
     * Two message texts and two integer counts.
     */
    data class Yb(
        var msg_max: String = "",
        var msg_min: String = "",
        var yb_num: Int = 0,
        var yb_len_num: Int = 0
    )
}
