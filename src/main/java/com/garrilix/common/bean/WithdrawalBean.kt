/*
 * One response field: a list of records, each with five text fields defaulting to empty.
 */
package com.garrilix.common.bean

/**
 * 提现记录
 */
data class WithdrawalBean(var txian_list: List<Txian_list> = listOf()) {
    data class Txian_list(
        var type_text: String = "",
        var money: String = "",
        var pay_text: String = "",
        var status_text: String = "",
        var add_time: String = ""
    )
}
