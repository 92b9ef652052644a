/*
 * Edits one allowance entry, identified by the "tagID" argument: an amount, a bill remark and an
 * optional photo. On view creation it prefills the fields from a locally saved SetDataForTADA
 * record when one exists, and otherwise from the database allowance table (when a server id is
 * set) or from the temp table. Save checks that both fields are non-blank, looks up the entry's
 * category id and default flag, and stores everything through SetDataForTADA. The amount field is
 * editable only for entries that are not defaults.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.SetDataForTADA;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.AllowanceDetailDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;

public class DetailFragment extends Fragment implements View.OnClickListener
{
	String type;
	private Button photo=null,saveDetail=null;
	private EditText _amount=null,_remarks=null;
	public static final int REQ_CODE=1001;
	/**
	 * Replaced by the "tagID" argument in onCreateView; setTextData parses it as an int.
	 */
	private String tagID="-1";
	SoloApplication app=null;
	DBManager db=null;
	/**
	 * Holds the Base64 photo; it is filled by the camera result, by a saved local record, or by a
	 * restored state whose tag matches.
	 */
	String img_str_base641="";
	Bundle restoredState=null; 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		View rootview=inflater.inflate(R.layout.details_fragement, container,false);	
		// Requires arguments, which DetailActivity always supplies; without them this line throws.
		type=getArguments().getString("type");
		tagID=getArguments().getString("tagID");
		TextView textHeader=(TextView)rootview.findViewById(R.id.setheder);
		photo=(Button)rootview.findViewById(R.id.photo);
		saveDetail=(Button)rootview.findViewById(R.id.savedetail);
		_amount=(EditText) rootview.findViewById(R.id.ed_amt);
		_remarks=(EditText) rootview.findViewById(R.id.ed_remarks);	
		app=(SoloApplication)getActivity().getApplication();
		db=app.getDbManager();
		photo.setOnClickListener(this);
		saveDetail.setOnClickListener(this);
		// Must run after the EditTexts are found, because it writes into them.
		checkDataFromServer();
		textHeader.setText(type);
		_remarks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pan mode moves the window so the keyboard does not cover the remarks field.
				getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			}
		});
		_remarks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				}
			}
		});
		return rootview;
	}
	public void setTextData(String tagID)
	{
		
		// A tagID that is not numeric throws NumberFormatException here.
		int tag=Integer.valueOf(tagID);
		String date=SetDataForTADA.getTadaDate(getActivity());
		AllowanceDetailDAO dao=null;
		// The source table is chosen by the same rule as in checkDataFromServer: the dated
		// allowance table when the server id is non-blank, otherwise the temp table.
		if(app.getServerID()!=null && app.getServerID().trim().length()!=0)
		{	
			dao=db.getDataFromAllowancetable(date, String.valueOf(tag));
		}
		else
		{
			dao=db.getDataFromAllowanceTemptable(String.valueOf(tag));
		}
		// Default entries are saved as "A" and others as "I"; checkExsitance enables the amount
		// field only for "I", so a default entry reopens with its amount locked.
		String def="I";
		if(dao.isDefault())
		{
			def="A";
		}	
		SetDataForTADA.saveDataForAllownace(getActivity(),tag,_amount.getText().toString(),_remarks.getText().toString(),dao.getAllwns_cat_id(),def,img_str_base641);
		Toast.makeText(getActivity(), "Saved Successfully save another allownace", Toast.LENGTH_LONG).show();
		// In landscape the form stays open so another allowance can be entered; in other
		// orientations it closes through back navigation.
		if(getResources().getConfiguration().orientation!= Configuration.ORIENTATION_LANDSCAPE)
		getActivity().onBackPressed();
	}

	/**
	 * A non-zero tag id from SetDataForTADA means a local record exists; its amount, remark and
	 * photo overwrite the fields, and the amount stays editable only when its flag is "I".
	 */
	private void checkExsitance(String id)
	{
		int cidtagid=SetDataForTADA.getTagId(getActivity(), id);
		if(cidtagid!=0)
		{
			_amount.setText(SetDataForTADA.getTagamount(getActivity(), id));
			_remarks.setText(SetDataForTADA.getTagremark(getActivity(), id));
			img_str_base641=SetDataForTADA.getTagphoto(getActivity(), id);
			SetDataForTADA.getCatId(getActivity(), id);
			String isDefalt=SetDataForTADA.getIsDefault(getActivity(), id);
			if(isDefalt.equalsIgnoreCase("I"))
			{
				_amount.setEnabled(true);
			}
			else
			{
				_amount.setEnabled(false);
			}	

		}
	}
	private void checkDataFromServer()
	{
		// A locally saved record takes priority over both tables. In the temp-table branch only
		// the amount is prefilled, and the remark is left empty.
		if(app.getServerID()!=null && app.getServerID().trim().length()!=0)
		{
			int recordAvail=SetDataForTADA.getTagId(getActivity(), tagID);
			if(recordAvail!=0)
			{
				checkExsitance(tagID);
			}
			else
			{
				AllowanceDetailDAO dao=db.getDataFromAllowancetable(SetDataForTADA.getTadaDate(getActivity()),tagID);
				_amount.setText(dao.getAmt());
				_remarks.setText(dao.getRemarksBill());
				if(!dao.isDefault())
				{
					_amount.setEnabled(true);
				}
				else
				{
					_amount.setEnabled(false);
				}
			}
		}	
		else
		{
			int tagid=SetDataForTADA.getTagId(getActivity(), tagID);
			if(tagid!=0)
			{
				checkExsitance(tagID);
			}
			else
			{
				AllowanceDetailDAO dao=db.getDataFromAllowanceTemptable(tagID);
				_amount.setText(dao.getAmt());
				if(!dao.isDefault())
				{
					_amount.setEnabled(true);
				}
				else
				{
					_amount.setEnabled(false);
				}
			}
		}

	}
	@Override
	public void onClick(View v)
	{

		switch(v.getId())
		{
		case R.id.photo:
			// Hides the keyboard before the camera screen opens.
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			cameraStart(REQ_CODE);
			break;

		case R.id.savedetail:
			if(_amount.getText().toString().trim().length()==0)
			{
				// Black error text from getErrorString keeps the message readable on the error
				// popup.
				_amount.setError(getErrorString("please enter amount"));
			}
			else if(_remarks.getText().toString().trim().length()==0)
			{
				_remarks.setError(getErrorString("Please fill remark of bill "));
			}

			else
			{
				setTextData(tagID);
			}
			break;
		}
	}
	private void cameraStart(int action)
	{
		Intent intent=new Intent(getActivity(),CameraActivity.class);
		intent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
		startActivityForResult(intent, action);        
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Checks for null data and extras first, then accepts only RESULT_FIRST_USER for this
		// request.
		if(null!=data && null!=data.getExtras() && REQ_CODE==requestCode && resultCode == Activity.RESULT_FIRST_USER) 
		{          
			Bundle extras = data.getExtras();
			byte[] array = (byte[])extras.get("data");
			try
			{                	
				img_str_base641 =Base64.encodeToString(array, Base64.DEFAULT);
				// The grey background is the only visible sign that a photo has been attached.
				photo.setBackgroundColor(Color.LTGRAY);
				
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				Log.printStackTrack(e);
			} 

		}  
	}
	SpannableStringBuilder getErrorString(String value)
	{
		ForegroundColorSpan bcs = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbu = new SpannableStringBuilder(value);
		// The span covers the whole message, from index 0 to its length.
		ssbu.setSpan(bcs, 0, value.length(), 0);
		return ssbu;
	}
	/**
	 * An InputFilter that sets an empty error on its EditText whenever the current text is empty;
	 * returning null accepts the typed input unchanged.
	 */
	private class CheckEmpty implements InputFilter 
	{

		private EditText edittext = null;

		public CheckEmpty(EditText edittext) 
		{
			super();
			this.edittext = edittext;

		}
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) 
		{

			if (dest.length() == 0) 
			{
				edittext.setError("");
			}
			return null;

		}

	}
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if(savedInstanceState!=null)
		{
			restoredState = savedInstanceState;
			// State is restored only when the saved "tagId" equals the tag from the arguments, so
			// a photo saved for a different entry is not applied.
			if(tagID.equals(savedInstanceState.getString("tagId")))
			{
				tagID=savedInstanceState.getString("tagId");
				type = savedInstanceState.getString("type");
				img_str_base641=savedInstanceState.getString("image");
				
			}
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// These keys are read back in onActivityCreated; "amount" and "remark" are written but not
		// read there.
		outState.putString("tagId", tagID);
		outState.putString("type", type);
		outState.putString("image", img_str_base641);
		outState.putString("amount", _amount.getText().toString().trim());
		outState.putString("remark", _remarks.getText().toString().trim());
		
		
	}
}
