/*
 * Collects a complaint reason, a sub-reason, a comment and an optional camera photo, saves them to
 * the local database and then starts the Upload service. onCreate builds the `subtype` table,
 * which is indexed by the position of the reason spinner, and selecting a reason refills the
 * sub-reason spinner from that table. The photo button opens CameraActivity, and onActivityResult
 * stores the returned image as Base64 in `_img_str_base641`. The submit button validates the input
 * and runs SendData, which builds a CommunicationDao and a PhotoDAO off the UI thread, inserts
 * them through DBManager, starts Upload and reports the insert result in a dialog.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.fennevex.sheenlac.AlertDialogManager;
import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CommunicationDao;
import com.fennevex.sheenlac.dao.PhotoDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.service.Upload;
import com.fennevex.sheenlac.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommFeed extends Activity  implements View.OnClickListener,AdapterView.OnItemSelectedListener
{
	/**
	 * Used both as the camera request code and as the photo button's view tag; the submit button's
	 * tag is REQ_CODE+1, and onClick switches on these tags.
	 */
	private final static int REQ_CODE=1001;
	private EditText _comment=null;
	private Button _takePhoto=null;
    private Button _submit=null;
    private Spinner _resontag=null;
    private Spinner _resonsubtag=null;
    /**
     * Row i holds the sub-reasons for reason position i, so the entries in R.array.coplaint must
     * line up with these five rows by position; row 0 pairs with the "--Select--" reason.
     */
    private String[][] subtype;
    /**
     * An empty string means no photo has been taken; doInBackground uses this to choose the flag
     * passed to the insert.
     */
    private String _img_str_base641="";
    SoloApplication app=null;
    DBManager dbmanager=null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int size = this.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;

		// Every branch loads the same layout; only the orientation differs. Large screens and any
		// other size class not listed are locked to landscape, while normal and small screens are
		// locked to portrait.
		switch(size) 
		{
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
		    setContentView(R.layout.commfeed);
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		    break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.commfeed);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.commfeed);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    break;
		default:
			setContentView(R.layout.commfeed);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		    break;
		}
		
		final Resources res = getResources();
        subtype = new String[][] {

                                  {  "--Select--" },
                                  res.getStringArray( R.array.network ),
                                  res.getStringArray( R.array.payouts ),
                                  res.getStringArray( R.array.visibility ),
								  res.getStringArray( R.array.rhd )
                                 };
		
		_comment=(EditText)findViewById(R.id.commfeed_ed_comment);
		_takePhoto=(Button)findViewById(R.id.commfeed_btn_takephoto);
		_submit=(Button)findViewById(R.id.commfeed_btn_submit);
		_resontag=(Spinner)findViewById(R.id.spinner_tags);
		_resonsubtag=(Spinner)findViewById(R.id.spinner_sub_tags);
		app=(SoloApplication)getApplication();
		dbmanager=new DBManager(app);
		_takePhoto.setTag(REQ_CODE);
		_submit.setTag(REQ_CODE+1);
		_takePhoto.setOnClickListener(this);
		_submit.setOnClickListener(this);
		LinearLayout ll=(LinearLayout)findViewById(R.id.no_order_main_layout);
		ll.setBackgroundColor(getResources().getColor(R.color.bg_color));
		ArrayAdapter<String> tagadapter=new ArrayAdapter(this, R.layout.simplexml_list_spinner, getResources().getStringArray(R.array.coplaint));
		tagadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		_resontag.setAdapter(tagadapter);
		_resontag.setOnItemSelectedListener(this);

	}
	@Override
	public void onClick(View v)
	{
		// Both buttons carry an Integer tag set in onCreate; a view without a tag would fail this
		// unboxing.
		int tag=(Integer)v.getTag();
		
		switch (tag) 
		{
			case REQ_CODE:
				cameraStart(REQ_CODE);
				break;
			case REQ_CODE+1:
				
			// The placeholder reason is detected by its text prefix, so the first entry of
			// R.array.coplaint must start with "--Select" for this check to block it.
			if(_resontag.getSelectedItem().toString().startsWith("--Select"))
			{
				Toast.makeText(getApplicationContext(), "please select reason", Toast.LENGTH_LONG).show();
			}
			else if(_comment.getText().toString().trim().length()==0)
			{
				Toast.makeText(getApplicationContext(), "please enter comment", Toast.LENGTH_LONG).show();
			}
			else
			{
				// Runs only after both checks pass: a real reason is chosen and the comment is
				// non-blank after trimming.
				new SendData().execute();
			}
				break;
		}
	}

	private void cameraStart(int action)
    {
		Intent intent=new Intent(CommFeed.this,CameraActivity.class);
		intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,true);
        startActivityForResult(intent, action);        
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
       super.onActivityResult(requestCode, resultCode, data);
           
           // Only RESULT_FIRST_USER from the camera request is treated as a captured photo; any
           // other result code leaves the previous photo string as it was.
           if (REQ_CODE==requestCode && resultCode == Activity.RESULT_FIRST_USER) 
           {        		 							 				
                try
                {                	
                    Bundle extras = data.getExtras();
                    // The image bytes come from the "data" extra; if the extras or the bytes are
                    // missing, the exception is caught below and the photo string keeps its old
                    // value.
                    _img_str_base641 =Base64.encodeToString((byte[])extras.get("data"), Base64.DEFAULT);
                    // The changed button background is the only visible sign that a photo is
                    // attached.
                    _takePhoto.setBackgroundResource(R.drawable.button_gradient_pressed);
                   

                }catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
                
           }  
    }
	
	
	/**
	 * Wraps the Base64 string with the salesman id and the current date ("yyyy-MM-dd") and time
	 * ("HH:mm") in the default locale, and sets the fixed type "12" and status "102". It builds
	 * the object even when the string is empty.
	 */
	public PhotoDAO addPhoto(String base64)
	{
	    Date date = new Date();
	    PhotoDAO photoDAO=new PhotoDAO();
	    String currentDate = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(date);
        String currentTime = new SimpleDateFormat("HH:mm",Locale.getDefault()).format(date);	    
        photoDAO.setBase64(base64);
        photoDAO.setSalesmanId(app.getSalesmanId());
        photoDAO.setPhotoDate(currentDate);
        photoDAO.setPhotoTime(currentTime);
        photoDAO.setPhotoType("12");
        photoDAO.setPhotoStatus("102");

        return photoDAO;

		
		
	}
	
	/**
	 * Reads the comment and both spinner selections at the moment it is called, and adds today's
	 * date, the current time and the retailer id held by the application.
	 */
	public CommunicationDao comDao()
	{
		CommunicationDao communicationDao=new CommunicationDao();
		communicationDao.setMsg(_comment.getText().toString());
		communicationDao.setDate(Utility.getTodayDate());
		communicationDao.setTime(Utility.getCurrentTime());
		communicationDao.setId(app.getRetailerId());
		communicationDao.setReason(_resontag.getSelectedItem().toString());
		communicationDao.setSubReason(_resonsubtag.getSelectedItem().toString());
		communicationDao.setType("R");
		return communicationDao;
		
	}
	
    public long getDataFromEdittext(CommunicationDao communicationDao,PhotoDAO dao,boolean flag)
    {
    	app.getRetailerId().equals("");
		// Returns the value given back by insertIntoCommTable; onPostExecute treats 0 as a failed
		// save. The flag tells the insert whether a photo should be stored.
		return dbmanager.insertIntoCommTable(communicationDao,dao,flag);
    	
    }

	class SendData extends AsyncTask<Void, Void, Long>
	{
		private ProgressDialog pSendAllowance=null;
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// The dialog cannot be cancelled by a tap or the back key, so the user waits until the
			// save finishes.
			pSendAllowance=new ProgressDialog(CommFeed.this);
			pSendAllowance.setMessage("Please wait....... ");
			pSendAllowance.setCanceledOnTouchOutside(false);
			pSendAllowance.setCancelable(false);
			pSendAllowance.show();
		}
		
		@Override
		protected Long doInBackground(Void... params) {
			long t=0;
			// The photo object is built in both branches; only the flag differs, being true when a
			// photo was captured.
			if(_img_str_base641!="")
			{
				t=getDataFromEdittext(comDao(),addPhoto(_img_str_base641),true);
			}
			else
			{
				t=getDataFromEdittext(comDao(),addPhoto(_img_str_base641),false);
			}
			// Upload is started after the insert, so the new row already exists when the service
			// runs.
			Intent uploadpending=new Intent(CommFeed.this,Upload.class);
			startService(uploadpending);
			return t;
		}
		@Override
		protected void onPostExecute(Long result) 
		{
			super.onPostExecute(result);
			if(pSendAllowance!=null && pSendAllowance.isShowing())
			{
				// Dismissal is wrapped in a try block so that a failure, such as the activity
				// having gone away, is logged instead of crashing.
				try
				{
					pSendAllowance.dismiss();
				}catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if(result!=0)
			{
				AlertDialogManager.showSyncStatusDialog("Message", "Successfully saved...", CommFeed.this);
			}
			else
			{
				AlertDialogManager.showSyncStatusDialog("Message", "Saved failed",CommFeed.this);
			}	
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		setSubTag(position);
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
		
	}
	private void setSubTag(int pos)
	{
		// Uses the reason spinner's current position to pick the row from `subtype`; for example,
		// position 2 loads R.array.payouts.
		ArrayAdapter<String> subadapter=new ArrayAdapter(this, R.layout.simplexml_list_spinner,
                (subtype[_resontag.getSelectedItemPosition()])
                );
		subadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		_resonsubtag.setAdapter(subadapter);
		// While the placeholder reason is selected, the sub-reason spinner only shows "--Select--"
		// and is made non-clickable.
		if(pos==0)
		{
			_resonsubtag.setClickable(false);
		}
		else 
		{
			_resonsubtag.setClickable(true);
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		// Sets a static flag on RouteRetailer and, on screens it does not mark as large, makes its
		// retailer detail scroll view visible again before this screen closes.
		RouteRetailer.isBackPressedCalledFromParentCategoryList=true;
		if(!RouteRetailer.isScreenIsLarge &&	RouteRetailer.getInstance()!=null)
		{
		    RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
		}
		super.onBackPressed();
	}
}
