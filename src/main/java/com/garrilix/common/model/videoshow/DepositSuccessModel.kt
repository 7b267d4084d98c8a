/*
 * Empty Result type; a success carries no fields to read.
 */
package com.garrilix.common.model.videoshow

class DepositSuccessModel {
    class Result
}
