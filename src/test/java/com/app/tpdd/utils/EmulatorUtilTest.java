package com.app.tpdd.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EmulatorUtilTest {
    private Activity activity;

    @Before
    public void phoneFromStore() {
        activity = Robolectric.setupActivity(Activity.class);
        ShadowBuild.setModel("MI 9");
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setDevice("cepheus");
        ShadowBuild.setHardware("qcom");
        ShadowBuild.setProduct("cepheus");
        ShadowBuild.setBoard("msmnile");
        shadowOf(activity.getPackageManager()).setInstallSourceInfo("com.app.tpdd", "com.xiaomi.market", "com.xiaomi.market");
    }

    @Test
    public void probablyEmulator() {
        assertFalse(EmulatorUtil.isProbablyEmulator(activity));
        ShadowBuild.setModel("Android SDK built for x86");
        assertTrue(EmulatorUtil.isProbablyEmulator(activity));
    }

    @Test
    public void probablyEmulatorByBuildFields() {
        // Matches are substrings and case-sensitive.
        ShadowBuild.setProduct("my_sdk_phone");
        assertTrue(EmulatorUtil.isEmulator());
        ShadowBuild.setProduct("SDK");
        assertFalse(EmulatorUtil.isEmulator());
        ShadowBuild.setBoard("unknown-board");
        assertTrue(EmulatorUtil.isEmulator());
    }

    @Test
    public void probablyEmulatorOnVpn() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        assertTrue(EmulatorUtil.isVpnConnected(activity));
        assertTrue(EmulatorUtil.isProbablyEmulator(activity));
    }

    @Test
    public void probablyEmulatorByInstaller() {
        shadowOf(activity.getPackageManager()).setInstallSourceInfo("com.app.tpdd", null, null);
        assertTrue(EmulatorUtil.isProbablyEmulator(activity));
        // Only the exact store names count.
        shadowOf(activity.getPackageManager()).setInstallSourceInfo("com.app.tpdd", null, "com.XIAOMI.market");
        assertTrue(EmulatorUtil.isProbablyEmulator(activity));
    }

    @Test
    public void telephonyEmulatorWithoutOperator() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("");
        assertTrue(EmulatorUtil.isTelephonyEmulator(activity));
        shadowOf(tm).setNetworkOperatorName("China Mobile");
        assertFalse(EmulatorUtil.isTelephonyEmulator(activity));
    }

    @Test
    public void oldVersion() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        assertTrue(EmulatorUtil.isVersion());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 26);
        assertFalse(EmulatorUtil.isVersion());
    }
}
