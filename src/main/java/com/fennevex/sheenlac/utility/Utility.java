/*
 * Date formatting and parsing helpers, an app version lookup, and checks on a device setting,
 * pending jobs and network state. Dates move between the stored form yyyy-MM-dd and the display
 * forms dd-MM-yyyy and dd-MMM-yyyy, and dateSendToServer turns the dd-MM-yyyy form back. Only
 * getAppVersion and getCurrentDate use the Context kept by the constructor; the static methods
 * take their own. Two methods share job id 555, which must match the id the job was scheduled
 * with.
 */
package com.fennevex.sheenlac.utility;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utility {

    Context mContext;

    public Utility(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the versionName of the running package, or an empty string if the package lookup
     * fails.
     */
    public String getAppVersion() {
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Same output as getTodayDate, reached through an instance. Both use the device's default time
     * zone.
     */
    public String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        return dateFormat.format(calendar.getTime());
    }

    public static String getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        return dateFormat.format(calendar.getTime());
    }

    public static String getCurrentTime() {
        Date todayDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        return dateFormat.format(todayDate);
    }

    /**
     * Returns the date that many months before today as yyyy-MM-dd. Calendar clamps the day, so
     * going one month back from the 31st into a 30-day month gives the 30th. A negative month
     * moves forward.
     */
    public static String getFromDate(int month) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(date);

        todayCal.add(Calendar.MONTH, -month);

        return format.format(todayCal.getTime());
    }

    /**
     * Parses and reformats with the same pattern, which normalizes the input: one-digit months and
     * days are accepted and the output pads them to two digits. Unparseable text throws
     * ParseException.
     */
    public static String getDateToShow(String date) throws Exception {
        SimpleDateFormat objSDF = null;
        objSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Date objDate = objSDF.parse(date);

        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(objDate.getTime());

        objSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return objSDF.format(objDate);
    }

    /**
     * Converts yyyy-MM-dd to dd-MM-yyyy for display. Unparseable text throws.
     */
    public static String getShowDateOnUi(String date) throws Exception {
        SimpleDateFormat objSDF = null;
        objSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Date objDate = objSDF.parse(date);

        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(objDate.getTime());

        objSDF = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        return objSDF.format(objDate);
    }

    /**
     * The MMM pattern gives a month abbreviation in the device's default locale, so the text
     * differs between languages.
     */
    public static String getShowMonthDateOnUi(String date) throws Exception {
        SimpleDateFormat objSDF = null;
        objSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Date objDate = objSDF.parse(date);

        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(objDate.getTime());

        objSDF = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        return objSDF.format(objDate);
    }

    /**
     * Returns the day before the current device date as yyyy-MM-dd. selectedDate does not change
     * the result but must still parse, or a ParseException is thrown.
     */
    public static String getPreviousDateByTodaydate(String selectedDate) throws Exception {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = simpleDateFormat.parse(selectedDate);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        return dateFormat.format(calendar.getTime());
    }

    /**
     * Same rule in dd-MMM-yyyy: the result is yesterday by the device clock, and date only needs
     * to parse.
     */
    public static String getShowMonthPrevoiusDateOnUi(String date) throws Exception {
        SimpleDateFormat objSDF = null;
        objSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Date objDate = objSDF.parse(date);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);

        objSDF = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        return objSDF.format(calendar.getTime());
    }

    /**
     * Inverse of getShowDateOnUi: takes dd-MM-yyyy and returns yyyy-MM-dd.
     */
    public static String dateSendToServer(String date) throws Exception {
        SimpleDateFormat objSDF = null;

        objSDF = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        Date objDate = objSDF.parse(date);

        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(objDate.getTime());

        objSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return objSDF.format(objDate);
    }


    /**
     * Returns true only when the automatic time setting reads 1. A missing setting is caught and
     * treated as off.
     */
    public static boolean isAutoTimeEnabled(Context context) {
        Boolean automatic = false;
        try {
            if (Settings.System.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME) == 1)
                automatic = true;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automatic;
    }

    /**
     * Scans this app's pending jobs for id 555 and stops at the first match. JobScheduler needs
     * API 21, which this method does not check itself.
     */
    public static boolean isJobServiceForLocationTracking(Context context) {
        boolean isRunning = false;
        JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        for (JobInfo jobInfo : js.getAllPendingJobs()) {
            if (jobInfo.getId() == 555) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Checks first, so cancel is called only when a job with id 555 is pending. Below API 21
     * nothing happens.
     */
    public static void cancelJobScheduleLocationTrackingService(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Boolean flag = isJobServiceForLocationTracking(context);
            if (flag) {
                JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                js.cancel(555);
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. The active
     * network is fetched twice, so it can change between the two calls.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected());
    }
}
