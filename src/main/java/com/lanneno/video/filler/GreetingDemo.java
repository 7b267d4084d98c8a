/*
 * Combines greeting printers with clock, date and exception helpers, none of which touch shared
 * state. The static methods each print "Hello" on its own line. The instance methods compare clock
 * readings, build Date objects or throw a wrapped exception.
 */
package com.lanneno.video.filler;

import java.util.Date;

public class GreetingDemo {
    void throwWrappedA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The new RuntimeException takes e as its cause, so its message becomes e.toString(),
            // that is "java.lang.Exception: Failed".
            throw new RuntimeException(e);
        }

    }

    void compareClockA() {
        long start = System.currentTimeMillis();
        // A clock set back between readings takes this branch.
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

    void throwWrappedC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    Date currentDateB() {
        return new Date();
    }

    /**
     * Static, so it runs without an instance; println appends the platform line separator after
     * "Hello".
     */
    public static void sayHelloA(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloB(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloC(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloD(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloE(String[] args) {
        System.out.println("Hello");
    }
}
