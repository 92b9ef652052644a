package com.fennevex.sheenlac.json_parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads Root.code and the temporary customer feature string (Root.feature).
 */
public class TempCustomerFeatureParser
{
	int myResultCode=1007;
	String featureString="";
	public TempCustomerFeatureParser(String str_result)
	{
		try
		{
			JSONObject result = new JSONObject(str_result);
			myResultCode = result.getJSONObject("Root").getInt("code");
			featureString = result.getJSONObject("Root").getString("feature");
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
	public String getFeatureString()
	{
		return featureString;
	}
}
