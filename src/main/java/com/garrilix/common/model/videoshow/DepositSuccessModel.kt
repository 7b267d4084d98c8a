package com.garrilix.common.model.videoshow

data class DepositSuccessModel(var code: Int = 0, var msg: String = "", var result: Result = Result()) {
    class Result
}
