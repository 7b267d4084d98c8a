// Stand-in for the app's backend server (the real server can't be had here): the state the
// server keeps for one user id. BackendServer reads and changes it under its own lock.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class UserState {

    /** Money amounts in "coins": 10000 gold coins or 10000 yuanbao make one yuan. */
    static final int PER_YUAN = 10000;

    final String uid;
    final int number;          // the user number shown as "ID" on the "me" page
    final long createdDay;     // epoch day of first sight

    long gold;                 // gold coins
    long yuanbao;
    long cashCents;            // money paid out so far, in fen

    boolean newUserRedTaken;
    int circles;               // circles credited since the last circle red packet
    int circlePacketsMade;
    long ybDeadline;           // epoch second at which the home yuanbao countdown reaches 0

    long clockCycleStart;      // epoch day of day 1 of the current 7-day clock-in cycle
    final boolean[] clockClaimed = new boolean[7];
    long clockVideoDay = -1;   // epoch day whose clock-in video was reported as watched
    final Set<Long> clockDays = new HashSet<>();   // every claimed clock-in day, across cycles

    String wxOpenid = "", wxUnionid = "", wxNick = "", wxAvatar = "";
    String aliUserId = "";
    String phone = "";
    boolean newUserTierUsed;

    /** Captcha passes from Yidun/verify not yet used by a withdrawal: captcha id -> expiry second. */
    final Map<String, Long> captchaPasses = new HashMap<>();

    final List<Credit> credits = new ArrayList<>();          // gold credits, oldest first
    final List<Withdrawal> withdrawals = new ArrayList<>();  // oldest first

    private Day day;

    UserState(String uid, int number, long today, long nowSecond) {
        this.uid = uid;
        this.number = number;
        this.createdDay = today;
        this.clockCycleStart = today;
        this.ybDeadline = nowSecond + BackendServer.YB_INTERVAL_SECONDS;
    }

    /** Today's counters; a new day starts them from zero. */
    Day day(long today) {
        if (day == null || day.epochDay != today) day = new Day(today);
        return day;
    }

    /** Index of {@code today} in the current clock-in cycle, starting a new cycle after day 7. */
    int clockIndex(long today) {
        if (today - clockCycleStart >= 7) {
            clockCycleStart = today;
            java.util.Arrays.fill(clockClaimed, false);
        }
        return (int) (today - clockCycleStart);
    }

    /** Consecutive clock-in days ending today, or yesterday when today is not claimed yet. */
    int clockStreak(long today) {
        long d = clockDays.contains(today) ? today : today - 1;
        int n = 0;
        while (clockDays.contains(d--)) n++;
        return n;
    }

    int clockClaimedCount() {
        int n = 0;
        for (boolean b : clockClaimed) if (b) n++;
        return n;
    }

    String displayName() {
        return wxNick.isEmpty() ? "用户" + number : wxNick;
    }

    static final class Day {
        final long epochDay;
        int feedVideos;       // Users/dspVideo
        int ybClaims;         // DshipingIndex/gerCircleYuanBao
        int goldPayouts, ybPayouts;
        int withdrawVideos;   // DshipingIndex/kspingjiesuo, compared with a tier's need_video
        boolean randomGranted, randomUsed;
        int randomCents;
        boolean clockClaimedToday;
        final Map<Integer, Integer> taskState = new HashMap<>(); // tid -> 2 (claimed)

        Day(long epochDay) { this.epochDay = epochDay; }
    }

    /** One gold credit; "did" in the double-gold request names it. */
    static final class Credit {
        final String id;
        final long coins;
        final String source;
        final long time;       // epoch second
        boolean doubled;

        Credit(String id, long coins, String source, long time) {
            this.id = id;
            this.coins = coins;
            this.source = source;
            this.time = time;
        }
    }

    static final class Withdrawal {
        final String uid;
        final int id;
        final int type;        // 1 gold, 2 yuanbao
        final int payType;     // 1 WeChat, 2 Alipay
        final int cents;
        final long time;       // epoch second
        final long epochDay;

        Withdrawal(String uid, int id, int type, int payType, int cents, long time, long epochDay) {
            this.uid = uid;
            this.id = id;
            this.type = type;
            this.payType = payType;
            this.cents = cents;
            this.time = time;
            this.epochDay = epochDay;
        }
    }
}
