/*
 * Returns fresh Dates, reports clock direction from repeated reads, converts a checked exception
 * into a RuntimeException, and runs empty loops. There are no fields, and the methods do not call
 * each other.
 */
package com.lanneno.video.playback;

import java.util.Date;

public class DateSource {
    Date getTimestamp() {
        return new Date();
    }

    /**
     * Each condition re-reads the clock, so the equality test uses a third read that may already
     * be later than the one compared first.
     */
    void checkClockDirection() {
        long anchor = System.currentTimeMillis();
        if (System.currentTimeMillis() < anchor) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == anchor) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Never returns: the Exception thrown here is caught at once and rethrown as the cause of a
     * RuntimeException. failWithCause and failWithNested do the same.
     */
    void failWithRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void failWithNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date getCurrentDate() {
        return new Date();
    }

    /**
     * Runs ten empty passes for iter values 0 to 9; iter finishes at 11. The remaining spin
     * methods are copies.
     */
    void spinLoop() {
        int iter = 0;
        while (iter++ < 10) {
        }
    }

    void spinTicks() {
        int iter = 0;
        while (iter++ < 10) {
        }
    }

    void spinRounds() {
        int iter = 0;
        while (iter++ < 10) {
        }
    }

    void spinCycles() {
        int iter = 0;
        while (iter++ < 10) {
        }
    }

    void spinPasses() {
        int iter = 0;
        while (iter++ < 10) {
        }
    }

    void spinCounter() {
        int iter = 0;
        while (iter++ < 10) {
        }
    }
}
