/*
 * Fires a log event for a request id on the shared task pool, without letting failures reach the
 * caller.
 */
package app.adtask;

import java.util.concurrent.RejectedExecutionException;

public abstract class ExposureReporter {

    public static void sendLog(String reqId, int eventType) {
        BaseTask sendLogTask;
        try {
            sendLogTask = new LogEventTask(eventType, reqId);
            sendLogTask.execute(new Void[0]);
        } catch (RejectedExecutionException e) {
            // Thrown when the default pool and its 512-slot queue are both full; the event is
            // dropped.
            e.printStackTrace();
        } catch (Exception e2) {
        }
    }
}
