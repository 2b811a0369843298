package app.adtask;

/**
 * 时间跟踪器
 */
public abstract class TimeTracker {
    public static long startTime;
    public static long endTime;
}
