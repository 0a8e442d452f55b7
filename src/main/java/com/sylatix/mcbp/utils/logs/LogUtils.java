package com.sylatix.mcbp.utils.logs;

/**
 * Timing of a transaction for the logs
 */
public class LogUtils {
    private static long start;

    /**
     * Starts the logs of a new transaction
     */
    public static void initLogs() {
        startTimer();
    }

    public static void startTimer() {
        start = System.currentTimeMillis();
    }

    /**
     * @return Milliseconds since the timer started
     */
    public static long getElapsedTime() {
        return System.currentTimeMillis() - start;
    }
}
