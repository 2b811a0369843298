/*
 * Event carrying a caller-given event name and adding the creative id on construction; both
 * overrides only delegate to TrackingEvent.
 */
package tracking.event;

import tracking.TrackingEvent;

public final class CreativeTrackingEvent extends TrackingEvent {
  public CreativeTrackingEvent(String requestId, String eventName) {
    super(requestId);
    this.eventName = eventName;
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
