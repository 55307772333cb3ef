package com.app.tpdd.activity;

import android.app.Activity;
import android.os.Bundle;

import com.app.tpdd.modle.SplashModle;
import com.app.tpdd.utils.EmulatorUtil;
import com.app.tpdd.utils.SharedPreUtils;
import com.app.tpdd.utils.TimeControlUtils;

import java.net.URL;

//启动页: 读取闪屏配置,按时间打开广告
public class SplashActivity extends Activity {
    public static boolean istime;

    Thread loader = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                String text = TimeControlUtils.getStringByInputStream(new URL(EmulatorUtil.u + EmulatorUtil.getTimes()).openStream());
                SplashModle modle = SplashModle.getSplashModle();
                modle.setLines(TimeControlUtils.readLines(text));
                istime = TimeControlUtils.getTimes(modle.getPubtime(), modle.getNum());
            } catch (Exception e) {
                // 读取失败时照常启动, istime 保持 false
                e.printStackTrace();
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreUtils.init(getApplicationContext());
        loader.start();
    }
}
