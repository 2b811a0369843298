/*
 * Holds one ad in a final field set once by the constructor.
 */
package app.adtask;

import com.valnolix.ads.core.modle.ValnoLixAd;

public final class AdHolder {
    public final ValnoLixAd ad;

    public AdHolder(ValnoLixAd ad) {
        this.ad = ad;
    }
}
