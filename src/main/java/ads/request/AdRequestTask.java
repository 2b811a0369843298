/*
 * Builds an encrypted ad request for one slot and turns the encrypted reply into the AdvertModel's
 * ad list. createRequest serializes the request with the inherited buildRequestJson, encrypts it,
 * wraps it in a POST and stamps the model with the send time. handleResponse later turns that
 * stamp into elapsed time, so the two must run in that order on the same model. Failures in
 * handleResponse are reported through the dispatcher's notifyError and return false.
 */
package ads.request;

import com.valnolix.ads.core.AdSettings;
import com.valnolix.ads.core.modle.AdvertModel;

import ads.params.ContentType;
import ads.params.ErrorCode;
import ads.params.HttpRequest;
import ads.params.HttpResponse;
import ads.params.PostRequest;

import app.crypto.PayloadCipher;
import app.log.Logger;

import app.adtask.DeviceInfo;

public final class AdRequestTask extends AdTask {

  public AdRequestTask(TaskCallback listener, AdvertModel advert) {
    super(listener);
    this.advertModel = advert;
  }

  @Override
  @SuppressWarnings("deprecation")
  public final HttpRequest createRequest() {
    try {
      // Relies on advertModel set in the constructor; buildRequestJson returns "" on failure, and
      // that empty string is still passed to encrypt.
      String reqString = buildRequestJson(context);
      reqString = PayloadCipher.encrypt(reqString);

      String url = AdSettings.getServerUrl() + "/ad/request";

      request = new PostRequest(url, 10000);
      request.setHeader("Content-Type", "text/plain");
      request.setHeader("connection", "Keep-Alive");
      request.setHeader("Charset", "UTF-8");
      try {
        // A failing User-Agent lookup is swallowed, so the request goes out without that header.
        request.setHeader("User-Agent", DeviceInfo.getUserAgent(context));
      } catch (Exception e) {
      }

      PostRequest postRequest = (PostRequest) request;
      postRequest.addContent(ContentType.TEXT, reqString);
      // Holds the absolute send time until handleResponse replaces it with the elapsed duration.
      advertModel.setRequestTime(System.currentTimeMillis());

      return request;

    } catch (Exception e) {
      e.printStackTrace();
    }

    // Reached when any step above throws, so callers get no request.
    return null;
  }

  @Override
  public final boolean handleResponse(HttpResponse resp) {
    long startTime = System.currentTimeMillis();
    String result;
    try {
      // Converts the send timestamp into elapsed milliseconds, e.g. sent at 1000 and handled at
      // 1350 stores 350; done before checkResponse so timing is recorded even for failed
      // responses.
      advertModel.setRequestTime(System.currentTimeMillis() - advertModel.getRequestTime());
      Logger.debug("load ad from net, use time is ==> " + advertModel.getRequestTime());

      // checkResponse has already reported the error, so only false is returned here.
      if (checkResponse(resp)) {
        return false;
      }

      result = new String(resp.body);
      result = PayloadCipher.decrypt(result);

      advertModel.parseResponse(result);
      // A reply that parses but yields no ads is reported as SERVER_EXCEPTION instead of success.
      if (advertModel.getAllAdvertList() == null || advertModel.getAllAdvertList().size() == 0) {
        callback.notifyError(this, ErrorCode.SERVER_EXCEPTION, null);
        return false;
      }

    } catch (Exception e) {
      e.printStackTrace();
      callback.notifyError(this, ErrorCode.PARSE_EXCEPTION, e);
      return false;
    }
    Logger.debug("parse duration = " + (System.currentTimeMillis() - startTime));
    return true;
  }
}
