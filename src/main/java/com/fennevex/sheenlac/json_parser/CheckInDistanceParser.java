/*
 * Parses a JSON reply whose "Root" object holds a status code and two check-in distance strings.
 * The constructor does all the parsing, so the three getters only return what it stored.
 */
package com.fennevex.sheenlac.json_parser;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInDistanceParser
{
	int myResultCode=1007;
	String retailerCheckInDistance="", customerCheckInDistance="";
	public CheckInDistanceParser(String str_result)
	{
		try
		{
			JSONObject result = new JSONObject(str_result);
		
			  // Each field is read in turn. A JSONException stops the reading, so that field and
			  // every later one keep their defaults: 1007 for the code and empty strings for the
			  // distances.
			  myResultCode = result.getJSONObject("Root").getInt("code");
			  retailerCheckInDistance = result.getJSONObject("Root").getString("ret_distance");
			  customerCheckInDistance = result.getJSONObject("Root").getString("cust_distance");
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
	public String getRetailerDistance()
	{
		return retailerCheckInDistance;
	}
	public String getCustomerDistance()
	{
		return customerCheckInDistance;
	}
}
