/*
 * Marker interface over IInterface with no added methods; implementers supply only asBinder.
 */
package ipc.server;

import android.os.IInterface;

public interface RemoteInterface extends IInterface { }
