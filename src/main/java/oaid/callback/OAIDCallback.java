/*
 * Receives the result of an OAID lookup: the value or the failure.
 */
package oaid.callback;

public interface OAIDCallback {
   void onOAIDGetComplete(String oaid);

   void onOAIDGetError(Exception error);
}
