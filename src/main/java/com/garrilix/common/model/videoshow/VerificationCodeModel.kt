/*
 * Empty Result type; success carries nothing beyond the call's outcome.
 */
package com.garrilix.common.model.videoshow

class VerificationCodeModel {
    class Result
}
