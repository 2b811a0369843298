/*
 * Result holder: the status code plus the raw body, which stays null when reading failed.
 */
package ads.params;

public final class HttpResponse
{
  public byte[] body;
  public int statusCode;
  
  @Override
  public final String toString()
  {
    StringBuffer sb = new StringBuffer();
    // Prints as "code :200; message :null".
    sb.append("code :").append(this.statusCode).append("; ");
    sb.append("message :").append((String) null);
    return sb.toString();
  }
}
