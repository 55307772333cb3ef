/*
 * Holds the app ID and four ad slot IDs as public static, non-final strings, so any class can read
 * or reassign them.
 */
package com.app.tpdd.toutiaoad;

public class TTadIdContants {
    public static String APPID = "YOUR_APP_ID";
    public static String bpcpid = "YOUR_BPCP_AD_ID";
    public static String qpcpid = "YOUR_QPCP_AD_ID";
    public static String personbannerid = "YOUR_PERSON_BANNER_AD_ID";
    public static String banneridss = "YOUR_BANNER_AD_ID";
}
