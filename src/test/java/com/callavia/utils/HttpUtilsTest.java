/*
 * Checks HttpUtils' random texts, its sign and its time helpers, and fills the single placeholder
 * in Api.IM_S.
 */
package com.callavia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Test
    public void randomTextsKeepTheirAlphabetAndLength() {
        // In each of 300 rounds, random is 1 to 32 lowercase letters or digits, and the other two
        // are numbers with no leading zero, up to 10 and 5 digits long.
        for (int i = 0; i < 300; i++) {
            assertTrue(HttpUtils.getRandom().matches("[a-z0-9]{1,32}"));
            assertTrue(HttpUtils.getCosRandom().matches("[1-9][0-9]{0,9}"));
            assertTrue(HttpUtils.getFourRandom().matches("[1-9][0-9]{0,4}"));
        }
    }

    @Test
    public void signSkipsSignKeyAndEmptyValuesInKeyOrder() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("c", "");
        params.put("key", "token");
        params.put("sign", "old");
        // The keys sort to a, b, c, key, sign; c is empty, and key and sign are skipped, so only
        // "1"+"2" = "12" is hashed.
        assertEquals(HttpHelperTest.sha256("12"), HttpUtils.getSign(params));
    }

    @Test
    public void timesAndStoreImAddress() {
        long now = System.currentTimeMillis() / 1000;
        assertTrue(Math.abs(Long.parseLong(HttpUtils.getTime()) - now) <= 1);
        // getETime is 90 days, or 7,776,000 seconds, ahead of now, within one second.
        assertTrue(Math.abs(Long.parseLong(HttpUtils.getETime()) - now - 90L * 24 * 60 * 60) <= 1);
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), HttpUtils.getYMDTime());
        assertEquals("https://api.shop.example/v1/store-im/12", String.format(Api.IM_S, "12"));
    }
}
