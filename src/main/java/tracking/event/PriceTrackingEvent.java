/*
 * Event whose fillMacros adds the price, turned into a string and passed through
 * PayloadCipher.encrypt, to the base macros.
 */
package tracking.event;

import app.crypto.PayloadCipher;
import tracking.TrackingEvent;

public final class PriceTrackingEvent extends TrackingEvent {
  public final int price;

  public PriceTrackingEvent(String requestId, int price) {
    super(requestId);
    this.price = price;
  }

  @Override
  public final void fillMacros() {
    super.fillMacros();
    this.macros.put("_PRICE_", PayloadCipher.encrypt(String.valueOf(this.price)));
  }
}
