/*
 * Runnable that writes one throwable's crash log on whatever thread runs it, through the held
 * CrashLogger.
 */
package app.log;

public final class CrashReportTask
  implements Runnable
{
  public final CrashLogger crashLogger;
  public final Throwable throwable;
  
  public CrashReportTask(CrashLogger crashLogger, Throwable throwable)
  {
    this.crashLogger = crashLogger;
    this.throwable = throwable;
  }
  
  @Override
  public final void run()
  {
    this.crashLogger.writeCrashLog(this.throwable);
  }
}
