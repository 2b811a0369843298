/*
 * A one-shot task that sends a log event as an HTTP GET to the configured server URL plus "/log".
 * The request id and the mapped event type become query parameters. The constructor sets type to 1
 * and params to null, so the type check passes and the encrypted-parameter block is skipped.
 */
package app.adtask;

import com.valnolix.ads.core.AdSettings;

import java.util.HashMap;
import java.util.Map;

import ads.params.AdRequestParams;
import ads.params.GetRequest;
import app.crypto.PayloadCipher;

/**
 * 日志事件任务
 */
public final class LogEventTask extends BaseTask {
    public final String reqId;
    public final int type;
    public final int eventType;
    public final Map params;

    @Override
    public final void doInBackground() {
        HashMap queryParams = new HashMap();
        if (!TextUtils2.isNullOrEmpty(reqId)) {
            queryParams.put("reqId", reqId);
        }
        if (type == 0) {
            // Throws a NullPointerException when type is 0, which the shown constructor never
            // sets.
            throw null;
        }
        // The type query value is always "7", whatever the type field holds.
        queryParams.put("type", String.valueOf(7));
        // eventType values other than 1 to 3 make the mapper throw, so the task fails before any
        // request is made.
        queryParams.put("eventType", String.valueOf(EventTypeMapper.mapEventType(eventType)));
        if (params != null && params.size() > 0) {
            String paramsString = AdRequestParams.toQueryString(params);
            queryParams.put("", PayloadCipher.encrypt(paramsString));
        }
        String url = AdRequestParams.buildUrl(AdSettings.getServerUrl() + "/log", queryParams);
        GetRequest request = new GetRequest(url, 10000);
        // The connection is opened and released without reading a response, using a 10000 ms
        // timeout.
        request.release(request.openConnection(false));
    }

    public LogEventTask(int eventType, String reqId) {
        this.reqId = reqId;
        this.type = 1;
        this.eventType = eventType;
        this.params = null;
    }
}
