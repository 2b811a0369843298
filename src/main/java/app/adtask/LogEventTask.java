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
    public final String tag;
    public final int type;
    public final int eventType;
    public final Map params;

    @Override
    public final void doInBackground() {
        HashMap params4 = new HashMap();
        if (!TextUtils2.isNullOrEmpty(tag)) {
            params4.put("reqId", tag);
        }
        if (type == 0) {
            throw null;
        }
        params4.put("type", String.valueOf(7));
        params4.put("eventType", String.valueOf(EventTypeMapper.mapEventType(eventType)));
        if (params != null && params.size() > 0) {
            String paramsString = AdRequestParams.toQueryString(params);
            params4.put("", PayloadCipher.encrypt(paramsString));
        }
        String url = AdRequestParams.buildUrl(AdSettings.getServerUrl() + "/log", params4);
        GetRequest request = new GetRequest(url, 10000);
        request.release(request.openConnection(false));
    }

    public LogEventTask(int type, String tag) {
        this.tag = tag;
        this.type = 1;
        this.eventType = type;
        this.params = null;
    }
}
