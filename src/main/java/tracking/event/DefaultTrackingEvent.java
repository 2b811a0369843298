/*
 * Event that adds the creative id on construction and otherwise behaves as TrackingEvent, whose
 * methods both overrides call.
 */
package tracking.event;

import tracking.TrackingEvent;

public final class DefaultTrackingEvent extends TrackingEvent {
  public DefaultTrackingEvent(String requestId) {
    super(requestId);
    addCreativeId();
  }

  @Override
  public final void addCreativeId() {
    super.addCreativeId();
  }

  @Override
  public final void fillMacros() {
    super.fillMacros();
  }
}
