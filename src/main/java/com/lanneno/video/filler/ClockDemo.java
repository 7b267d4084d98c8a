/*
 * Holds small stand-alone methods that read the wall clock, print to standard output, wrap a
 * checked exception or spin an empty loop. No fields exist, so the methods share no state and may
 * run in any order. Each clock check prints one of three lines, each wrapper always throws, and
 * each date method returns a fresh timestamp.
 */
package com.lanneno.video.filler;

import java.util.Date;

public class ClockDemo {
    void compareClockA() {
        // Every test below calls System.currentTimeMillis() anew. With start 1000, a second
        // reading of 1000 and a third of 1001, the equality test fails and the last line prints.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void throwWrappedA() {
        try {
            // The checked Exception is caught at once and rethrown as the cause of a
            // RuntimeException, so this method never returns and needs no throws clause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    void throwWrappedB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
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

    void spinLoopA() {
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

    void compareClockD() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void throwWrappedC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    Date currentDateA() {
        // A new Date per call, set to the current time in milliseconds.
        return new Date();
    }

    Date currentDateB() {
        return new Date();
    }
}
