package json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valnolix.ads.core.modle.InitResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonSerializerTest {

    @Test
    public void initResponseIsReadWithItsSchemeList() {
        InitResponse ok = InitResponse.fromJson("{\"code\":\"0\",\"desc\":\"成功\",\"success\":true,"
                + "\"data\":{\"installChkDelay\":86400000123,\"schemeList\":[\"weixin://\",\"alipays://\"]}}");

        assertTrue(ok.isSuccess());
        assertEquals("成功", ok.getMessage());
        assertEquals(86400000123L, ok.getBody().getInstallChkDelay());
        assertArrayEquals(new String[]{"weixin://", "alipays://"}, ok.getBody().getSchemeList());

        InitResponse failed = InitResponse.fromJson("{\"code\":\"403\",\"desc\":\"bad token\",\"success\":false}");
        assertFalse(failed.isSuccess());
        assertEquals("403", failed.getCode());
        assertNull(failed.getBody());
    }

    @Test
    public void anArrayFieldIsWrittenAsAJsonArray() throws Exception {
        InitResponse.ResponseBody body = new InitResponse.ResponseBody();
        body.setSchemeList(new String[]{"weixin://", "alipays://"});

        InitResponse.ResponseBody read = (InitResponse.ResponseBody) JsonSerializer.deserialize(
                JsonSerializer.toJson(body), InitResponse.ResponseBody.class);
        assertArrayEquals(new String[]{"weixin://", "alipays://"}, read.getSchemeList());
    }
}
