package com.app.tpdd.activity;

import android.content.Intent;

import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.utils.EmulatorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Starts the app as Android does, by its launcher activity, with the splash config read from the file
 * that -Dgamebox names (stubs/gamebox.txt by default), and prints what it loaded. Not in the plain test run:
 * mvn -q test -Dtest=StartApp -Dgamebox=stubs/gamebox.txt
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static SplashActivity start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.app.tpdd");
        SplashActivity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(SplashActivity.class), intent).setup().get();
        activity.loader.join();
        return activity;
    }

    @Test
    public void run() throws Exception {
        EmulatorUtil.u = new File(System.getProperty("gamebox", "stubs/gamebox.txt")).toURI().toString();
        start();
        SplashModle modle = SplashModle.getSplashModle();
        System.out.println("version=" + modle.getVersion() + "\nadurl=" + modle.getAdurl()
                + "\nadurlbb=" + modle.getAdurlbb() + "\nistime=" + SplashActivity.istime);
    }
}
