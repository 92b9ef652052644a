package com.fennevex.sheenlac.json_parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads Root.code and the server id of the uploaded temporary customer (Root.custId).
 */
public class TempCustomerTransactionParser
{
	int myResultCode=1007;
	String serverCustomerId="";
	public TempCustomerTransactionParser(String str_result)
	{
		try
		{
			JSONObject result = new JSONObject(str_result);
			myResultCode = result.getJSONObject("Root").getInt("code");
			serverCustomerId = result.getJSONObject("Root").getString("custId");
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
	public String getServerCustomerId()
	{
		return serverCustomerId;
	}
}
