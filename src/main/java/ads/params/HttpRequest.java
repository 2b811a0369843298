package ads.params;

import app.adtask.TextUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

public abstract class HttpRequest
{
  public final HashMap headers = new HashMap();
  public final HashMap bodies = new HashMap();
  
  public final void setHeader(String name, String val)
  {
    if ((headers != null) && (headers.containsKey(name)) && (((String)headers.get(name)).equals(val))) {
      return;
    }
    headers.put(name, val);
  }
  
  public static HttpURLConnection followRedirect(HttpURLConnection urlConnection){
	  try
	  {
		  int responseCode = urlConnection.getResponseCode();
	      if ((responseCode >= 300) && (responseCode < 400)) {
	          URL localURL2 = new URL(urlConnection.getHeaderField("Location"));
	          urlConnection.disconnect();
	          urlConnection = (HttpURLConnection)localURL2.openConnection();
	        }
	  }
	  catch (Exception e)
	  {
	      e.printStackTrace();
	  }
	  return urlConnection;
  }
  
  public final HttpResponse execute(HttpURLConnection paramConn)
  {
    if (paramConn == null) {
      return null;
    }
    HttpResponse localHttpResponse = new HttpResponse();
    try
    {
      localHttpResponse.statusCode = paramConn.getResponseCode();
      String encoding = paramConn.getContentEncoding();
      try
      {
    	  paramConn.getHeaderField("content-range");
    	  Long.parseLong(paramConn.getHeaderField("Content-Length"));
      } 
      catch (Exception localException1){
      }
      if ((!TextUtils2.isNullOrEmpty(encoding)) && (encoding.equalsIgnoreCase("gzip")))
      {
        localHttpResponse.body = gunzipStream(paramConn.getInputStream());
      }
      else {
        localHttpResponse.body = readBytes(paramConn.getInputStream());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        bodies.clear();
        headers.clear();
        if (paramConn.getInputStream() != null) {
          paramConn.getInputStream().close();
        }
        if (paramConn.getErrorStream() != null) {
          paramConn.getErrorStream().close();
        }
      }
      catch (IOException localIOException2) {}
      paramConn.disconnect();
    }
 
    return localHttpResponse;
  }
  
  public static byte[] gunzipStream(InputStream is)
    throws IOException
  {
    GZIPInputStream gis = new GZIPInputStream(is);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] temp = new byte[1024];
    try {
      int i = gis.read(temp);
      while (-1 != i)
      {
          baos.write(temp, 0, i);
          i = gis.read(temp);
      }

	  return baos.toByteArray();
	} finally {
		gis.close();
		baos.close();
	}
  }
  
  public static byte[] readBytes(InputStream
		  inputStream) throws IOException {
	  ByteArrayOutputStream output = null;
	    try
	    {
	      output = new ByteArrayOutputStream();
	      byte[] buffer = new byte[4096];
	      int temp = inputStream.read(buffer);
	      while (-1 != temp)
	      {
	          output.write(buffer, 0, temp);
	          temp = inputStream.read(buffer);
	      }
	      return output.toByteArray();
	    }
	    catch (Exception e) {
	      e.printStackTrace(); } finally {
	      if (output != null) {
		        output.close();
		      }
	    }
	    
	    return null;
	}

  public final void release(HttpURLConnection ctx)
  {
    if (ctx == null) {
      return;
    }
    try
    {
      ctx.getResponseCode();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        bodies.clear();
        headers.clear();
        ctx.disconnect();
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
    }
  }
  
  public abstract HttpURLConnection openConnection(boolean paramBoolean);
}
