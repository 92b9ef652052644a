package com.fennevex.sheenlac.json_parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads Root.code and the server id of the uploaded check-in or check-out (Root.checkinId).
 */
public class CheckInTransactionParser
{
	int myResultCode=1007;
	String serverCheckInId="";
	public CheckInTransactionParser(String str_result)
	{
		try
		{
			JSONObject result = new JSONObject(str_result);
			myResultCode = result.getJSONObject("Root").getInt("code");
			serverCheckInId = result.getJSONObject("Root").getString("checkinId");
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
	public String getServerCheckInId()
	{
		return serverCheckInId;
	}
}
