/*
 * Turns a check-in history reply into a list of CheckInCheckOutDAO records. The constructor reads
 * "Root", takes its status code, then walks the "CheckInOutData" array and builds one record per
 * entry. The getters return the stored code and the same list instance the constructor filled.
 */
package com.fennevex.sheenlac.json_parser;

import com.fennevex.sheenlac.dao.CheckInCheckOutDAO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInHistoryParser
{
	List<CheckInCheckOutDAO> checkInHistoryList=new ArrayList<CheckInCheckOutDAO>();
	int myResultCode=1007;
	public CheckInHistoryParser(String str_result)
	{
		try
		{
			
			JSONObject result = new JSONObject(str_result);
			// The code comes in as a string and goes through Integer.parseInt. A non-numeric value
			// throws NumberFormatException, which the JSONException catch below does not handle,
			// so it leaves the constructor.
			myResultCode=Integer.parseInt(result.getJSONObject("Root").getString("code"));
			JSONArray historyArray=result.getJSONObject("Root").getJSONArray("CheckInOutData");
			// If an entry lacks a key, the loop stops at that entry, and records added before it
			// stay in the list.
			for(int i=0;i<historyArray.length();i++)
			{
				CheckInCheckOutDAO checkBean=new CheckInCheckOutDAO();
				checkBean.setCheckInServerId(historyArray.getJSONObject(i).getString("checkinId"));
				checkBean.setCheckInCheckOutTYPE(historyArray.getJSONObject(i).getString("checkinType"));
				// The reply's "retailerId" is stored as the customer id here.
				checkBean.setCustomerId(historyArray.getJSONObject(i).getString("retailerId"));
				checkBean.setDate(historyArray.getJSONObject(i).getString("checkinDate"));
				checkBean.setTime(historyArray.getJSONObject(i).getString("checkinTime"));
				checkBean.setLatitute(historyArray.getJSONObject(i).getString("lat"));
				checkBean.setLongitute(historyArray.getJSONObject(i).getString("lng"));
				checkBean.setAccuracy(historyArray.getJSONObject(i).getString("accLvl"));
				checkBean.setNetworkMode(historyArray.getJSONObject(i).getString("locPvd"));
				// The base64 text and the "send" status are fixed values for every record, not
				// read from the reply.
				checkBean.setBase64("");
				checkBean.setStatus("send");
				checkInHistoryList.add(checkBean);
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
	public List<CheckInCheckOutDAO> getHistoryCheckInList()
	{
		return checkInHistoryList;
	}
}
