package app.log;

public final class CrashReportTask
  implements Runnable
{
  public final CrashLogger handler;
  public final Throwable throwable;
  
  public CrashReportTask(CrashLogger paramCrashLogger, Throwable paramThrowable)
  {
    this.handler = paramCrashLogger;
    this.throwable = paramThrowable;
  }
  
  @Override
  public final void run()
  {
    this.handler.writeCrashLog(this.throwable);
  }
}
