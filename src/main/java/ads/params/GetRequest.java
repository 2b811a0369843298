/*
 * Builds a GET connection to one URL, applying the caller's headers and one timeout used for both
 * connecting and reading, and can swap it for the connection from a single redirect hop. Any
 * failure while setting up is printed, and the connection held at that point is returned, which
 * may be null.
 */
package ads.params;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class GetRequest extends HttpRequest
{
  public final int timeoutMillis;
  public final String url;
  
  public GetRequest(String url, int timeoutMillis)
  {
    this.url = url;
    this.timeoutMillis = timeoutMillis;
    // The parsed URI is discarded; the call only makes the constructor throw at once on a
    // malformed URL string instead of later in openConnection.
    URI.create(url);
  }
  
  @Override
  public final HttpURLConnection openConnection(boolean followRedirect)
  {
	  HttpURLConnection conn = null;
	  try
	  {
		  URL url = new URL(this.url);
		  // The prefix test is case-sensitive; both branches yield an HttpURLConnection, since
		  // HttpsURLConnection extends it.
		  if (this.url.startsWith("https")) {
			  conn = (HttpsURLConnection)url.openConnection();
	      } else {
	    	  conn = (HttpURLConnection)url.openConnection();
	      }
	      
	      conn.setConnectTimeout(this.timeoutMillis);
	      conn.setReadTimeout(this.timeoutMillis);
	      conn.setRequestMethod("GET");
	      // Headers are copied in only here, so setHeader calls must come before openConnection.
	      for (String key : (Set<String>)headers.keySet())
	      {
	          conn.setRequestProperty(key, (String)headers.get(key));
	      }
	      conn.setInstanceFollowRedirects(true);
	      // followRedirect reads the response code, which sends the request, so the returned
	      // connection is already connected.
	      if (followRedirect) {
	    	  conn = followRedirect(conn);
	      }
	  } catch (Exception e)
      {
          e.printStackTrace();
	  }

	  return conn;
  }
}
