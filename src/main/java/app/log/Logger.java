package app.log;

import android.util.Log;

import com.valnolix.ads.core.AdSettings;

public abstract class Logger
{
  public static void debug(String paramString)
  {
    if (AdSettings.isDebug()) {
      Log.d(callerTag(), formatMessage(paramString));
    }
  }
  
  public static void downloadInfo(String paramString)
  {
    if (AdSettings.isDebug()) {
      Log.i("DownloadWorker", formatMessage(paramString));
    }
  }
  
  public static void downloadWarn(String paramString)
  {
    if (AdSettings.isDebug()) {
      Log.w("DownloadWorker", formatMessage(paramString));
    }
  }
  
  public static void error(String paramString)
  {
    if (AdSettings.isDebug()) {
      Log.e(callerTag(), formatMessage(paramString));
    }
  }
  
  public static String formatMessage(String paramString)
  {
    String str2 = paramString;
    if (paramString == null) {
      str2 = "";
    }
    try
    {
      StackTraceElement[] arrayOfStackTraceElement = Thread.currentThread().getStackTrace();
      if (arrayOfStackTraceElement == null) {
        return "";
      }
      // index of the first frame after the Logger frames, or -1 if none
      int i = 0;
      boolean found;
      do
      {
        if (i >= arrayOfStackTraceElement.length)
        {
          i = -1;
          break;
        }
        found = arrayOfStackTraceElement[i].getClassName().equals(Logger.class.getName());
        i += 1;
      } while (!found);
      while ((i > 0) && (i < arrayOfStackTraceElement.length) && arrayOfStackTraceElement[i].getClassName().equals(Logger.class.getName())) {
        i += 1;
      }
      if ((i > 0) && (i < arrayOfStackTraceElement.length))
      {
        StackTraceElement localStackTraceElement = arrayOfStackTraceElement[i];
        String str1 = "Thread:" + Thread.currentThread().getName() + ",";
        paramString = localStackTraceElement.getClassName() + ":" + localStackTraceElement.getMethodName() + ":" + localStackTraceElement.getLineNumber();
        return "{" + str1 + paramString + "} - " + str2;
      }
      return "";
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return "";
  }
  
  public static void info(String paramString)
  {
    if (AdSettings.isDebug()) {
      Log.i(callerTag(), formatMessage(paramString));
    }
  }
  
  public static void infoWithTag(String paramString1, String paramString2)
  {
    if (AdSettings.isDebug()) {
      Log.i(paramString1, formatMessage(paramString2));
    }
  }
  
  public static void warn(String paramString)
  {
    if (AdSettings.isDebug()) {
      Log.w(callerTag(), formatMessage(paramString));
    }
  }
  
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
