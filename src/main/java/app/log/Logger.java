/*
 * Logging helpers around android.util.Log that print only when AdSettings.isDebug() is true. Each
 * message is prefixed with the thread name and the caller's class, method and line, found by
 * walking the current stack past Logger's own frames.
 */
package app.log;

import android.util.Log;

import com.valnolix.ads.core.AdSettings;

public abstract class Logger
{
  public static void debug(String message)
  {
    if (AdSettings.isDebug()) {
      Log.d(callerTag(), formatMessage(message));
    }
  }
  
  public static void downloadInfo(String message)
  {
    if (AdSettings.isDebug()) {
      Log.i("DownloadWorker", formatMessage(message));
    }
  }
  
  public static void downloadWarn(String message)
  {
    if (AdSettings.isDebug()) {
      Log.w("DownloadWorker", formatMessage(message));
    }
  }
  
  public static void error(String message)
  {
    if (AdSettings.isDebug()) {
      Log.e(callerTag(), formatMessage(message));
    }
  }
  
  public static String formatMessage(String message)
  {
    String messageText = message;
    // A null message is logged as empty text rather than "null".
    if (message == null) {
      messageText = "";
    }
    try
    {
      StackTraceElement[] stack = Thread.currentThread().getStackTrace();
      if (stack == null) {
        return "";
      }
      // index of the first frame after the Logger frames, or -1 if none
      int i = 0;
      boolean found;
      do
      {
        if (i >= stack.length)
        {
          i = -1;
          break;
        }
        found = stack[i].getClassName().equals(Logger.class.getName());
        i += 1;
      } while (!found);
      while ((i > 0) && (i < stack.length) && stack[i].getClassName().equals(Logger.class.getName())) {
        i += 1;
      }
      // If no Logger frame or no frame after it is found, the whole message, text included,
      // becomes "".
      if ((i > 0) && (i < stack.length))
      {
        StackTraceElement caller = stack[i];
        String threadInfo = "Thread:" + Thread.currentThread().getName() + ",";
        // message is reused for the caller location; the original text is kept in messageText.
        message = caller.getClassName() + ":" + caller.getMethodName() + ":" + caller.getLineNumber();
        return "{" + threadInfo + message + "} - " + messageText;
      }
      return "";
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return "";
  }
  
  public static void info(String message)
  {
    if (AdSettings.isDebug()) {
      Log.i(callerTag(), formatMessage(message));
    }
  }
  
  public static void infoWithTag(String tag, String message)
  {
    if (AdSettings.isDebug()) {
      Log.i(tag, formatMessage(message));
    }
  }
  
  public static void warn(String message)
  {
    if (AdSettings.isDebug()) {
      Log.w(callerTag(), formatMessage(message));
    }
  }
  
  /**
   * In debug mode a fixed tag is returned. Otherwise frame 2, the class that called the logging
   * method, is shortened: "a.b.Foo" becomes "Foo", and "a.Foo$Bar$Baz" becomes "Bar" because the
   * second segment after splitting on "$" is taken.
   */
  public static String callerTag() {
    if (AdSettings.isDebug()) {
      return"ValnoLixAdSdk";
    }
    String className = (new Throwable()).fillInStackTrace().getStackTrace()[2].getClassName();
    if (className.contains("$")) {
      className = className.split("\\$")[1];
    } else if (className.contains("."))
    {
      String[] parts = className.split("\\.");
      className = parts[(parts.length - 1)];
    }
    return className;
  }
}
