/*
 * Event with only the base macros and no creative id step; fillMacros just delegates.
 */
package tracking.event;

import tracking.TrackingEvent;

public final class EmptyTrackingEvent extends TrackingEvent {
  public EmptyTrackingEvent(String requestId) {
    super(requestId);
  }

  @Override
  public final void fillMacros() {
    super.fillMacros();
  }
}
