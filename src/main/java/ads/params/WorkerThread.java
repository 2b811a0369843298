package ads.params;

import app.log.Logger;

import ads.request.TaskCallback;
import ads.request.TaskDispatcher;
import net.syrovel.NetworkMonitor;

public final class WorkerThread
  extends Thread
{
  public final RequestDispatcher dispatcher;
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
        task = (HttpTask)this.dispatcher.pendingTasks.remove(0);
      }

      TaskDispatcher cb = task.callback;
      if (task.getRequest() == null)
      {
        if (cb != null) {
          cb.notifyError(task, ErrorCode.INVALID_EXCEPTION, new Exception("invalid task!"));
        }
        continue;
      }
      if (cb != null) {
        TaskCallback listener = cb.task.listener;
        if (listener != null) {
          listener.onStart(task);
        }
      }
      if ((this.dispatcher.networkMonitor != null) && (NetworkMonitor.isNetworkAvailable()))
      {
        try
        {
          HttpRequest localHttpRequest = task.getRequest();
          HttpResponse response = localHttpRequest.execute(localHttpRequest.openConnection(true));
          if (cb != null) {
            cb.notifySuccess(task, response);
          }
        } catch (Exception localException) {
          Logger.error("AsyncConnectThread.error: " + localException);
          if (cb != null) {
            cb.notifyError(task, ErrorCode.UNKNOW_EXCEPTION, localException);
          }
        } catch (AssertionError localAssertionError) {
          Logger.error("AsyncConnectThread.error: " + localAssertionError);
          if (cb != null) {
            cb.notifyError(task, ErrorCode.UNKNOW_EXCEPTION, new RuntimeException(localAssertionError));
          }
        }
        continue;
      }
      if (cb != null) {
        cb.notifyError(task, ErrorCode.NET_EXCEPTION, new Exception("network is disconnected!"));
      }
    }

    // this thread is finished; put a fresh worker in its place
    synchronized (this.dispatcher.workers)
    {
      this.dispatcher.workers.remove(this);
      this.dispatcher.workers.add(new WorkerThread(this.dispatcher));
    }
    this.busy = false;
  }
}
