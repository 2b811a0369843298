package json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valnolix.ads.core.modle.AdRequest;
import com.valnolix.ads.core.modle.AdResponse;
import com.valnolix.ads.core.modle.InitResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonSerializerTest {

    @Test
    public void adRequestBecomesJsonUnderItsKeys() throws Exception {
        AdRequest request = new AdRequest();
        AdRequest.App app = new AdRequest.App();
        app.setId("1001");
        app.setCat(Arrays.asList("1", "7"));
        request.setApp(app);
        AdRequest.Dev dev = new AdRequest.Dev();
        dev.setW(1080);
        dev.setOs(1);
        AdRequest.Dev.Geo geo = new AdRequest.Dev.Geo();
        geo.setLat("31.2");
        dev.setGeo(geo);
        request.setDev(dev);
        AdRequest.Imp imp = new AdRequest.Imp();
        imp.setTagid("2002");
        imp.setCount(3);
        AdRequest.Imp.Image image = new AdRequest.Imp.Image();
        image.setH(1920);
        imp.setImage(image);
        request.setImp(imp);
        request.setSv("1.1.0.1");

        JSONObject json = new JSONObject(JsonSerializer.toJson(request));

        assertEquals("1001", json.getJSONObject("app").getString("id"));
        assertEquals("7", json.getJSONObject("app").getJSONArray("cat").getString(1));
        assertEquals(1080, json.getJSONObject("dev").getInt("w"));
        assertEquals("31.2", json.getJSONObject("dev").getJSONObject("geo").getString("lat"));
        assertEquals(1920, json.getJSONObject("imp").getJSONObject("image").getInt("h"));
        assertEquals(3, json.getJSONObject("imp").getInt("count"));
        assertEquals("1.1.0.1", json.getString("sv"));
        // unset fields and the static pool stay out
        assertFalse(json.has("user"));
        assertFalse(json.has("sPool"));
        assertFalse(json.getJSONObject("app").has("name"));
    }

    @Test
    public void adResponseIsReadWithItsNestedLists() throws Exception {
        String json = "{\"code\":0,\"message\":\"ok\",\"body\":{\"id\":\"req-9\",\"groups\":[{\"openway\":1,"
                + "\"shake_sensitive_value\":12.5,\"skip_num\":2,\"ads\":[{\"formatstyle\":5,\"price\":130,\"crid\":\"c1\","
                + "\"exp\":60000,\"link\":\"https://land.example/p\",\"app\":{\"format\":3,\"properties\":\"{\\\"packet\\\":\\\"a.b\\\"}\"},"
                + "\"attrs\":[{\"code\":\"title\",\"datatype\":1,\"value\":\"{\\\"text\\\":\\\"标题\\\"}\"},"
                + "{\"code\":\"material\",\"datatype\":4,\"value\":\"{}\"}],"
                + "\"trackings\":[{\"type\":\"impression\",\"url\":[\"http://t.example/i1\",\"http://t.example/i2\"]}]}]}]}}";

        AdResponse response = (AdResponse) JsonSerializer.deserialize(json, AdResponse.class);

        assertEquals(0, response.getCode());
        assertEquals("req-9", response.getBody().getId());
        AdResponse.Group group = response.getBody().getGroups().get(0);
        assertEquals(1, group.getOpenWay());
        assertEquals(12.5, group.getShakeSensitiveValue(), 0);
        assertEquals(2, group.getSkipNum());
        AdResponse.Ad ad = group.getAds().get(0);
        assertEquals(5, ad.getFormatStyle());
        assertEquals(130, ad.getPrice());
        assertEquals("{\"packet\":\"a.b\"}", ad.getApp().getProperties());
        assertEquals(2, ad.getAttrs().size());
        assertEquals("{\"text\":\"标题\"}", ad.getAttrs().get(0).getValue());
        assertEquals(4, ad.getAttrs().get(1).getDataType());
        List<String> urls = ad.getTrackings().get(0).getUrl();
        assertEquals(Arrays.asList("http://t.example/i1", "http://t.example/i2"), urls);
        assertNull(response.getBody().getExt());
    }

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
}
