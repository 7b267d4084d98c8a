/*
 * Holds four empty ten-pass loops beside clock, date, exception and greeting methods, all free of
 * shared state. The clock checks print one of three messages, the date methods return the current
 * time, the exception method always throws, and the static methods print "Hello".
 */
package com.lanneno.video.filler;

import java.util.Date;

public class LoopDemo {
    void compareClockA() {
        long start = System.currentTimeMillis();
        // The equality test runs only when the first test fails, and it reads the clock again
        // rather than reusing that reading.
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    Date currentDateA() {
        return new Date();
    }

    void throwWrappedA() {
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

    void spinLoopA() {
        // i runs 0 through 9, so the condition is checked eleven times and the body runs ten.
        for (int i = 0; i < 10; i++) {
            //Just hanging out
        }
    }

    void spinLoopB() {
        for (int i = 0; i < 10; i++) {
            //Just hanging out
        }
    }

    Date currentDateB() {
        return new Date();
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
        // Named unlike main, so the JVM will not start the program here.
        System.out.println("Hello");
    }

    public static void sayHelloB(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloC(String[] args) {
        System.out.println("Hello");
    }
}
