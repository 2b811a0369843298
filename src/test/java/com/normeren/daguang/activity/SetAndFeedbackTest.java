package com.normeren.daguang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normeren.daguang.R;

import example.api.FeedbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SetAndFeedbackTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File received;
    private FeedbackServer server;

    @Before
    public void startServer() throws Exception {
        received = new File(folder.getRoot(), "feedback.jsonl");
        server = FeedbackServer.start(received);
        System.setProperty("feedback.host", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("feedback.host");
    }

    /** Where a new user starts: the main screen's settings button. */
    private static Activity openSettings() throws Exception {
        return open(MainActivityTest.start(), R.id.img_to_set);
    }

    /** Taps an entry and starts the page it opens. */
    private static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static Activity fillFeedback(String title, String content, String contact) throws Exception {
        Activity feedback = open(openSettings(), R.id.tv_feedback);
        ((EditText) feedback.findViewById(R.id.edt_feedback_title)).setText(title);
        ((EditText) feedback.findViewById(R.id.edt_feedback_content)).setText(content);
        ((EditText) feedback.findViewById(R.id.edt_feedback_constract)).setText(contact);
        feedback.findViewById(R.id.tv_submit_feedback).performClick();
        return feedback;
    }

    /** Runs the main looper until the network callback has done its work. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void settingsOpensFeedbackAndAboutAndBackReturns() throws Exception {
        Activity settings = openSettings();
        assertEquals("设置", title(settings));

        Activity feedback = open(settings, R.id.tv_feedback);
        assertTrue(feedback instanceof FeedbackActivity);
        assertEquals("意见反馈", title(feedback));
        feedback.findViewById(R.id.img_back).performClick();
        assertTrue(feedback.isFinishing());

        Activity about = open(settings, R.id.tv_about);
        assertTrue(about instanceof AboutActivity);
        about.findViewById(R.id.img_back).performClick();
        assertTrue(about.isFinishing());

        settings.findViewById(R.id.img_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void emptyContentToastsAndSendsNothing() throws Exception {
        Activity feedback = fillFeedback("标题", "", "13800000000");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(received.exists());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void sendingDeliversAllSevenFieldsThenFinishes() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        final Activity feedback = fillFeedback("闪退", "打开就闪退", "13800000000");
        waitFor(toast("提交成功"));

        assertTrue(feedback.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<String> lines = Files.readAllLines(received.toPath(), StandardCharsets.UTF_8);
        assertEquals(1, lines.size());
        JsonObject ro = JsonParser.parseString(lines.get(0)).getAsJsonObject();
        assertEquals(7, ro.size());
        assertEquals("大光补光灯", ro.get("appName").getAsString());
        assertEquals("official", ro.get("channel").getAsString());
        assertEquals("打开就闪退", ro.get("feedback").getAsString());
        assertEquals("13800000000", ro.get("phone").getAsString());
        assertEquals("闪退", ro.get("title").getAsString());
        assertEquals("com.normeren.daguang", ro.get("packageName").getAsString());
        assertEquals("a1b2c3d4", ro.get("oaid").getAsString());
    }

    @Test
    public void serverDownClosesTheDialogAndToastsTheError() throws Exception {
        String address = server.url().substring("http://".length());
        server.stop();
        Activity feedback = fillFeedback("", "打开就闪退", "");
        waitFor(toast("Failed to connect to /" + address));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void serversMsgShowsWhenItsCodeIsNot200() throws Exception {
        Activity feedback = fillFeedback("", "   ", "");
        waitFor(toast("反馈内容不能为空"));

        assertFalse(feedback.isFinishing());
        assertFalse(received.exists());
    }
}
