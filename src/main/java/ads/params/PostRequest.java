/*
 * Builds a POST connection with timeouts and headers, writes each JSON or TEXT body entry, then
 * tries one redirect hop, which sends the request. The followRedirect argument is not consulted,
 * so that hop is attempted on every call.
 */
package ads.params;

import app.adtask.TextUtils2;

import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class PostRequest
  extends HttpRequest
{
  public final int timeoutMillis;
  public final String url;
  
  public PostRequest(String url, int timeoutMillis)
  {
    this.url = url;
    this.timeoutMillis = timeoutMillis;
    // Validates URL syntax up front; the parsed value is not kept.
    URI.create(url);
  }

  /**
   * Entries are keyed by type, so adding the same type again replaces the earlier content.
   */
  public final void addContent(ContentType type, String content)
  {
    bodies.put(type, content);
  }
  
  @Override
  public final HttpURLConnection openConnection(boolean followRedirect)
  {
	  HttpURLConnection conn = null;
	  try
	  {
      URL url = new URL(this.url);
      if (this.url.startsWith("https")) {
        conn = (HttpsURLConnection)url.openConnection();
      } else {
        conn = (HttpURLConnection)url.openConnection();
      }
      // Output must be enabled before getOutputStream in writeBody can be used.
      conn.setDoOutput(true);
      conn.setDoInput(true);
      conn.setUseCaches(false);
      
      conn.setConnectTimeout(this.timeoutMillis);
      conn.setReadTimeout(this.timeoutMillis);
      conn.setInstanceFollowRedirects(true);
      conn.setRequestMethod("POST");

      // Headers go in before any body is written, because opening the output stream connects, and
      // request properties cannot be set after that.
      for (String key : (Set<String>)headers.keySet()) {
          conn.setRequestProperty(key, (String)headers.get(key));
      }
      
      // JSON and TEXT are written the same way, and entries of any other ContentType are skipped.
      if (!bodies.isEmpty()) {
          for (ContentType contentType : (Set<ContentType>)bodies.keySet())
          {
        	if (ContentType.JSON == contentType) {
              writeBody(conn, (String)bodies.get(contentType));
        	}
        	else if (ContentType.TEXT == contentType) {
              writeBody(conn, (String)bodies.get(contentType));
        	}
          }
        }
            	  
      // Reading the response code here finishes the request after the body was written.
      conn = followRedirect(conn);
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
    
    return conn;
  }
  
  /**
   * Null or empty bodies are skipped. PrintWriter encodes with the platform default charset, and
   * closing it closes the connection's output stream. Errors are printed and never rethrown.
   */
  public static void writeBody(HttpURLConnection conn, String body) 
  {
	try {
		if (TextUtils2.isNullOrEmpty(body)) {
			return;
		}
		PrintWriter writer = new PrintWriter(conn.getOutputStream());
		writer.print(body);
		writer.flush();
    	try {
    		writer.close();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	} catch (Exception e) {
		e.printStackTrace();
	}
      
  }
}
