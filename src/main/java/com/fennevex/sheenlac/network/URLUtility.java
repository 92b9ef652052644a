/*
 * Holds the server base addresses and external-storage paths as static strings. The active
 * endpoints are set by which constant BASE_URL, BASE_URL_APK and BASE_URL_VERIFY_APP are assigned,
 * so switching servers means changing those assignments.
 */
package com.fennevex.sheenlac.network;

import android.os.Environment;

import java.io.File;

public class URLUtility {

    private static String ONLINE_SERVER_PEPUP_SALES_TEST_ONE = "http://203.0.113.20/client_test/services/";
    private static String ONLINE_SERVER_PEPUP_SALES_MAIN = "http://203.0.113.10/client/services/";
    private static String ONLINE_SERVER_SOLO = "http://www.devstudio.example/solo/services/";
    private static String ONLINE_SERVER_SOLO_TEST = "http://www.devstudio.example/solotest/services/";
    private static String ONLINE_SERVER_APK_SOLO = "http://www.devstudio.example/solo/";
    private static String ONLINE_SERVER_APK_SOLO_TEST = "http://www.devstudio.example/solotest/";
    private static String ONLINE_SERVER_APK_PEPUP_SALES_MAIN = "http://www.orderapp.example/portal/";
    private static String ONLINE_SERVER_APK_PEPUP_SALES_ONE = "http://www.devstudio.example/";
    public static String VARIFY_APP_SERVER_PEPUP_SALES_TEST_ONE = "http://www.devstudio.example/orderapp/";
    public static String VARIFY_APP_SERVER_FENNEVEX_PEPUP_SALES_MAIN = "http://www.orderapp.example/portal/";
    public static String VARIFY_APP_SERVER_FENNEVEX_SOLO = "http://www.devstudio.example/solo/";

    // For Development purpose only

    private static String LOCAL_SERVER = "http://192.168.1.109:8080/orderapp_test_server/services/";
    private static String LOCAL_SERVER_APK = "http://192.168.1.109:8080/orderapp_test_server/";
    public static String VARIFY_APP_LOCAL_SERVER = "http://192.168.1.109:8080/orderapp_test_server/";
    private static String LOCAL_SERVER_FILE_PEPUP = "http://192.168.1.109:8080/orderapp_test_server/";
    /**
     * These copies are taken once at class initialization; reassigning a source field later does
     * not change them.
     */
    public static String BASE_URL = ONLINE_SERVER_PEPUP_SALES_MAIN;
    public static String BASE_URL_APK = ONLINE_SERVER_APK_PEPUP_SALES_MAIN;

    public static String BASE_URL_VERIFY_APP = VARIFY_APP_SERVER_PEPUP_SALES_TEST_ONE;

    /**
     * No value is given here, so it stays null until other code assigns it.
     */
    public static String BASE_FILE_URL;

    /**
     * The storage root is resolved once when the class loads, and SDCARD_BASE_URI is its absolute
     * path without a trailing separator.
     */
    private static File storageRootPath = Environment.getExternalStorageDirectory();
    public static String SDCARD_BASE_URI = storageRootPath.getAbsolutePath();
    public static String SDCARD_URI_APK = "/Solo/apk/";

}
