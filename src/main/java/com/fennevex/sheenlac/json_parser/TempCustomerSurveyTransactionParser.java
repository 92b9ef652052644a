package com.fennevex.sheenlac.json_parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads Root.code and the server id of the uploaded temporary customer survey (Root.surveyId).
 */
public class TempCustomerSurveyTransactionParser
{
	int myResultCode=1007;
	String serverCustomerId="";
	public TempCustomerSurveyTransactionParser(String str_result)
	{
		try
		{
			JSONObject result = new JSONObject(str_result);
			myResultCode = result.getJSONObject("Root").getInt("code");
			serverCustomerId = result.getJSONObject("Root").getString("surveyId");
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
