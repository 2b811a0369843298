/*
 * Abstract Binder base for RemoteInterface implementations, defining NO_ERROR as 0.
 */
package ipc.server;

import android.os.Binder;

public abstract class BinderStub extends Binder implements RemoteInterface {

  public static final int NO_ERROR = 0;

}
