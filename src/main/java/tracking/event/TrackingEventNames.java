/*
 * Maps the numeric event ids 1 to 12 to the event names used by tracking events, such as 3 to
 * bid_fail, which LossTrackingEvent checks.
 */
package tracking.event;

public abstract class TrackingEventNames {
  public static final String getEventName(int eventId) {
    return eventNameOf(eventId);
  }
  
  public static String eventNameOf(int eventId) {
    switch (eventId) {
    case 1:
      return "loaded";
    case 2:
      return "load_fail";
    case 3:
      return "bid_fail";
    case 4:
      return "bid_win";
    case 5:
      return "impression";
    case 6:
      return "click";
    case 7:
      return "deeplink_fail";
    case 8:
      return "deeplink_success";
    case 9:
      return "app_start_download";
    case 10:
      return "app_end_download";
    case 11:
      return "app_start_install";
    case 12:
      return "app_end_install";
    }
    // Any id outside 1 to 12 reaches throw null, which raises a NullPointerException.
    throw null;
  }
}
