/*
 * Unchecked exception for OAID failures, built from a message or a cause.
 */
package oaid.callback;

public final class OAIDException extends RuntimeException {
   public OAIDException(String message) {
      super(message);
   }

   public OAIDException(Exception cause) {
      super(cause);
   }
}
