/*
 * Performs the SDK init call: a GET to /sdk/init whose extra parameters are encrypted into one
 * query value. The reply is decrypted and parsed. When it carries a scheme list, the install-check
 * delay is saved to preferences and the installed-scheme check starts. startTime links
 * createRequest to handleResponse for the duration log, so the two must run in that order.
 */
package ads.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnolix.ads.core.AdSettings;
import com.valnolix.ads.core.ValnoLixAdSdk;
import com.valnolix.ads.core.modle.InitResponse;

import java.util.HashMap;

import org.json.JSONException;

import ads.params.AdRequestParams;
import ads.params.ErrorCode;
import ads.params.HttpRequest;
import ads.params.GetRequest;
import ads.params.HttpResponse;

import app.crypto.PayloadCipher;
import app.log.Logger;

import app.adtask.AppUtils;
import app.adtask.DeviceInfo;

public final class InitTask extends AdTask {
  private long startTime;

  public InitTask(TaskCallback l) {
    super(l);
  }

  @SuppressWarnings("deprecation")
  @Override
  public final HttpRequest createRequest() {
    // Without a usable context no request is built and startTime stays unset.
    Context context = AppUtils.getSafeContext(ValnoLixAdSdk.getAppContext());
    if (context == null) {
      return null;
    }
    startTime = System.currentTimeMillis();
    try {
      String url = AdSettings.getServerUrl() + "/sdk/init";
      String query = AdRequestParams.toQueryString(AdRequestParams.buildExtraParams());
      query = PayloadCipher.encrypt(query);

      HashMap<String, String> params = new HashMap<>();
      // The encrypted query becomes the single parameter value, stored under an empty key.
      params.put("", query);

      url = AdRequestParams.buildUrl(url, params);
      request = new GetRequest(url, 10000);
      request.setHeader("connection", "Keep-Alive");
      request.setHeader("Charset", "UTF-8");
      try {
        request.setHeader("User-Agent", DeviceInfo.getUserAgent(context));
      } catch (Exception e) {
        e.printStackTrace();
      }

      return request;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public final boolean handleResponse(HttpResponse resp) {
    Logger.debug("init task use duration = " + (System.currentTimeMillis() - startTime));
    try {
      // checkResponse has already notified the listener, so only false is returned here.
      if (checkResponse(resp)) {
        return false;
      }

      String result = new String(resp.body);
      result = PayloadCipher.decrypt(result);
      // parseInitResponse throws JSONException for unreadable JSON and for server-side failure,
      // and both are reported below as PARSE_EXCEPTION.
      parseInitResponse(result);

      return true;
    } catch (Exception e) {
      e.printStackTrace();

      callback.notifyError(this, ErrorCode.PARSE_EXCEPTION, e);
      return false;
    }
  }

  /**
   * Throws when parsing yields null, the body is missing or the response is not successful. A
   * missing or empty scheme list returns normally without touching preferences.
   */
  public static void parseInitResponse(String data) throws JSONException {
    InitResponse resp = InitResponse.fromJson(data);
    if (resp == null) {
      Logger.debug("parse json exception");
      throw new JSONException("parse json exception");
    }

    if (resp.getBody() == null || !resp.isSuccess()) {
      throw new JSONException(
          "server error code = " + resp.getCode() + "; desc " + resp.getMessage());
    }

    InitResponse.ResponseBody body = resp.getBody();
    String[] schemeList = body.getSchemeList();
    if (schemeList != null && schemeList.length > 0) {
      Context context = ValnoLixAdSdk.getAppContext();
      SharedPreferences prefs = context.getSharedPreferences("valnolix_sp", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putLong("install_chk_inr", body.getInstallChkDelay());
      // commit writes the delay synchronously, before the scheme check begins.
      editor.commit();

      AppUtils.checkInstalledSchemes(schemeList, body.getInstallChkDelay());
    }

  }

}
