package com.app.tpdd.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TimeControlUtilsTest {
    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void readAssets() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertEquals("a\n\n b \n", TimeControlUtils.readAssets(activity, "lines.txt"));
        assertEquals(Arrays.asList("a", "", "b"), TimeControlUtils.readLinesFromAsset(activity, "lines.txt"));
        assertEquals("", TimeControlUtils.readAssets(activity, "none.txt"));
        assertEquals(Collections.emptyList(), TimeControlUtils.readLinesFromAsset(activity, "none.txt"));
    }

    @Test
    public void streamWithNothingAvailableIsReadWhole() {
        byte[] text = new byte[3000];
        Arrays.fill(text, (byte) 'x');
        ByteArrayInputStream in = new ByteArrayInputStream(text) {
            @Override
            public synchronized int available() {
                return 0;
            }
        };
        assertEquals(new String(text), TimeControlUtils.getStringByInputStream(in));
        assertNull(TimeControlUtils.getStringByInputStream(null));
    }

    @Test
    public void readLines() {
        assertEquals(Arrays.asList("a", "b"), TimeControlUtils.readLines("a\n\n b \r\n"));
        assertEquals(Collections.emptyList(), TimeControlUtils.readLines(null));
    }

    @Test
    public void requestPermissionAsksForTheMissingOnes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        TimeControlUtils.requestPermission(activity);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_NETWORK_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        Activity granted = Robolectric.setupActivity(Activity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        TimeControlUtils.requestPermission(granted);
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void randomStringAndDeviceId() {
        assertTrue(TimeControlUtils.getRandomString(15).matches("[a-zA-Z0-9]{15}"));
        String id = TimeControlUtils.getDevicesID(RuntimeEnvironment.getApplication());
        assertEquals(15, id.length());
        assertNotEquals(id, TimeControlUtils.getDevicesID(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void wifiProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        assertFalse(TimeControlUtils.isSetWifiProxy(null));
        System.setProperty("http.proxyPort", "8080");
        assertTrue(TimeControlUtils.isSetWifiProxy(null));
        System.setProperty("http.proxyHost", "");
        assertFalse(TimeControlUtils.isSetWifiProxy(null));
    }

    @Test(expected = NumberFormatException.class)
    public void wifiProxyWithBadPort() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "eighty");
        TimeControlUtils.isSetWifiProxy(null);
    }
}
