/*
 * Holds the headers and body entries shared by concrete requests and carries an opened connection
 * through to a byte response. Subclasses build the connection from the two maps; execute reads the
 * status and body, gunzipping when the content encoding is gzip, then clears both maps and
 * disconnects. release does the same cleanup without reading a body. After either call the maps
 * are empty, so headers last for one exchange only.
 */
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
  /**
   * Raw maps: headers holds String names to String values, and bodies holds ContentType keys to
   * String content.
   */
  public final HashMap headers = new HashMap();
  public final HashMap bodies = new HashMap();
  
  public final void setHeader(String name, String val)
  {
    // An identical existing value is left in place; a new name or a changed value is stored,
    // replacing any earlier value.
    if ((headers != null) && (headers.containsKey(name)) && (((String)headers.get(name)).equals(val))) {
      return;
    }
    headers.put(name, val);
  }
  
  /**
   * Follows at most one hop. Example: 302 with a Location header disconnects and opens the
   * Location URL, while 200 or 404 returns the same connection. On any exception the connection
   * held at that moment is returned.
   */
  public static HttpURLConnection followRedirect(HttpURLConnection urlConnection){
	  try
	  {
		  int responseCode = urlConnection.getResponseCode();
	      if ((responseCode >= 300) && (responseCode < 400)) {
	          URL location = new URL(urlConnection.getHeaderField("Location"));
	          urlConnection.disconnect();
	          urlConnection = (HttpURLConnection)location.openConnection();
	        }
	  }
	  catch (Exception e)
	  {
	      e.printStackTrace();
	  }
	  return urlConnection;
  }
  
  public final HttpResponse execute(HttpURLConnection conn)
  {
    if (conn == null) {
      return null;
    }
    HttpResponse response = new HttpResponse();
    try
    {
      // getResponseCode sends the request if needed; for error statuses getInputStream throws, so
      // statusCode is set but body stays null.
      response.statusCode = conn.getResponseCode();
      String encoding = conn.getContentEncoding();
      try
      {
    	  conn.getHeaderField("content-range");
    	  Long.parseLong(conn.getHeaderField("Content-Length"));
      } 
      catch (Exception ignored){
      }
      // Matches "gzip" in any letter case; a null or empty encoding reads the raw bytes.
      if ((!TextUtils2.isNullOrEmpty(encoding)) && (encoding.equalsIgnoreCase("gzip")))
      {
        response.body = gunzipStream(conn.getInputStream());
      }
      else {
        response.body = readBytes(conn.getInputStream());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        // Runs in finally, so the maps are reset even when reading failed.
        bodies.clear();
        headers.clear();
        // An IOException from either stream is ignored, and disconnect still runs afterwards.
        if (conn.getInputStream() != null) {
          conn.getInputStream().close();
        }
        if (conn.getErrorStream() != null) {
          conn.getErrorStream().close();
        }
      }
      catch (IOException ignored) {}
      conn.disconnect();
    }
 
    return response;
  }
  
  /**
   * Reads 1024-byte chunks until end of stream. Closing the gzip stream also closes the given
   * stream. A stream that is not gzip throws from the constructor to the caller.
   */
  public static byte[] gunzipStream(InputStream is)
    throws IOException
  {
    GZIPInputStream gis = new GZIPInputStream(is);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    try {
      int count = gis.read(buffer);
      while (-1 != count)
      {
          baos.write(buffer, 0, count);
          count = gis.read(buffer);
      }

	  return baos.toByteArray();
	} finally {
		gis.close();
		baos.close();
	}
  }
  
  /**
   * Copies the stream in 4096-byte chunks; an empty stream yields an empty array. A read error is
   * printed and null is returned. The caller's stream is not closed here.
   */
  public static byte[] readBytes(InputStream
		  inputStream) throws IOException {
	  ByteArrayOutputStream output = null;
	    try
	    {
	      output = new ByteArrayOutputStream();
	      byte[] buffer = new byte[4096];
	      int count = inputStream.read(buffer);
	      while (-1 != count)
	      {
	          output.write(buffer, 0, count);
	          count = inputStream.read(buffer);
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

  /**
   * Reading the response code completes the exchange without consuming the body; the maps are then
   * cleared and the connection dropped.
   */
  public final void release(HttpURLConnection conn)
  {
    if (conn == null) {
      return;
    }
    try
    {
      conn.getResponseCode();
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
        conn.disconnect();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Implementations return null or a partly set connection on failure; execute returns null for a
   * null connection.
   */
  public abstract HttpURLConnection openConnection(boolean followRedirect);
}
