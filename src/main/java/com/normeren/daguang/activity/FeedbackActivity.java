/*
 * Collects a feedback form with title, content and contact fields, shows a banner and an
 * interstitial ad, and posts the form as JSON. On submit, the click handler rejects empty content
 * and asks UMConfigure.getOaid for the OAID. Only inside that callback does it call feedback,
 * which builds a FeedbackRo, shows a progress dialog and sends the request. The dialog is
 * dismissed in both the error and the response callbacks. The activity finishes only when the
 * response code is 200, and the banner shown in setData is destroyed in onDestroy.
 */
package com.normeren.daguang.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.BannerAdUtil;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.FeedbackRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.ToastUtil;
import com.normeren.daguang.R;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import okhttp3.Call;

public class FeedbackActivity extends BaseActivity {

    /**
     * These views are bound in setView and read only when feedback builds the request, so their
     * text at the moment the OAID arrives is what gets sent.
     */
    private EditText edtTitle, edtContent;
    private EditText edtContact;
    private FrameLayout banner;

    @Override
    protected void setView() {
        banner = fvbi(R.id.banner);
        edtTitle = fvbi(R.id.edt_feedback_title);
        edtContent = fvbi(R.id.edt_feedback_content);
        edtContact = fvbi(R.id.edt_feedback_constract);

        setBack();
        setTitle("意见反馈");
        setTitleBg(0xFFFA709A);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner through the same BannerAdUtil singleton whose showAd placed it in
        // setData.
        BannerAdUtil.getInstance().destroyAd();
    }

    @Override
    protected void setData() {
        BannerAdUtil.getInstance().showAd(this, "Banner", banner);

        // The interstitial is shown as soon as it loads. The close and load-failure callbacks are
        // empty, so a failed load leaves the screen as it is.
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError adError) {

            }
        });
    }

    @Override
    protected void setClick() {
        fvbi(R.id.tv_submit_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the content field is required; title and contact may be sent as empty
                // strings. Whitespace-only content passes, because isEmpty does not trim.
                if (edtContent.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("内容不能为空");
                    return;
                }

                // Submission waits for the OAID callback, and feedback receives whatever value
                // that callback reports.
                UMConfigure.getOaid(FeedbackActivity.this, new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(String oaid) {
                        feedback(oaid);
                    }
                });

            }
        });
    }

    private void feedback(String oaid) {
        FeedbackRo feedbackRo = new FeedbackRo();
        feedbackRo.setAppName(getString(R.string.my_app_name));
        feedbackRo.setChannel(CApplication.getInstance().channel);
        feedbackRo.setFeedback(edtContent.getText().toString());
        feedbackRo.setPhone(edtContact.getText().toString());
        feedbackRo.setTitle(edtTitle.getText().toString());
        feedbackRo.setPackageName(PackageUtils.getPackageName(mContext));
        feedbackRo.setOaid(oaid);

        String json = new Gson().toJson(feedbackRo);
        // Posted through runOnUiThread so the progress dialog is shown on the UI thread, whichever
        // thread delivers the OAID callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog("提示", "提交反馈中，请稍后...");
            }
        });
        // The host is read from the feedback.host system property, with a default when the
        // property is unset, and the submit path is appended to it.
        HttpBuiler.postStringBuilder(System.getProperty("feedback.host", "https://api.example") + "/yg-api/validate/app/submitFeedbackOaid")
                .content(json)
                .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the progress dialog is closed and the exception
                        // message is shown as a toast.
                        dismiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dismiss();
                        // The response goes to ConvertUtil before the code check. Any code other
                        // than 200 leaves the form open, so the user can submit again.
                        new ConvertUtil<PublicData>(mContext).convert(response);
                        if (response.getCode() == 200) {
                            ToastUtil.showShortToast("提交成功");
                            finish();
                        }
                    }
                });
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }


}
