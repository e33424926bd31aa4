/*
 * Hands out one shared Logger through getInstance and the two aliases getLogger and logger. Every
 * logging method takes its arguments and returns at once, so call sites can stay unchanged.
 */
package com.base.util;

/**
 * Logger whose methods are all no-ops.
 */
public class Logger {
    private static Logger instance = null;

    private Logger() {
    }

    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static Logger getInstance() {
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }
        return instance;
    }

    public static Logger getLogger() {
        return getInstance();
    }

    public static Logger logger() {
        return getInstance();
    }

    public static final String TAG = "AppLog";

    public void debug(String message) {
    }

    public void info(String message) {
    }

    public void error(String message) {
    }

    public void warn(String message) {
    }

    public void log(String tag, String text) {
    }

    public void json(String message) {
    }
}
