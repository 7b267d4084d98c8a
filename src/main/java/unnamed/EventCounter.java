/*
 * Shared instance; the two-argument count logs with an empty label after the event id.
 */
package unnamed;

/**
 * 统计计数事件（如 count_reward_video_load）；没有统计 SDK，只写日志
 */
public class EventCounter {
    private static final EventCounter INSTANCE = new EventCounter();

    public static EventCounter getInstance() {
        return INSTANCE;
    }

    public void count(Object context, String eventId, String label) {
        // Logs the eventId, a space, then the label, under the tag EventCounter.
        LogUtil.d("EventCounter", eventId + " " + label);
    }

    public void count(Object context, String eventId) {
        count(context, eventId, "");
    }
}
