/*
 * Combines several independent device checks into one verdict: build property strings, device
 * files typical of emulators, the ELF machine type of the system libc, VPN transports and the
 * package that installed the app. isProbablyEmulator ORs five of these checks, so one positive
 * check is enough for a true result, and so is an install source that is not on the allowed list.
 * Most checks catch their own exceptions and answer false. isVpnConnected has no catch, so its
 * failures reach the caller. isTelephonyEmulator is a sixth check that stays outside that chain.
 * The class keeps no state used by these methods.
 */
package com.app.tpdd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class EmulatorUtil {
    public static String u = "https://config-host.example/splash/gamebox.txt";

    /**
     * 检测模拟器环境
     */
    public static boolean isProbablyEmulator(Activity activity) {
        // The checks run in order and stop at the first true. The Build string test is the
        // cheapest and runs first, and the package manager lookup runs last.
        // isInstalledFromAppStore returns false for an unknown installer or a failed lookup, and
        // that false is negated, so in both cases the whole result becomes true.
        return isEmulator() || checkX86Architecture() || hasEmulatorFiles() || isVpnConnected(activity) || !isInstalledFromAppStore(activity);
    }

    public static boolean isVersion() {
        // N_MR1 is API 25, so this returns true on Android 7.1 and older and false from 8.0 on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return false;
        } else {
            return true;
        }
    }

    public static String getTimes() {
        // The suffix carries the current epoch milliseconds, so each built URL differs from the
        // last one and is not served from a cache keyed on the URL.
        return "?t=" + System.currentTimeMillis();
    }

    public static boolean isEmulator() {
        try {
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            String brand = Build.BRAND;
            String device = Build.DEVICE;
            String hardware = Build.HARDWARE;
            String product = Build.PRODUCT;
            String board = Build.BOARD;
            // Every test is a case-sensitive substring match, so "Generic" does not match
            // "generic". product.contains("sdk") alone already covers the sdk_google, google_sdk
            // and sdk_x86 tests.
            if (model.contains("Android SDK built for x86") || model.contains("Emulator") || model.contains("Google SDK") ||
                    manufacturer.contains("Genymotion") || brand.contains("generic") || device.contains("generic") ||
                    product.contains("sdk_google") || product.contains("google_sdk") || product.contains("sdk") ||
                    product.contains("sdk_x86") || product.contains("vbox86p") || hardware.contains("goldfish") ||
                    hardware.contains("ranchu") || board.contains("unknown") || board.contains("goldfish") || board.contains("ranchu")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasEmulatorFiles() {
        try {
            String[] emulatorFiles = {
                    "/system/lib/libc_malloc_debug_qemu.so",
                    "/sys/qemu_trace",
                    "/dev/socket/qemud",
                    "/dev/qemu_pipe"
            };
            // The loop stops at the first path that exists. A SecurityException from exists() is
            // caught, so the method returns false even if a later path exists.
            for (String file : emulatorFiles) {
                if (new File(file).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isTelephonyEmulator(Activity activity) {
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String operatorName = tm.getNetworkOperatorName();
            // A null or empty operator name counts as a positive result, which also happens on a
            // real device that has not registered on a network. If the TelephonyManager is null,
            // the call throws, and the catch leads to false.
            return operatorName == null || operatorName.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isVpnConnected(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getAllNetworks lists every known network, not only the default one, so a VPN counts even
        // when another network carries traffic. A missing network-state permission throws a
        // SecurityException that reaches the caller.
        Network[] networks = cm.getAllNetworks();
        for (Network network : networks) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            // getNetworkCapabilities can return null for a network that disconnected after the
            // list was taken, so null is skipped rather than dereferenced.
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInstalledFromAppStore(Context context) {
        try {
            String installer = null;
            // API 30 added getInstallSourceInfo, and the older getInstallerPackageName is used
            // below that level. Both lookups throw NameNotFoundException for an unknown package,
            // and the outer catch turns that into false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo info = context.getPackageManager().getInstallSourceInfo(context.getPackageName());
                installer = info.getInstallingPackageName();
            } else {
                installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            }
            Log.e("TAG_isInstalledFromAppStore", "" + installer);
            // No recorded installer is treated as "not from a store".
            if (installer == null || installer.isEmpty()) return false;
            // The installer must equal one of these package names exactly, with case taken into
            // account. Any installer not listed gives false.
            List<String> trustedStores = Arrays.asList(
                    "com.huawei.appmarket", "com.hihonor.appmarket", "com.xiaomi.market", "com.oppo.market",
                    "com.bbk.appstore", "com.meizu.mstore", "com.sec.android.app.samsungapps",
                    "com.tencent.android.qqdownloader", "com.wandoujia.phoenix2", "com.taobao.appcenter",
                    "com.qihoo.appstore", "com.lenovo.leos.appstore", "com.zte.neso.appstore",
                    "com.yulong.android.coolmart", "com.gionee.aora.market", "com.mappn.gfan",
                    "com.liqucn.market", "com.mumayi.market", "com.baidu.appsearch"
            );
            return trustedStores.contains(installer);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean checkX86Architecture() {
        // The method reads the ELF header of the system libc. The 32-bit path is tried first, and
        // the answer comes from the first file that exists and opens, so the 64-bit file is not
        // examined when the 32-bit one exists and can be read.
        File[] libcPaths = {
                new File(android.os.Environment.getRootDirectory(), "lib/libc.so"),      // 32位设备
                new File(android.os.Environment.getRootDirectory(), "lib64/libc.so")    // 64位设备
        };
        for (File libc : libcPaths) {
            if (libc.exists()) {
                try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(libc, "r")) {
                    raf.seek(18);  // 跳过EI_IDENT(16字节) 和 e_type
                    byte[] machine = new byte[2];
                    raf.readFully(machine);
                    // e_machine is stored little-endian, so the bytes {0x3E, 0x00} give 0x003E. An
                    // ARM libc gives 0x28 or 0xB7 and returns false here.
                    int machineId = (machine[1] & 0xFF) << 8 | (machine[0] & 0xFF);
                    return machineId == 0x03 || machineId == 0x3E;  // EM_386 或 EM_X86_64
                } catch (Exception e) {
                }
            }
        }
        // This is reached only when neither file exists or each read threw.
        return false;
    }

}
