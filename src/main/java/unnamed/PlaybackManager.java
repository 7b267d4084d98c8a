package unnamed;

/**
 * 弹窗和广告期间暂停、之后恢复后台播放（音乐、任务计时）。The draw video itself is paused by its
 * own screen; nothing else plays in the background, so the calls only log.
 */
public class PlaybackManager {
    private static final PlaybackManager INSTANCE = new PlaybackManager();

    public static PlaybackManager getInstance() {
        return INSTANCE;
    }

    public void pauseVideo() {
        LogUtil.d("PlaybackManager", "pauseVideo");
    }

    public void resumeVideo() {
        LogUtil.d("PlaybackManager", "resumeVideo");
    }

    public void release() {
        LogUtil.d("PlaybackManager", "release");
    }
}
