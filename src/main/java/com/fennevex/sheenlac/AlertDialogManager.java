/*
 * Builds and shows modal dialogs whose only button closes the calling activity. The instance
 * method can add a success or fail icon; the static method also blocks cancelling and dismisses
 * the dialog before finishing.
 */
package com.fennevex.sheenlac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {
	
	/**
	 * A null status leaves the dialog with no icon, true picks the success drawable and false the
	 * fail drawable. Pressing OK finishes the activity that was passed in, so the dialog is meant
	 * as that screen's last step.
	 */
	public void showAlertDialog(final Activity context, String title, String message,
			 Boolean status)
	  {
	  AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	  alertDialog.setTitle(title);
	  alertDialog.setMessage(message); 
	  if(status != null) alertDialog.setIcon((status) ? R.drawable.success :
	  R.drawable.fail);
	  
	  alertDialog.setButton("OK", new DialogInterface.OnClickListener() { public
	  void onClick(DialogInterface dialog, int which) {
		  context.finish();
	  } });
	  
	  alertDialog.show(); 
	  }
	 
	
	public static void showSyncStatusDialog(String title, String message, final Context context)
	{
		// The context must be an Activity, because the OK handler casts it in order to finish it;
		// any other Context type would throw ClassCastException on click. setCancelable(false)
		// stops the back key from closing the dialog, so OK is the only way out.
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				((Activity)context).finish();
			}
		});
		
		final AlertDialog alert = builder.create();
		alert.show();
	}
}
