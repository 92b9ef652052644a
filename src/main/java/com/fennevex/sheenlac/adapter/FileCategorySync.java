/*
 * Loads the current salesman's file categories off the UI thread and hands them to a TaskListener.
 * The listener's onPreExecute runs on the UI thread before the query, and its onPostExecute
 * receives the list after the query, also on the UI thread. doInBackground only calls initData,
 * which fills the files field that onPostExecute then passes on.
 */
package com.fennevex.sheenlac.adapter;

import android.content.Context;
import android.os.AsyncTask;

import com.fennevex.sheenlac.TaskListener;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.FileCategoryDAO;

import java.util.ArrayList;

public class FileCategorySync extends AsyncTask<Void, Void, Void>
{
	/**
	 * Written on the background thread in initData and read in onPostExecute; it stays null if the
	 * database call throws.
	 */
	ArrayList<FileCategoryDAO> files;
	private Context context;
	
	private final TaskListener listener; 
	
	public FileCategorySync(TaskListener listener, Context context) 
	{ 
			 	    
			this.listener = listener; 
			this.context = context;
			
			
	}
	
	@Override 
	protected void onPreExecute() 
	{ 
	    super.onPreExecute();
	    
	    listener.onPreExecute();
	} 
	@Override
	protected Void doInBackground(Void... params) 
	{
		initData();
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		
		listener.onPostExecute(files);
	}
    void initData()
    {
    	
		// Get DB
		try
		{
			SoloApplication application= (SoloApplication) context.getApplicationContext();
			files = application.getDbManager()
									   .getFileCategoriesForSalesman(application
									   .getSalesmanId());
	   		
	   		
		}catch (Exception e) {
			e.printStackTrace();
		}
    	
    	
    }
}
