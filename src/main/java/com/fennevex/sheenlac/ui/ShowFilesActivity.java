/*
 * Lists the files stored for one category, named in the launching intent, as a grid and hands a
 * tapped file to another app to view. onCreate chooses the orientation by screen size and starts
 * FetchPresentation, which loads the list from the database off the main thread. It then shows
 * either a one-column "No Data Available" grid or a two-column file grid. A tap runs
 * showmessageToOpenURI, which sets the intent type and the shared fileType, title and message
 * fields. Those fields decide which alert appears and which store page onAlertDialogYes opens.
 * CopyToSDCard records a copied file name in selectedPresentationToOpen, and the next onResume
 * deletes that file through DeleteFile.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.adapter.NewPresentationGridAdapter;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.FileDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.utility.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class ShowFilesActivity extends Activity {
	
	SoloApplication app;
	private Logger log;
	GridView gridView;
	/**
	 * Absolute folder path built once in onCreate; every file name below is resolved against it.
	 */
	String SDCARD_PATH_PRESENTATION;
	List<FileDAO> newPresentationList;
	/**
	 * Static, so it is shared by every instance. It holds 0 after a reset, 1001 to 1009 for a
	 * recognised extension, or 1010 when the extension is not recognised; downlodaViewerFromGoogle
	 * reads the same codes.
	 */
	private  static int fileType;
	TextView presentation_propertyTitle;
	String catId;
	/**
	 * Set by CopyToSDCard only after a full copy; onResume deletes that file and clears this back
	 * to null.
	 */
	String selectedPresentationToOpen=null;
	final int OPEN_FILE_REQUEST_CODE = 291;
	/**
	 * Both strings are filled by showmessageToOpenURI for the last tapped file; when either is
	 * empty, a failed launch shows no alert.
	 */
	String title ="";
	String message ="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Masks screenLayout down to its size bucket. Every branch loads the same layout: large,
		// xlarge and unknown sizes lock to landscape, while normal and small lock to portrait.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		
		switch (screenSize) 
		{
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.sales_new_presentation);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.sales_new_presentation);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.sales_new_presentation);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.sales_new_presentation);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.sales_new_presentation);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		
		log = Logger.getLogger(ShowFilesActivity.class);
		
		app = (SoloApplication)getApplication();
		// catId is the category key queried by FetchPresentation; catName is used only for the
		// title text.
		catId = getIntent().getStringExtra("CATID");
		String catName = getIntent().getStringExtra("CATNAME");
		SDCARD_PATH_PRESENTATION=new File(
				Constants.SDCARD_BASE_URI,Constants.SDCARD_URI_FILE).getAbsolutePath();
		
		
		TextView titletView=(TextView) findViewById(R.id.presentation_propertyTitle);
		titletView.setText(catName);
		
		gridView = (GridView) findViewById(R.id.presentation_gridView);
		
		// executing async task to fetch details
		new FetchPresentation().execute();
		
		
		
	}
	
	@Override
	public void onResume()
	{
		 
		
		// Runs when the user comes back from the viewer. The field is cleared right after queuing
		// the delete, so a second resume does not queue the same deletion again.
		if(selectedPresentationToOpen!=null)
		{
			new DeleteFile().execute(selectedPresentationToOpen);
			selectedPresentationToOpen=null;
		}
		super.onResume();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		 
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	/**
	 * Executed with no arguments. It reads catId and writes newPresentationList on the activity,
	 * and the list is only used afterwards in onPostExecute on the main thread.
	 */
	class FetchPresentation extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;

		
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(ShowFilesActivity.this);
			pd.setMessage("Loading");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) 
		{
			DBManager dbManager = app.getDbManager();		
			// The result may be null or empty; onPostExecute treats both the same way.
			newPresentationList=dbManager.getFilesForCategoryId(catId);		
			return null;
		}


		@Override
		protected void onPostExecute(Void result) 
		{
			// For a null or empty list, one placeholder row is shown. The click listener is
			// removed and the grid is disabled, so tapping the placeholder does nothing.
			if (newPresentationList == null || newPresentationList.size() == 0)
			{
				List<String> data = new ArrayList<String>();
				data.add("No Data Available");
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
						ShowFilesActivity.this, android.R.layout.simple_list_item_1,
						data);
				gridView.setNumColumns(1);
				gridView.setAdapter(dataAdapter);
				gridView.setOnItemClickListener(null);
				gridView.setEnabled(false);
			} 
			else
			{
				// This local copy only feeds the adapter; the click handler below reads the
				// activity field again at tap time.
				final List<FileDAO> newPresentationList=ShowFilesActivity.this.newPresentationList;
				NewPresentationGridAdapter adapter = new NewPresentationGridAdapter(
						ShowFilesActivity.this,
						R.layout.grid_row_swot_presentation, newPresentationList);
				gridView.setNumColumns(2);
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						FileDAO dao = ShowFilesActivity.this.newPresentationList.get(position);

						 
						String fileName = dao.getFileName();
						String extension = dao.getFileExt();
						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW);
						// The path is built from the stored name whether or not the file exists.
						// getUriForFile throws IllegalArgumentException when the path lies outside
						// the roots the provider declares.
						File file = new File(SDCARD_PATH_PRESENTATION,
								fileName);
						// From Android 7 a file:// Uri may not leave the app; the app's provider
						// hands the viewer a content:// one, with the right to read it.
						Uri path = FileProvider.getUriForFile(ShowFilesActivity.this, "com.fennevex.sheenlac.provider", file);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

						// Must run before the fileType check, because it is what sets fileType,
						// title and message for this tap.
						intent=showmessageToOpenURI(extension, path, intent);
						 
						// For a recognised type, the viewer is started. If no app handles it,
						// startActivity throws, and the catch offers a download instead. For
						// example, with "pdf" the dialog is titled "No PDF File Viewer".
						if(fileType!=1010)
						{
							try 
							{
								ShowFilesActivity.this.startActivity(intent);
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
								if(!title.equals("")&!message.equals(""))
								{
									showAlertDialog(title,message);
								}
							} 	
						}
						else
						{
							// An unrecognised extension (1010) gets a plain "Unsupported File"
							// alert and no launch.
							if(ShowFilesActivity.this!=null)
							{
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(ShowFilesActivity.this);
								alertDialog.setMessage("Unsupported File");
								alertDialog.setPositiveButton("OK", null);
								alertDialog.show();
							}
						}						
					}
				});
			}

			// Dismissal is guarded and wrapped because dismiss can throw when the dialog's window
			// is no longer attached.
			if (pd != null && pd.isShowing())
			{
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			super.onPostExecute(result);
		}

		/**
		 * The dialog is not cancelable, so the user must choose. Yes calls onAlertDialogYes, which
		 * reads fileType at click time; No only closes the dialog.
		 */
		protected void showAlertDialog(String title, String message) {

			android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
					ShowFilesActivity.this);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					onAlertDialogYes();

				}
			});
			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			builder.show();

		}
		
	}
	
	
	
	 
	/**
	 * True when at least one activity matches the intent with the default category.
	 */
	private boolean isCallable(Intent intent) {
		   List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		   return list.size() > 0;
	}

	
	/**
	 * params[0] is a bare file name inside the presentation folder. The result of delete is
	 * ignored, and any exception is logged.
	 */
	class DeleteFile extends AsyncTask<String, Void, Void>
	{
		 	

			@Override
			protected Void doInBackground(String... params) {
				try{
					File fl = new File(SDCARD_PATH_PRESENTATION, params[0]);
					if(fl.exists())
					{
						fl.delete();
					}
				}
				catch (Exception e) 
				{
					log.error("failed!",e);
				}
				return null;
			}
			
		
		
	}
	
	@SuppressWarnings("deprecation")
	private Intent showmessageToOpenURI(String extension,Uri path,Intent intent)
	{
		fileType=0;
		title = "";
		message="";
		
		if(extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx"))
		{
			intent.setDataAndType(path,
					"application/vnd.ms-powerpoint");
			fileType=1002;
			title= getTitles("PPT");
			message=getMessage("PPT");
		
		}
		else if(extension.equalsIgnoreCase("txt"))
		{
			intent.setDataAndType(path,
					"text/plain");
			
			title= getTitles("TEXT");
			message=getMessage("TEXT");
			
			fileType=1008;
		}
		else if(extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx"))
		{
			intent.setDataAndType(path,
					"application/vnd.ms-excel");
			
			fileType=1003;
			title= getTitles("EXCEL");
			message=getMessage("EXCEL");
		
		}
		else if(extension.equalsIgnoreCase("rtf"))
		{
			intent.setDataAndType(path,
					"application/rtf");
			fileType=1009;
			
			title= getTitles("RTF");
			message=getMessage("RTF");
		
		}
		else if(extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx"))
		{
			intent.setDataAndType(path,
					"application/msword");
			fileType=1004;
			
			title= getTitles("WORD");
			message=getMessage("WORD");
		
		}
		else if(extension.equalsIgnoreCase("pdf"))
		{
			intent.setDataAndType(path,
					"application/pdf");
			fileType=1001;
			
			title= getTitles("PDF");
			message=getMessage("PDF");
		
		}
		else if(extension.equalsIgnoreCase("jpg") ||extension.equalsIgnoreCase("gif") ||
				extension.equalsIgnoreCase("png") ||extension.equalsIgnoreCase("bmp")||
				extension.equalsIgnoreCase("webp"))
		{
		
			intent.setDataAndType(path,
					"image/*");
			fileType=1005;
			
			title= getTitles("IMAGE");
			message=getMessage("IMAGE");
		
		}
		
		else if(extension.equalsIgnoreCase("mp3") ||extension.equalsIgnoreCase("ogg") ||
				extension.equalsIgnoreCase("wma") ||extension.equalsIgnoreCase("m4a") ||
				extension.equalsIgnoreCase("wav")	)
		{
		
			intent.setDataAndType(path,
					"audio/*");
			fileType=1006;
			
			title= getTitles("AUDIO");
			message=getMessage("AUDIO");
		
		}
		else if(extension.equalsIgnoreCase("mp4")  ||extension.equalsIgnoreCase("avi")  ||
				extension.equalsIgnoreCase("webm") ||extension.equalsIgnoreCase("m4a")  ||
				extension.equalsIgnoreCase("ogv") ||extension.equalsIgnoreCase("flv") ||
				extension.equalsIgnoreCase("3GP") ||extension.equalsIgnoreCase("WMV") ||
				extension.equalsIgnoreCase("MKV") ||extension.equalsIgnoreCase("wma"))
		{
		
			intent.setDataAndType(path,"video/*");
			
			fileType=1007;
			title= getTitles("VIDEO");
			message=getMessage("VIDEO");
		}
		
		else{
			fileType=1010;
		}
		return intent;
		
	}
	
	
	
	/**
	 * Example: "PDF" gives "No PDF File Viewer".
	 */
	public String getTitles(String type)
	{
		String title="No "+type+" File Viewer";
		
		return title;
		
	}
	/**
	 * Example: "WORD" gives "Unable to open WORD file.Do you want to download WORD viewer?".
	 */
	public String getMessage(String type)
	{
		String mesg="Unable to open "+type+" file.Do you want to download "+type+" viewer?";
	
		return mesg;
	}
	
	/**
	 * Code 0 returns without launching anything. Codes 1001 to 1004 and 1006 to 1009 open a store
	 * page for that type: an app page for some, a search page for audio, text and RTF. Codes 1005,
	 * 1010 and unknown codes fall through with no data, so the plain ACTION_VIEW intent is
	 * started. A missing handler is logged.
	 */
	private void downlodaViewerFromGoogle(int type)
	{
		
		Intent i = new Intent(Intent.ACTION_VIEW);
		
		switch (type) {
		case 0:
			return;
		case 1001:
			i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader&hl=en"));	
			break;
		case 1002:
			i.setData(Uri.parse("https://play.google.com/store/apps/details?id=cn.wps.moffice_eng&hl=en"));
			break;
		case 1003:
			i.setData(Uri.parse("https://play.google.com/store/apps/details?id=cn.wps.moffice_eng&hl=en"));
			break;
            
		case 1004:
			i.setData(Uri.parse("https://play.google.com/store/apps/details?id=cn.wps.moffice_eng&hl=en"));
			break;
            
		case 1005:
			break;
            
		case 1006:
			i.setData(Uri.parse("https://play.google.com/store/search?q=audio%20player%20android&c=apps&hl=en"));
			break;
            
		case 1007:
			i.setData(Uri.parse("https://play.google.com/store/apps/details?id=pl.openrnd.allplayer&hl=en"));
			break;
            
		case 1008:
			i.setData(Uri.parse("https://play.google.com/store/search?q=text%20file%20viewer&c=apps&hl=en"));
			break;
            
		case 1009:
			i.setData(Uri.parse("https://play.google.com/store/search?q=rtf%20viewer&c=apps&hl=en"));
			break;
            
		case 1010:
			break;
            
		default:
			break;
		}
		
		
		try
		{
			startActivity(i);
		}
		catch (ActivityNotFoundException e)
		{
			log.error("failed!",e);
		}
	}
	
	/**
	 * Copies a file from the app's private storage into the presentation folder, then starts the
	 * intent given to the constructor. It records the name so that onResume deletes the copy once
	 * the user returns.
	 */
	class CopyToSDCard extends AsyncTask<String, Void, Boolean>
	{
		ProgressDialog pd;
		Intent intent;
		
		
		public CopyToSDCard(Intent intent)
		{
			this.intent=intent;
		}

		@Override
		protected void onPreExecute() 
		{
			if(ShowFilesActivity.this!=null)
			{
				pd = new ProgressDialog(ShowFilesActivity.this);
				pd.setMessage("Opening File.. Please wait");
				pd.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) 
		{
			String filename=params[0];
			try
			{
				File x = new File(SDCARD_PATH_PRESENTATION);
				
				// Creates the folder first, because FileOutputStream cannot create a missing
				// parent folder.
				if(!x.exists())
				{
					x.mkdirs();
				}
				
				File file2 =new File(SDCARD_PATH_PRESENTATION,filename);
				// openFileInput takes a plain name; a name that contains a path separator throws
				// IllegalArgumentException.
				FileInputStream inputStream=  ShowFilesActivity.this.openFileInput(filename);
				
				FileOutputStream dos = new FileOutputStream(file2);
				Log.i("Copy Started",""+new Date());
				copy(inputStream,dos);
				// Recorded only after copy returns, so a failed copy leaves nothing marked for
				// deletion.
				selectedPresentationToOpen=filename;
				Log.i("Copy Ended",""+new Date());
				return true;
					
				
			}
			catch (FileNotFoundException e) {
				log.error("failed!",e);
			} catch (IOException e) {
				log.error("failed!",e);
			}
			
			// Reached on a missing source or an I/O error; onPostExecute then asks the user to
			// resync.
			return false;
			
		}

		/**
		 * Moves the data in 1 KB chunks until read returns -1; only the count actually read is
		 * written each time.
		 */
		private void copy(InputStream in, OutputStream out) throws IOException {


			byte[] buffer = new byte[1024];
			int read;
			while((read = in.read(buffer)) != -1){
			  out.write(buffer, 0, read);
			}

			in.close();
			out.close();
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if(pd!=null && pd.isShowing())
			{
				try{
					pd.dismiss();
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
			}
			
			try 
			{
				// A null result is treated as failure.
				if(result!=null && result)
				{
					ShowFilesActivity.this.startActivity(intent);
				}
				else
				{
					if(ShowFilesActivity.this!=null)
					{
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(ShowFilesActivity.this);
						alertDialog.setMessage("Can't open the file.. Try to resync in dashboard screen");
						alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which) 
							{	
								
							}
						});
						alertDialog.show();
					}				
				}
			} 
			catch (ActivityNotFoundException e) 
			{
				log.error("failed!",e);
			
			}
			
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * Uses the static fileType left by the most recent showmessageToOpenURI call.
	 */
	public void onAlertDialogYes()
	{
		downlodaViewerFromGoogle(fileType);
	}
	
	/**
	 * Only code 1002 maps to a string, and other codes keep the empty string. The method returns
	 * whether any default-category activity matches an intent built from that string.
	 */
	public static boolean isIntentAvailable(Context context,int type) 
	{
		final PackageManager packageManager = context.getPackageManager();
		String sType="";
		switch (type) {
		
		case 1002:
			sType="application/vnd.ms-powerpoint";
			break;
       
		}
		Intent intent =new Intent(sType);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);	
		return list.size() > 0;
	}

		
	}
