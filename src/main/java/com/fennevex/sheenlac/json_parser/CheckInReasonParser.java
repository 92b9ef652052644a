/*
 * Parses a reply listing check-in reasons into DeleteReasonDAO objects. The constructor reads the
 * integer code from "Root", then maps each "Reason" entry's id, text and status onto one object.
 * The list is exposed through getMasterList.
 */
package com.fennevex.sheenlac.json_parser;

import com.fennevex.sheenlac.dao.DeleteReasonDAO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInReasonParser
{

	List<DeleteReasonDAO> masterList=new ArrayList<DeleteReasonDAO>();
	int myResultCode=1007;
	public CheckInReasonParser(String str_result)
	{
		try
		{
			
			JSONObject result = new JSONObject(str_result);
		
			// If "code" is missing or not an integer, the exception is thrown before the array is
			// read, so the list stays empty and the code stays 1007.
			myResultCode=result.getJSONObject("Root").getInt("code");
			JSONArray reasonStringArray=result.getJSONObject("Root").getJSONArray("Reason");
			// A failing entry ends the loop, and the entries already added remain.
			for(int i=0;i<reasonStringArray.length();i++)
			{
				DeleteReasonDAO reasonBean=new DeleteReasonDAO();
				reasonBean.setReasonId(reasonStringArray.getJSONObject(i).getString("reasonId"));
				reasonBean.setReasonName(reasonStringArray.getJSONObject(i).getString("reason"));
				reasonBean.setReasonStatus(reasonStringArray.getJSONObject(i).getString("status"));
				masterList.add(reasonBean);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public int getStatusCode()
	{
		return myResultCode;
	}
	
	public List<DeleteReasonDAO> getMasterList()
	{
		return masterList;
	}
}
