/*
 * Stand-in for com.linar.jintegra.Log of the J-Integra COM bridge, which no registry serves.
 * logImmediately sets the level and the file the bridge's own log lines are appended to.
 */
package com.linar.jintegra;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class Log {

    private static int level = 0;
    private static PrintWriter out;

    public static synchronized void logImmediately(int logLevel, String fileName) {
        try {
            PrintWriter writer = new PrintWriter(new FileWriter(fileName, true), true);
            if (out != null) {
                out.close();
            }
            out = writer;
            level = logLevel;
        } catch (IOException e) {
            System.err.println("J-Integra log " + fileName + ": " + e.getMessage());
        }
    }

    static synchronized void log(int messageLevel, String text) {
        if (out != null && messageLevel <= level) {
            out.println(System.currentTimeMillis() + " " + text);
        }
    }
}
