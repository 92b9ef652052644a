package com.fennevex.sheenlac.log;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static logger with the same method names as android.util.Log. Nothing reaches logcat or the log
 * file unless log_StateToFile is true.
 */
public class Log
{
     public static String FILENAME = "PepupSales_Logs.txt";

      /**
       * Built once at class load from the external storage directory, so reassigning FILENAME
       * later does not change where logs are written.
       */
      public static String LOG_FILE_STORAGE_PATH = Environment.getExternalStorageDirectory()+"/"+FILENAME;

    // Stream to write file

    static FileOutputStream fOut;
    static OutputStreamWriter myOutWriter;
    // file to write logs
    static File logFile;

    /**
     * Starts false, and the static block below can only set it to false. File logging stays off
     * until initializeLogState(true) is called.
     */
    public static boolean log_StateToFile = false;

    static {
        // If device if not equipped with SD card, then disable the flag to write data on to SDCard.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            log_StateToFile = false;
        }
    }

    /**
     * Use the function to set/reset the [bool]log_StateToFile to indicate whether to write the logs onto the SD card or not.
     *
     * @param flag
     *                - If TRUE then log write to SDCard , FALSE to Disable
     */
    public static void initializeLogState(boolean flag) {
        // The mount check in the static block runs only once, at class load. It is not repeated
        // here, so true is accepted even when storage is unmounted.
        log_StateToFile = flag;
    }

    /**
     * Call the method from final activity of the application to release the lock on file, Otherwise the file will not be accessible.
     */
    public static void endLogToSdcard() {
        try
        {
            // Nulling all three fields makes the next write reopen the file in append mode.
            if (fOut != null) {
                fOut.close();
                myOutWriter.close();
                fOut = null;
                myOutWriter = null;
                logFile = null;
            }
        } catch (IOException ignore) { }
    }

    /**
     * Customized print Stack trace method. Writes the stack trace to SDCard.
     *
     * @param aExp
     *                Exception
     */
    public static void printStackTrack(Exception aExp)
    {
        // The trace is rendered into a String so the background writer can store it as one message
        // under the tag "StackTrace".
        if(log_StateToFile)
        {
            StringWriter sWriter = new StringWriter();
            PrintWriter pWriter = new PrintWriter(sWriter);
            aExp.printStackTrace(pWriter);

            String error = sWriter.toString();
            pWriter.close();
            writeLogToSDCard("StackTrace", error);
        }
    }



    /**
     * Customized print Stack trace method. Writes the stack trace to SDCard.
     *
     * @param aExp
     *           OutOfMemoryError
     *
     */
    public static void printStackTrack(OutOfMemoryError aExp)
    {
        if(log_StateToFile)
        {
            StringWriter sWriter = new StringWriter();
            PrintWriter pWriter = new PrintWriter(sWriter);
            aExp.printStackTrace(pWriter);

            String error = sWriter.toString();
            pWriter.close();

            writeLogToSDCard("StackTrace", error);
        }
    }



    /**
     * Every call starts a new thread. The caller never waits for the write and never sees its
     * errors, which are only printed inside the thread.
     */
    private static void writeLogToSDCard(final String tag, final String message)
    {
        Thread logSave = new Thread() {
            @Override
            public void run() {
                synchronized (Log.class) {
                try {
                    if (logFile == null) {
                        logFile = new File(LOG_FILE_STORAGE_PATH);
                    }

                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }

                    // Clean the file contents if the size is more than 2MB
                    // 1048576 - > 1 mb

                    if (logFile.length() >= (1048576 * 2)) {
                        android.util.Log.d("PepupSales_Log", "File deleted");
                        if (myOutWriter != null) {
                            myOutWriter.close();
                        } else if (fOut != null) {
                            fOut.close();
                        }
                        logFile.delete();
                        logFile.createNewFile();
                        fOut = null;
                        myOutWriter = null;
                    }

                    if (fOut == null) {
                        // Append mode, so entries build up across app runs until the size cap
                        // resets the file.
                        fOut = new FileOutputStream(logFile, true);
                    }

                    if (myOutWriter == null) {
                        myOutWriter = new OutputStreamWriter(fOut);
                    }

                    // hh is the 12-hour clock and the pattern has no AM/PM field.
                    String currentTimestamp = (new SimpleDateFormat("dd/MM/yyyy hh:mm:ss")).format(new Date());

                    // The timestamp and tag are joined with no separator, giving "Tag@:dd/MM/yyyy
                    // hh:mm:ssTAG" followed by the message on the next line.
                    String data = "\r\nTag@:" + currentTimestamp + tag + "\r\n" + message;

                    myOutWriter.append(data);
                    myOutWriter.append("\r\n------------------------------------------");
                    // The size is read before the flush, so it may not include this entry.
                    android.util.Log.d("PepupSales_Log", "File size:" + logFile.length());
                    // Flushing after every entry puts the text in the file even if endLogToSdcard
                    // is never called.
                    myOutWriter.flush();
                    fOut.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
            }
        };
        logSave.start();
    }

    /**
     * Writes "Information" level log messages to logcat and to SDCard if the static variable <b>log_StateToFile</b> flag was set to TRUE.
     *
     * @param tag
     *                The name of the TAG.
     * @param message
     *                The message to be written as a log
     */
    public static void i(String tag, String message)
    {
        // Logcat output uses the same flag, so with file logging off these methods log nowhere.
        if(log_StateToFile) {
            android.util.Log.i(tag, message);
        }
        if(log_StateToFile) {
            writeLogToSDCard(tag, message);
        }
    }

    /**
     * Writes "Error" level log messages to logcat and to SDCard if the static variable <b>log_StateToFile</b> flag was set to TRUE.
     *
     * @param tag
     *                The name of the TAG.
     * @param message
     *                The message to be written as a log
     */
    public static void e(String tag, String message)
    {
        if(log_StateToFile) {
            android.util.Log.e(tag, message);
        }
        if(log_StateToFile) {
            writeLogToSDCard(tag, message);
        }
    }

    /**
     * Writes "Debug" level log messages to logcat and to SDCard if the static variable <b>log_StateToFile</b> flag was set to TRUE.
     *
     * @param tag
     *                The name of the TAG.
     * @param message
     *                The message to be written as a log
     */
    public static void d(String tag, String message)
    {
        if(log_StateToFile) {
            android.util.Log.d(tag, message);
        }
        if(log_StateToFile) {
            writeLogToSDCard(tag, message);
        }
    }

    /**
     * Writes "Verbose" level log messages to logcat and to SDCard if the static variable <b>log_StateToFile</b> flag was set to TRUE.
     *
     * @param tag
     *                The name of the TAG.
     * @param message
     *                The message to be written as a log
     */
    public static void v(String tag, String message)
    {
        if(log_StateToFile) {
            android.util.Log.v(tag, message);
        }
        if(log_StateToFile) {
            writeLogToSDCard(tag, message);
        }
    }

    /**
     * Writes "Warning" level log messages to logcat and to SDCard if the static variable <b>log_StateToFile</b> flag was set to TRUE.
     *
     * @param tag
     *                The name of the TAG.
     * @param message
     *                The message to be written as a log
     */
    public static void w(String tag, String message)
    {
        if(log_StateToFile) {
            android.util.Log.w(tag, message);
        }
        if(log_StateToFile) {
            writeLogToSDCard(tag, message);
        }
    }
}
