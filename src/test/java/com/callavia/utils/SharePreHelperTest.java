/*
 * Checks thirteen SharePreHelper getters twice: once on fresh preferences, where each must return
 * its own default, and once after its matching put, where each must return the saved value.
 * Robolectric gives each test a new application with empty preferences, so values saved in one
 * test cannot leak into the other.
 */
package com.callavia.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharePreHelperTest {

    @Test
    public void defaultsBeforeAnythingIsSaved() {
        // Defaults differ by field: token, user id and phone are empty, and the five counters are
        // "0". Location and user name have fixed texts, and the city default is the four-letter
        // text "null" rather than a null reference.
        assertEquals("", SharePreHelper.getToken());
        assertEquals("90.635", SharePreHelper.getLocationLon());
        assertEquals("12.6537", SharePreHelper.getLocationLat());
        assertEquals("null", SharePreHelper.getLocationCity());
        assertEquals("未登录", SharePreHelper.getUserName());
        assertEquals("", SharePreHelper.getUserId());
        assertEquals("http://p2.so.qhimgs1.com/t01710d465c53fa381e.jpg", SharePreHelper.getUserIcon());
        assertEquals("0", SharePreHelper.getOrderAll());
        assertEquals("0", SharePreHelper.getFuAll());
        assertEquals("0", SharePreHelper.getFaAll());
        assertEquals("0", SharePreHelper.getShouAll());
        assertEquals("0", SharePreHelper.getPingAll());
        assertEquals("", SharePreHelper.getPhone());
    }

    @Test
    public void savedValuesReadBack() {
        // Each put uses a non-empty value, so each get below must return that text instead of its
        // default.
        SharePreHelper.putToken("t");
        SharePreHelper.putLocationLon("1.5");
        SharePreHelper.putLocationLat("2.5");
        SharePreHelper.putLocationCity("杭州");
        SharePreHelper.putUserName("小王");
        SharePreHelper.putUserId("7");
        SharePreHelper.putUserIcon("icon");
        SharePreHelper.putOrderAll("1");
        SharePreHelper.putFuAll("2");
        SharePreHelper.putFaAll("3");
        SharePreHelper.putShouAll("4");
        SharePreHelper.putPingAll("5");
        SharePreHelper.putPhone("13800000000");
        assertEquals("t", SharePreHelper.getToken());
        assertEquals("1.5", SharePreHelper.getLocationLon());
        assertEquals("2.5", SharePreHelper.getLocationLat());
        assertEquals("杭州", SharePreHelper.getLocationCity());
        assertEquals("小王", SharePreHelper.getUserName());
        assertEquals("7", SharePreHelper.getUserId());
        assertEquals("icon", SharePreHelper.getUserIcon());
        assertEquals("1", SharePreHelper.getOrderAll());
        assertEquals("2", SharePreHelper.getFuAll());
        assertEquals("3", SharePreHelper.getFaAll());
        assertEquals("4", SharePreHelper.getShouAll());
        assertEquals("5", SharePreHelper.getPingAll());
        assertEquals("13800000000", SharePreHelper.getPhone());
    }
}
