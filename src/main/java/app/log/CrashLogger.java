/*
 * Writes a throwable's stack traces to a timestamped text file under the app's external-storage
 * folder. The paths are computed in the constructor and kept in static fields shared by every
 * instance. A file is written only when external storage is mounted, and failures are only logged
 * through Logger.error.
 */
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
    // Requires the SDK's app context to be available at construction, since the package name comes
    // from it.
    baseDir = Environment.getExternalStorageDirectory() + "/Android/data/" + AppUtils.getAppPackage(ValnoLixAdSdk.getAppContext()) + "/jutuilog";
    logDir = baseDir + "/logs";
  }
  
  public final void writeCrashLog(Throwable throwable)
  {
    try
    {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      // Prints each throwable, then its cause; printStackTrace already lists causes, so each
      // cause's trace appears again as its own block.
      do
      {
        throwable.printStackTrace(printWriter);
        throwable = throwable.getCause();
      } while (throwable != null);
      printWriter.close();
      // The name has one-second resolution, so two crashes in the same second share a name, and
      // the later write replaces the file.
      String fileName = String.format("crash-%s.txt", new Object[] { this.dateFormat.format(new Date()) });
      // "mounted" is the value of Environment.MEDIA_MOUNTED; in any other state nothing is
      // written.
      if (Environment.getExternalStorageState().equals("mounted"))
      {
        File dir = new File(logDir);
        if (!dir.exists()) {
          // If the directories cannot be made, the FileOutputStream below throws and the catch
          // logs it.
          dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(logDir + "/" + fileName);
        try
        {
          out.write(stringWriter.toString().getBytes());
        }
        finally
        {
          out.close();
        }
      }
      return;
    }
    catch (Exception e)
    {
      Logger.error("an error occured while writing file..." + e.getMessage());
    }
  }
}
