// Stand-in for the AnyThink/Taku ad SDK (com.anythink.core.api.ATSDK), which no registry serves:
// the calls CApplication makes. There is no ad network behind it, so there is nothing to start.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void start() {
    }
}
