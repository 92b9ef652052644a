/*
 * Parses check-in history for retailers into CheckInCheckOutDAO records. It follows the same steps
 * as the general history parser: a string code parsed to int, then one record per "CheckInOutData"
 * entry. The one difference is that "retailerId" is stored through setRetailerId.
 */
package com.fennevex.sheenlac.json_parser;

import com.fennevex.sheenlac.dao.CheckInCheckOutDAO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetailerCheckInHistoryParser
{

	List<CheckInCheckOutDAO> checkInHistoryList=new ArrayList<CheckInCheckOutDAO>();
	int myResultCode=1007;
	public RetailerCheckInHistoryParser(String str_result)
	{
		try
		{
			
			JSONObject result = new JSONObject(str_result);
			// Integer.parseInt throws NumberFormatException on a non-numeric code. That exception
			// is not a JSONException, so the catch does not stop it.
			myResultCode=Integer.parseInt(result.getJSONObject("Root").getString("code"));
			JSONArray historyArray=result.getJSONObject("Root").getJSONArray("CheckInOutData");
			// When an entry is missing a key, the loop ends there, and records built before it are
			// kept.
			for(int i=0;i<historyArray.length();i++)
			{
				CheckInCheckOutDAO checkBean=new CheckInCheckOutDAO();
				checkBean.setCheckInServerId(historyArray.getJSONObject(i).getString("checkinId"));
				checkBean.setCheckInCheckOutTYPE(historyArray.getJSONObject(i).getString("checkinType"));
				checkBean.setRetailerId(historyArray.getJSONObject(i).getString("retailerId"));
				checkBean.setDate(historyArray.getJSONObject(i).getString("checkinDate"));
				checkBean.setTime(historyArray.getJSONObject(i).getString("checkinTime"));
				checkBean.setLatitute(historyArray.getJSONObject(i).getString("lat"));
				checkBean.setLongitute(historyArray.getJSONObject(i).getString("lng"));
				checkBean.setAccuracy(historyArray.getJSONObject(i).getString("accLvl"));
				checkBean.setNetworkMode(historyArray.getJSONObject(i).getString("locPvd"));
				// Every record gets an empty base64 value and the status "send", whatever the
				// reply says.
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
