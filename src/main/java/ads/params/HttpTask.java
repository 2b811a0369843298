/*
 * Creates a task's request at most once: the first getRequest call runs createRequest under the
 * object lock, and every later call returns that same result, even if it was null.
 */
package ads.params;

import ads.request.TaskDispatcher;

public abstract class HttpTask
{
  public boolean executed = false;
  public HttpRequest request = null;
  public TaskDispatcher callback = null;
  
  public abstract HttpRequest createRequest();
  
  public final synchronized HttpRequest getRequest()
  {
    if ((this.request == null) && (!this.executed))
    {
      this.executed = true;
      this.request = createRequest();
    }
    return this.request;
  }
}
