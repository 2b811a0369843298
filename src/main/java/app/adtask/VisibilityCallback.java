/*
 * Receives the visibility state reported by ViewVisibilityListener.
 */
package app.adtask;

//可见性回调接口
public interface VisibilityCallback {
     void onVisibilityChanged(boolean visible);
}
