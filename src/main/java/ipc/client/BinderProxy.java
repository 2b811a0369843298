/*
 * Wraps an IBinder as the ipc.server RemoteInterface; asBinder hands back exactly the binder given
 * to the constructor.
 */
package ipc.client;

import android.os.IBinder;

import ipc.server.RemoteInterface;

public final class BinderProxy implements RemoteInterface {
  public final IBinder binder;

  public BinderProxy(IBinder binder) {
    this.binder = binder;
  }

  @Override public final IBinder asBinder() {
    return binder;
  }
}
