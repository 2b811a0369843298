/*
 * Event that fills only the base macros and does not call addCreativeId on construction.
 */
package tracking.event;

import tracking.TrackingEvent;

public final class PlainTrackingEvent extends TrackingEvent {
  public PlainTrackingEvent(String requestId) {
    super(requestId);
  }

  @Override
  public final void fillMacros() {
    super.fillMacros();
  }
}
