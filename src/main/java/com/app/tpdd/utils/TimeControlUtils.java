/*
 * Holds helpers that decide whether ads appear, plus helpers that read text resources. The ad
 * decisions draw on three shared sources: the remote SplashModle config (version and brand list,
 * ad URLs), the static SplashActivity.istime flag, and keys persisted through SharedPreUtils
 * ("cancelad", "closead" and a launch counter). LunchNumAD counts launches and returns true on
 * every 25th while istime is set and cancelad is not. giveFavor sets cancelad, after which
 * LunchNumAD returns false for as long as that key stays true. Asset text comes back either as
 * trimmed lines or as one string, and readLines turns such a string into its non-blank trimmed
 * lines.
 */
package com.app.tpdd.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.tpdd.R;
import com.app.tpdd.activity.MyADWebActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.modle.SplashModle;
import com.mygeneral.utils.ToastUtil;

import cz.msebera.android.httpclient.util.TextUtils;

import hdl.com.lib.runtimepermissions.HPermissions;
import hdl.com.lib.runtimepermissions.PermissionsResultAction;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

//检测游戏时间进行广告开关
public class TimeControlUtils {
    /**
     * SharedPreUtils key under which LunchNumAD keeps its launch counter.
     */
    public static String LUNACHAPPLICATION2 = "LUNACHAPPLICATION2";

    /**
     * 读取assets文件中所有行的内容
     */
    public static List<String> readLinesFromAsset(final Context context, final String assetFilePath) {
        // Blank lines stay in the list as empty strings, unlike readLines. On a missing asset or a
        // read error, the lines read so far are returned, possibly none.
        List<String> lines = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        try (InputStream inputStream = assetManager.open(assetFilePath);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line.trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }

    public static List<String> readLines(String allText) {
        List<String> lines = new ArrayList<>();
        try {
            // Text is split on "\n" only, and trim then removes a trailing "\r" from CRLF text. A
            // null allText throws a NullPointerException, which is caught, giving an empty list.
            String[] split = allText.split("\n");
            for (String line : split) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }


    public static void requestPermission(Activity activity) {
        // Asks for every permission the manifest declares. Both callbacks are empty, so the caller
        // gets no signal about the outcome.
        HPermissions.getInstance().requestAllManifestPermissionsIfNecessary(activity, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    // 根据配置的版本号和品牌控制广告
    public static boolean VersionControll(Context mContext) {
        // A null version from SplashModle would make contains throw a NullPointerException, which
        // nothing here catches.
        int currVersion = VersionUtils.getCurrVersion(mContext);
        String version = String.valueOf(currVersion);
        String configVersion = SplashModle.getSplashModle().getVersion();
        // "all" anywhere in the configured string enables every version and brand. Otherwise the
        // version code must appear as a whole number (12 does not match "112") and the brand as a
        // substring, in lowercase because getDeviceBrand lowercases it.
        if (configVersion.contains("all")) {
            return true;
        } else {
            // (?s) lets "." cross newlines in a multi-line config. Example with version 12 and
            // brand "acme": "10,12 acme" matches. "112 acme" fails the version test. "12 Acme"
            // fails the brand test.
            if (configVersion.matches("(?s).*(?<!\\d)" + version + "(?!\\d).*") && configVersion.contains(getDeviceBrand())) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Shared by all callers, and every randNum call replaces it before reading.
     */
    private static int[] numbers;


    public static String getDeviceBrand() {
        String brand = Build.BRAND;
        // toLowerCase uses the default locale.
        return brand.toLowerCase();
    }

    public static boolean getOpen() {
        // Returns the same flag that LunchNumAD checks first.
        return SplashActivity.istime;
    }

    public static int randNum() {
        // Both branches assign the same 1 to 10 array, so the "closead" flag does not change the
        // result.
        if (SharedPreUtils.getBoolean("closead")) {
            numbers = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        } else {
            numbers = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        }
        // Math.random() lies in [0, 1), so the index runs from 0 to 9 and each value from 1 to 10
        // is equally likely. For example, 0.734 × 10 truncates to index 7, which returns 8.
        return numbers[(int) (Math.random() * numbers.length)];
    }


    /**
     * @param context 上下文
     * @param type    区分弹窗样式 1 qdlg  2 qdbg
     */
    public static void HBDialog(final Context context, final int type) {
        // Type 1 shows qdlg and opens getAdurl. Any other type opens getAdurlbb, but only type 2
        // sets the qdbg image, so other values keep the layout's default background.
        final Dialog dialog = new Dialog(context, R.style.edit_AlertDialog_style);
        dialog.setContentView(R.layout.layout_qiandao); //自定义的布局文件
        ImageView startImg = dialog.findViewById(R.id.start_img);
        if (type == 1) {
            startImg.setBackgroundResource(R.drawable.qdlg);
        } else if (type == 2) {
            startImg.setBackgroundResource(R.drawable.qdbg);
        }
        dialog.show();
        dialog.setCanceledOnTouchOutside(true); //设置点击外面是否取消
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0; //设置x坐标
        lp.y = 40; //设置y坐标
        // Pushes the changed x and y to the window that show() has created, so the offsets take
        // effect.
        dialog.onWindowAttributesChanged(lp);
        startImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does not dismiss the dialog. If context is not an Activity,
                // startActivity without FLAG_ACTIVITY_NEW_TASK throws.
                Intent intent = new Intent(context, MyADWebActivity.class);
                if (type == 1) {
                    intent.putExtra("web", SplashModle.getSplashModle().getAdurl());
                } else {
                    intent.putExtra("web", SplashModle.getSplashModle().getAdurlbb());
                }
                context.startActivity(intent);
            }
        });
    }


    //生成指定长度的随机字符串
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // Each of the 62 characters is equally likely at each position. A zero or negative length
        // skips the loop and returns "".
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        //每次从大字符串里面随机取一个字符,计入小字符串里面
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            char charAt = str.charAt(number);
            sb.append(charAt);
        }
        return sb.toString();
    }

    public static String getDevicesID(Context context) {
        // Builds a new random 15-character string on every call, so the value differs from call to
        // call, and context is ignored.
        return getRandomString(15);
    }


    public static boolean isSetWifiProxy(final Context context) {
        // Reads the JVM proxy system properties, and a missing port becomes -1, which means no
        // proxy. A port that is not a number throws a NumberFormatException, which is not caught.
        String ipAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        int port = Integer.parseInt(portStr != null ? portStr : "-1");
        boolean proxyExist = true;
        if (TextUtils.isEmpty(ipAddress) || port == -1)
            proxyExist = false;
        return proxyExist;
    }


    public static long getCurrentTime() {
        // Epoch seconds, the unit that getTimes(int, int) compares against.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Returns "" for a null context or an asset that fails to open, but null when
     * getStringByInputStream hits an IOException while reading.
     */
    public static String readAssets(final Context context, final String assetFilePath) {
        String strFile = "";
        if (context != null) {
            try (InputStream inputStream = context.getAssets().open(assetFilePath)) {
                strFile = getStringByInputStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strFile;
    }


    public static String getStringByInputStream(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream;
        String content = null;
        if (inputStream != null) {
            try {
                // available()为0时,使用非空缓冲区以保证read能到达流末尾
                byte[] contentByte = new byte[Math.max(inputStream.available(), 1024)];

                int readCount;
                byteArrayOutputStream = new ByteArrayOutputStream();
                while ((readCount = inputStream.read(contentByte)) != -1) {
                    byteArrayOutputStream.write(contentByte, 0, readCount);
                }
                // Bytes are decoded with the platform default charset.
                content = new String(byteArrayOutputStream.toByteArray());
                // The stream is closed here, again in finally, and once more by the caller's
                // try-with-resources. Closing an already closed stream has no effect under the
                // Closeable contract.
                inputStream.close();
                byteArrayOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null)
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }

        return content;
    }

    public static boolean getTimes(int pubtime, int num) {
        // pubtime is in epoch seconds and num is a day count. For example, pubtime 1000 with num 2
        // gives 1000 + 2 × 86400 = 173800, and the method returns true once the clock reaches that
        // second. The sum is computed in int before it widens to long, so it wraps if it exceeds
        // Integer.MAX_VALUE.
        long openTime = pubtime + num * 60 * 60 * 24;
        return getCurrentTime() >= openTime;
    }

    public static void giveFavor(Activity context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivityForResult(goToMarket, 1002);
            SharedPreUtils.putBoolean("cancelad", true);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShow(context, "无法打开应用市场");
            e.printStackTrace();
        }
    }

    public static boolean LunchNumAD() {
        if (!SplashActivity.istime) {
            return false;
        } else if (SharedPreUtils.getBoolean("cancelad")) {
            return false;
        } else {
            // The counter grows on each qualifying call and resets on the 25th. A stored 24
            // becomes 25, is reset to 0 and returns true. Calls made while istime is false or
            // cancelad is true neither count nor return true.
            int i = SharedPreUtils.getInt(LUNACHAPPLICATION2, 0);
            SharedPreUtils.putInt(LUNACHAPPLICATION2, i + 1);
            if (i + 1 == 25) {
                SharedPreUtils.putInt(LUNACHAPPLICATION2, 0);
                return true;
            } else {
                return false;
            }
        }
    }

    public static void CancerAd(final Activity context) {
    }
}
