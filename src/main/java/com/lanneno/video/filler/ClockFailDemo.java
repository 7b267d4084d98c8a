/*
 * Gathers methods that compare wall-clock readings and print the outcome, wrap a checked exception
 * in an unchecked one, or loop ten times doing nothing. The class declares no fields, so the
 * methods are independent and no call order matters. The several copies of each kind behave
 * identically.
 */
package com.lanneno.video.filler;

public class ClockFailDemo {
    void compareClockA() {
        // start is the baseline for up to two further clock readings, one per test, taken only as
        // far as the else-if chain goes.
        long start = System.currentTimeMillis();
        // True only when the system clock has been set back since start was read, because
        // currentTimeMillis tracks wall time, not elapsed time.
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void throwWrappedA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping keeps the original Exception, with message "Failed", as getCause() of the
            // thrown RuntimeException, so the stack trace shows both.
            throw new RuntimeException(e);
        }

    }

    void compareClockB() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void compareClockC() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void throwWrappedB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    void throwWrappedC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    void throwWrappedD() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    void compareClockD() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void throwWrappedE() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    void spinLoopA() {
        // The loop counts i from 0 to 9 and leaves nothing behind; i is local to the loop.
        for (int i = 0; i < 10; i++) {
            //Just hanging out
        }
    }

    void spinLoopB() {
        for (int i = 0; i < 10; i++) {
            //Just hanging out
        }
    }

    void spinLoopC() {
        for (int i = 0; i < 10; i++) {
            //Just hanging out
        }
    }
}
