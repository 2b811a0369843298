/*
 * A message target that WeakHandler calls only while isValid returns true.
 */
package app.adtask;

import android.os.Message;

public interface ValidatingHandler {
    void handleMessage(Message message);

    boolean isValid();
}
