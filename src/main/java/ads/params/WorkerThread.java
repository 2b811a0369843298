/*
 * Single-use thread that drains the dispatcher's pending list. For each task it builds the request
 * once, checks connectivity, executes the connection and reports success or an error code through
 * the task's callback. When the list is empty it replaces itself in the worker list with a fresh,
 * unstarted thread, because a Thread can be started only once.
 */
package ads.params;

import app.log.Logger;

import ads.request.TaskCallback;
import ads.request.TaskDispatcher;
import net.syrovel.NetworkMonitor;

public final class WorkerThread
  extends Thread
{
  public final RequestDispatcher dispatcher;
  /**
   * volatile so enqueue sees the value set by this thread when it finishes.
   */
  public volatile boolean busy = false;
  
  public WorkerThread(RequestDispatcher dispatcher)
  {
    super();
    this.dispatcher = dispatcher;
  }
  
  @Override
  public final void run()
  {
    for (;;) {
      HttpTask task;
      synchronized (this.dispatcher.pendingTasks)
      {
        if (this.dispatcher.pendingTasks.size() <= 0) {
          break;
        }
        // Entries must be HttpTask instances or this cast throws; removal happens under the list
        // lock so two workers never take the same task.
        task = (HttpTask)this.dispatcher.pendingTasks.remove(0);
      }

      TaskDispatcher callback = task.callback;
      // Because getRequest caches its first result, a null request is reported as
      // INVALID_EXCEPTION once, and the task is dropped.
      if (task.getRequest() == null)
      {
        if (callback != null) {
          callback.notifyError(task, ErrorCode.INVALID_EXCEPTION, new Exception("invalid task!"));
        }
        continue;
      }
      // The listener's onStart ran already in enqueue; it is called again here when work begins.
      if (callback != null) {
        TaskCallback listener = callback.task.listener;
        if (listener != null) {
          listener.onStart(task);
        }
      }
      if ((this.dispatcher.networkMonitor != null) && (NetworkMonitor.isNetworkAvailable()))
      {
        try
        {
          HttpRequest request = task.getRequest();
          // execute prints its own failures and still returns a response, so notifySuccess can
          // receive an error status or a null body.
          HttpResponse response = request.execute(request.openConnection(true));
          if (callback != null) {
            callback.notifySuccess(task, response);
          }
        } catch (Exception e) {
          Logger.error("AsyncConnectThread.error: " + e);
          if (callback != null) {
            callback.notifyError(task, ErrorCode.UNKNOW_EXCEPTION, e);
          }
        } catch (AssertionError error) {
          Logger.error("AsyncConnectThread.error: " + error);
          if (callback != null) {
            callback.notifyError(task, ErrorCode.UNKNOW_EXCEPTION, new RuntimeException(error));
          }
        }
        continue;
      }
      if (callback != null) {
        callback.notifyError(task, ErrorCode.NET_EXCEPTION, new Exception("network is disconnected!"));
      }
    }

    // this thread is finished; put a fresh worker in its place
    synchronized (this.dispatcher.workers)
    {
      // The replacement is not started here; enqueue starts it when it finds it idle.
      this.dispatcher.workers.remove(this);
      this.dispatcher.workers.add(new WorkerThread(this.dispatcher));
    }
    this.busy = false;
  }
}
