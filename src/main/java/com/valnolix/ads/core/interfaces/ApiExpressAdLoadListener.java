package com.valnolix.ads.core.interfaces;

import com.valnolix.ads.core.modle.IValnoLixBiddingAdData;

public interface ApiExpressAdLoadListener extends IAdLoadListener<IValnoLixBiddingAdData>, InteractionListener {
}
