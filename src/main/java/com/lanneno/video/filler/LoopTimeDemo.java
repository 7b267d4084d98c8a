/*
 * Pairs three always-throwing exception wrappers with two clock checks, four empty loops and three
 * static greeting methods. Without fields or calls between methods, each works alone and their
 * order is free.
 */
package com.lanneno.video.filler;

public class LoopTimeDemo {
    void throwWrappedA() {
        try {
            // The thrown Exception cannot escape: the catch turns it into an unchecked
            // RuntimeException, so this method compiles without a throws clause.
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

    void throwWrappedC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    void compareClockA() {
        long start = System.currentTimeMillis();
        // With start 3000 and a second reading of 3000, the less-than test fails; a third reading
        // of 3000 then prints "Time stood still!".
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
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

    void spinLoopA() {
        // The loop leaves no state; i exists only inside it.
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

    void spinLoopD() {
        for (int i = 0; i < 10; i++) {
            //Just hanging out
        }
    }

    public static void sayHelloA(String[] args) {
        // Prints "Hello" followed by the line separator to standard output.
        System.out.println("Hello");
    }

    public static void sayHelloB(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloC(String[] args) {
        System.out.println("Hello");
    }
}
