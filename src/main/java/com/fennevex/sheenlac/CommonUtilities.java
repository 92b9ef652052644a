package com.fennevex.sheenlac;

import android.content.Context;
import android.content.Intent;

/**
 * Shared constants and helpers for GCM messaging.
 */

public final class CommonUtilities 
{
	 /**
     * Tag used on log messages.
     */
    static final String TAG = "Sheenlac Order Taking";
       
    // Google project id
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID"; 

    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.fennevex.sheenlac.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message)
    {
        // Receivers registered for DISPLAY_MESSAGE_ACTION read the text from the EXTRA_MESSAGE
        // extra.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
 }
