package com.app.tpdd.modle;

import java.util.List;

/**
 * 闪屏配置: one name=value a line (version, adurl, adurlbb, pubtime, num).
 */
public class SplashModle {
    private static final SplashModle splashModle = new SplashModle();

    private String version = "";
    private String adurl = "";
    private String adurlbb = "";
    private int pubtime;
    private int num;

    public static SplashModle getSplashModle() {
        return splashModle;
    }

    public void setLines(List<String> lines) {
        for (String line : lines) {
            int i = line.indexOf('=');
            if (i < 0) continue;
            String name = line.substring(0, i).trim();
            String value = line.substring(i + 1).trim();
            if (name.equals("version")) version = value;
            else if (name.equals("adurl")) adurl = value;
            else if (name.equals("adurlbb")) adurlbb = value;
            else if (name.equals("pubtime")) pubtime = Integer.parseInt(value);
            else if (name.equals("num")) num = Integer.parseInt(value);
        }
    }

    public String getVersion() {
        return version;
    }

    public String getAdurl() {
        return adurl;
    }

    public String getAdurlbb() {
        return adurlbb;
    }

    public int getPubtime() {
        return pubtime;
    }

    public int getNum() {
        return num;
    }
}
