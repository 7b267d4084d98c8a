// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the reward of a verified video.
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
