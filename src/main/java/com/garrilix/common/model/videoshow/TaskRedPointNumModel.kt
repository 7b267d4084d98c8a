package com.garrilix.common.model.videoshow

data class TaskRedPointNumModel(var code: Int = 0, var msg: String = "", var result: Result = Result()) {
    data class Result(var num: Int = 0)
}
