/*
 * Builds the landing-page layout in code: a title bar with a progress strip, back and close
 * buttons and a centred title, and below it a content container holding a hidden close button. The
 * fixed ids let the hosting activity find these views with findViewById and insert its browser
 * into the container.
 */
package com.valnolix.ads.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnolix.ads.core.ValnoLixAssets;

import app.adtask.DpUtils;

public class ValnoLixLandingPageView extends FrameLayout {

    public ValnoLixLandingPageView(Context context) {
        super(context);
        initView();
    }

    /**
     * Ids are assigned by hand because no XML layout exists; ValnoLixWebActivity looks up the
     * progress bar, buttons, title and container by these values.
     */
    public static final int TITLE_BAR_ID = 10001;
    public static final int TITLE_BAR_PB_ID = 10002;
    public static final int TITLE_BAR_BACK_ID = 10003;
    public static final int TITLE_BAR_CLOSE_ID = 10004;
    public static final int TITLE_BAR_TITLE_ID = 10005;
    public static final int CONTENT_CONTAINER_ID = 10006;
    public static final int CONTENT_CLOSE_ID = 10007;

    private void initView() {


        final Context context = getContext();

        //创建标题栏 TitleBar
        final FrameLayout title = new FrameLayout(context);
        final ProgressBar titleProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal); //进度
        final ImageView backView = new ImageView(context);//按钮
        final ImageView closeView = new ImageView(context); //按钮
        final TextView titleView = new TextView(context);//标题

        //标题栏样式
        title.setId(TITLE_BAR_ID);
        titleProgress.setId(TITLE_BAR_PB_ID);
        backView.setId(TITLE_BAR_BACK_ID);
        closeView.setId(TITLE_BAR_CLOSE_ID);
        titleView.setId(TITLE_BAR_TITLE_ID);
        titleView.setTextColor(Color.parseColor("#515151"));
        backView.setImageDrawable(ValnoLixAssets.getImageDrawable("valnolix/ic_web_back.png"));
        closeView.setImageDrawable(ValnoLixAssets.getImageDrawable("valnolix/ic_web_close.png"));
        backView.setContentDescription("返回");
        closeView.setContentDescription("关闭");
        int pad = DpUtils.dp(context, 15.0F);
        backView.setPadding(pad, pad, pad, pad);
        closeView.setPadding(pad, pad, pad, pad);
        // Bar height is 50 dp converted to pixels and rounded. Example: density 3.0 gives 150.5,
        // truncated to 150 px. Buttons are square at this size, and the content starts this far
        // down.
        int dHeight = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);//标题栏默认高度

        //标题栏按钮样式
        LayoutParams backP = new LayoutParams(dHeight, dHeight);
        LayoutParams closeP = new LayoutParams(dHeight, dHeight);
        // Both buttons sit at the left edge; the close button is shifted right by one button width
        // so it sits beside the back button.
        closeP.leftMargin = dHeight;

        //标题栏进度条样式
        LayoutParams progressP = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f));
        // A 3 dp strip at the bottom of the title bar; it starts at 10 of 100 so some progress is
        // visible before the first page update arrives.
        progressP.gravity = Gravity.BOTTOM;//底部
        titleProgress.setMax(100);
        titleProgress.setProgress(10);
        titleProgress.setIndeterminate(false);

        //标题栏标题样式
        LayoutParams titleViewP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleViewP.gravity = Gravity.CENTER;
        titleView.setTextSize(16);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        // Long titles are capped at 160 dp and cut with an ellipsis on one line so they don't
        // overlap the buttons.
        titleView.setMaxWidth((int) (160 * context.getResources().getDisplayMetrics().density + 0.5f));
        titleView.setSingleLine(true);

        //添加到标题栏
        title.addView(titleProgress, progressP);
        title.addView(backView, backP);
        title.addView(closeView, closeP);
        title.addView(titleView, titleViewP);

        //标题栏尺寸
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, dHeight);

        // 内容容器 ContainerView
        FrameLayout webviewContainer = new FrameLayout(context);
        LayoutParams webviewContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The top margin equal to the bar height keeps the content below the title bar inside this
        // FrameLayout.
        webviewContainerParams.topMargin = dHeight;


        final ImageView contentCloseView = new ImageView(context);//内容容器关闭按钮
        LayoutParams contentCloseP = new LayoutParams(dHeight, dHeight);//尺寸
        contentCloseP.gravity = Gravity.RIGHT;//靠右
        // The content close button sits at the right edge, 35 dp down, and starts hidden (GONE).
        contentCloseP.topMargin = (int) (35 * context.getResources().getDisplayMetrics().density + 0.5f);//向下35dip
        int contentClosePad = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        contentCloseView.setPadding(contentClosePad, contentClosePad, contentClosePad, contentClosePad);
        contentCloseView.setVisibility(GONE);//默认隐藏关闭按钮

        //添加图标
        contentCloseView.setImageDrawable(ValnoLixAssets.getImageDrawable("valnolix/ic_close_light.png"));
        contentCloseView.setContentDescription("关闭");
        webviewContainer.setId(CONTENT_CONTAINER_ID);
        contentCloseView.setId(CONTENT_CLOSE_ID);
        // Added before any browser view; the activity later inserts the WebView at index 0 so this
        // button stays drawn above it.
        webviewContainer.addView(contentCloseView, contentCloseP);
        addView(title, titleParams);
        addView(webviewContainer, webviewContainerParams);
    }
}
