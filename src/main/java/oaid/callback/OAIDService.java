/*
 * Source of an OAID that reports support and delivers results through a callback.
 */
package oaid.callback;

public interface OAIDService {
    void getOaid(OAIDCallback callback);

    boolean isSupported();
}
