/*
 * Callbacks for a shown ad being displayed, clicked and dismissed.
 */
package com.valnolix.ads.core.interfaces;

public interface InteractionListener {
    void onAdPresent();

    void onAdClicked();

    void onAdDismissed();

}
