/*
 * Event carrying a bid price and a loss code, which fillMacros adds beyond the base macros.
 */
package tracking.event;

import app.crypto.PayloadCipher;
import tracking.TrackingEvent;

public final class LossTrackingEvent extends TrackingEvent {
  public final int price;
  public final int lossCode;

  public LossTrackingEvent(String eventName, int price, int lossCode, String requestId) {
    super(requestId);
    this.eventName = eventName;
    this.price = price;
    this.lossCode = lossCode;
  }

  @Override
  public final void fillMacros() {
    super.fillMacros();
    // The loss code macro is added only when eventName is bid_fail; the encrypted price macro is
    // added for every name.
    if ("bid_fail".equals(this.eventName)) {
      this.macros.put("__LOSS_CODE__", String.valueOf(lossCode));
    }
    this.macros.put("_PRICE_", PayloadCipher.encrypt(String.valueOf(this.price)));
  }
}
