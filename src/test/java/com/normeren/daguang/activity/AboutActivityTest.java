package com.normeren.daguang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calbevik.common.CApplication;
import com.normeren.daguang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTitleAndVersionAndBackFinishes() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CApplication);
        assertEquals("official", CApplication.getInstance().channel);

        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);

        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("版本号：V1.0.0  辽ICP备2024032830号-9A",
                ((TextView) activity.findViewById(R.id.tv_app_viersion_name)).getText().toString());
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
