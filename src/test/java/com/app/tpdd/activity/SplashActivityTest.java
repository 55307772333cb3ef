package com.app.tpdd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.app.tpdd.R;
import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.utils.EmulatorUtil;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;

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
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final long LONG_AGO = TimeControlUtils.getCurrentTime() - 10 * 24 * 3600;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void newProcess() {
        SplashActivity.istime = false;
    }

    private SplashActivity start(String config) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), config.getBytes());
        EmulatorUtil.u = file.toURI().toString();
        return StartApp.start();
    }

    @Test
    public void startLoadsConfigAndOpensAdsByTime() throws Exception {
        start("version=1,robolectric\nadurl=https://ad.example/a\nadurlbb=https://ad.example/b\npubtime=" + LONG_AGO + "\nnum=3\n");
        assertEquals("1,robolectric", SplashModle.getSplashModle().getVersion());
        assertEquals("https://ad.example/a", SplashModle.getSplashModle().getAdurl());
        assertEquals("https://ad.example/b", SplashModle.getSplashModle().getAdurlbb());
        assertTrue(TimeControlUtils.getOpen());

        start("pubtime=" + (TimeControlUtils.getCurrentTime() - 3600) + "\nnum=3\n");
        assertFalse(TimeControlUtils.getOpen());
    }

    @Test
    public void startWithoutConfig() throws Exception {
        EmulatorUtil.u = new File(folder.getRoot(), "missing.txt").toURI().toString();
        StartApp.start();
        assertFalse(SplashActivity.istime);
    }

    @Test
    public void adsOpenWhenTheDaysHavePassed() {
        int pubtime = (int) (TimeControlUtils.getCurrentTime() - 3 * 24 * 3600);
        assertTrue(TimeControlUtils.getTimes(pubtime, 3));
        assertFalse(TimeControlUtils.getTimes(pubtime + 60, 3));
    }

    @Test
    public void versionControll() throws Exception {
        SplashActivity activity = start("version=all\n");
        assertTrue(TimeControlUtils.VersionControll(activity));
        start("version=1,robolectric\n");
        assertTrue(TimeControlUtils.VersionControll(activity));
        start("version=2,robolectric\n");
        assertFalse(TimeControlUtils.VersionControll(activity));
        start("version=1,xiaomi\n");
        assertFalse(TimeControlUtils.VersionControll(activity));
    }

    @Test
    public void lunchNumAdEvery25th() throws Exception {
        start("pubtime=" + LONG_AGO + "\nnum=3\n");
        for (int i = 1; i < 25; i++) {
            assertFalse(TimeControlUtils.LunchNumAD());
        }
        assertTrue(TimeControlUtils.LunchNumAD());
        assertFalse(TimeControlUtils.LunchNumAD());

        SplashActivity.istime = false;
        for (int i = 0; i < 30; i++) {
            assertFalse(TimeControlUtils.LunchNumAD());
        }
        assertEquals(1, SharedPreUtils.getInt(TimeControlUtils.LUNACHAPPLICATION2, 0));
    }

    @Test
    public void giveFavorTurnsAdsOff() throws Exception {
        SplashActivity activity = start("pubtime=" + LONG_AGO + "\nnum=3\n");
        TimeControlUtils.giveFavor(activity);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.app.tpdd", market.getDataString());
        for (int i = 0; i < 30; i++) {
            assertFalse(TimeControlUtils.LunchNumAD());
        }
    }

    @Test
    public void giveFavorWithoutStore() throws Exception {
        SplashActivity activity = start("pubtime=" + LONG_AGO + "\nnum=3\n");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TimeControlUtils.giveFavor(activity);
        assertEquals("无法打开应用市场", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreUtils.getBoolean("cancelad"));
    }

    @Test
    public void randNum() throws Exception {
        start("");
        boolean[] seen = new boolean[11];
        for (int i = 0; i < 300; i++) {
            seen[TimeControlUtils.randNum()] = true;
        }
        for (int n = 1; n <= 10; n++) {
            assertTrue(seen[n]);
        }
    }

    @Test
    public void hbDialogOpensTheAdPage() throws Exception {
        SplashActivity activity = start("adurl=https://ad.example/a\nadurlbb=https://ad.example/b\n");
        int[] backgrounds = {0, R.drawable.qdlg, R.drawable.qdbg, 0};
        String[] pages = {null, "https://ad.example/a", "https://ad.example/b", "https://ad.example/b"};
        for (int type = 1; type <= 3; type++) {
            TimeControlUtils.HBDialog(activity, type);
            ImageView img = ShadowDialog.getLatestDialog().findViewById(R.id.start_img);
            if (backgrounds[type] == 0) {
                assertNull(img.getBackground());
            } else {
                assertEquals(backgrounds[type], shadowOf(img.getBackground()).getCreatedFromResId());
            }
            img.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MyADWebActivity.class.getName(), intent.getComponent().getClassName());
            MyADWebActivity web = Robolectric.buildActivity(MyADWebActivity.class, intent).setup().get();
            WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(pages[type], shadowOf(webView).getLastLoadedUrl());
        }
    }
}
