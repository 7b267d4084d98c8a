/*
 * Result carries a single count, num, which is 0 when absent.
 */
package com.garrilix.common.model.videoshow

class TaskRedPointNumModel {
    data class Result(var num: Int = 0)
}
