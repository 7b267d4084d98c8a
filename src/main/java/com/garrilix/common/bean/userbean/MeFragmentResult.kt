/*
 * Three-part response: a user record, one URL text and a list of text/url menu rows, all
 * defaulted.
 */
package com.garrilix.common.bean.userbean

/**
 * “我的”页面：用户、注销页地址和菜单行
 */
data class MeFragmentResult(
    var user: User = User(),
    var zx_url: String = "",
    var list: List<InfoItemList> = listOf()
) {
    data class User(var id: String = "", var pic: String = "", var uname: String = "")

    data class InfoItemList(var text: String = "", var url: String = "")
}
