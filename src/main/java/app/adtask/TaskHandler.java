/*
 * Handles task messages on the looper it is built with: what 1 sets the status of the task in the
 * attached TaskResult to 3, and what 2 is ignored.
 */
package app.adtask;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class TaskHandler extends Handler {

    public TaskHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        // obj is cast before what is checked, so every message sent here must carry a TaskResult
        // or null.
        TaskResult result = (TaskResult) msg.obj;
        int what = msg.what;
        if (what == 1) {
            // There is only one result
            BaseTask task = result.task;
            task.taskRunnable.isCancelled();
            task.status = 3;

        }
        else if (what == 2){
            // 进度更新无需处理
        }

    }
}
