/*
 * One response field, gold, kept as text; empty when absent.
 */
package com.garrilix.common.model.videoshow

data class TaskRedXiaoBean(var gold: String = "")
