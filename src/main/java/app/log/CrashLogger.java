package app.log;

import android.os.Environment;

import com.valnolix.ads.core.ValnoLixAdSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.adtask.AppUtils;

public final class CrashLogger
{
  public static CrashLogger instance;
  public static String baseDir;
  public static String logDir;
  public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
  
  public CrashLogger()
  {
    baseDir = Environment.getExternalStorageDirectory() + "/Android/data/" + AppUtils.getAppPackage(ValnoLixAdSdk.getAppContext()) + "/jutuilog";
    logDir = baseDir + "/logs";
  }
  
  public final void writeCrashLog(Throwable paramThrowable)
  {
    try
    {
      StringWriter localStringWriter = new StringWriter();
      PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
      do
      {
        paramThrowable.printStackTrace(localPrintWriter);
        paramThrowable = paramThrowable.getCause();
      } while (paramThrowable != null);
      localPrintWriter.close();
      String str = String.format("crash-%s.txt", new Object[] { this.dateFormat.format(new Date()) });
      if (Environment.getExternalStorageState().equals("mounted"))
      {
        File localFile = new File(logDir);
        if (!localFile.exists()) {
          localFile.mkdirs();
        }
        FileOutputStream localFileOutputStream = new FileOutputStream(logDir + "/" + str);
        try
        {
          localFileOutputStream.write(localStringWriter.toString().getBytes());
        }
        finally
        {
          localFileOutputStream.close();
        }
      }
      return;
    }
    catch (Exception localException)
    {
      Logger.error("an error occured while writing file..." + localException.getMessage());
    }
  }
}
