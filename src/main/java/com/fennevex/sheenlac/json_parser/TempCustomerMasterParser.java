/*
 * Builds TempCustomerBean objects from a reply whose "Root" holds an integer code and a
 * "Customers" array. The constructor maps each entry's fields onto one bean and appends it to
 * masterList. The code and the list are then read through the getters.
 */
package com.fennevex.sheenlac.json_parser;

import com.fennevex.sheenlac.dao.TempCustomerBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempCustomerMasterParser
{
	List<TempCustomerBean> masterList=new ArrayList<TempCustomerBean>();
	int myResultCode=1007;
	public TempCustomerMasterParser(String str_result)
	{
		try
		{
			JSONObject result = new JSONObject(str_result);
			// The code is read with getInt. If it is missing, the exception skips the array
			// entirely, so the list stays empty and the code stays 1007.
			myResultCode=result.getJSONObject("Root").getInt("code");
			JSONArray customerArray=result.getJSONObject("Root").getJSONArray("Customers");
			for(int i=0;i<customerArray.length();i++)
			{
				TempCustomerBean tempCustomerBean=new TempCustomerBean();
				// The same "custId" value fills both the customer id and the server customer id.
				tempCustomerBean.setCustomerId(customerArray.getJSONObject(i).getString("custId"));
				tempCustomerBean.setServerCustomerId(customerArray.getJSONObject(i).getString("custId"));
				tempCustomerBean.setName(customerArray.getJSONObject(i).getString("name"));
				tempCustomerBean.setPhoneNumber(customerArray.getJSONObject(i).getString("phone_no"));
				tempCustomerBean.setAddress(customerArray.getJSONObject(i).getString("address"));
				tempCustomerBean.setStateId(customerArray.getJSONObject(i).getString("stateId"));
				tempCustomerBean.setCityId(customerArray.getJSONObject(i).getString("cityId"));
				tempCustomerBean.setLatitude(customerArray.getJSONObject(i).getString("lat"));
				tempCustomerBean.setLongitude(customerArray.getJSONObject(i).getString("lng"));
				// The reply's "accuracy_level" and "network_mode" keys go into the accuracy and
				// provider fields. "app_date" and "app_time" below go into date and time.
				tempCustomerBean.setAccuracy(customerArray.getJSONObject(i).getString("accuracy_level"));
				tempCustomerBean.setProvider(customerArray.getJSONObject(i).getString("network_mode"));
				tempCustomerBean.setRemark(customerArray.getJSONObject(i).getString("remark"));
				tempCustomerBean.setDate(customerArray.getJSONObject(i).getString("app_date"));
				tempCustomerBean.setTime(customerArray.getJSONObject(i).getString("app_time"));
				tempCustomerBean.setSurveyStatus(customerArray.getJSONObject(i).getString("survey_status"));
				tempCustomerBean.setStatus(customerArray.getJSONObject(i).getString("status"));
				
				// A bean is appended only after all sixteen keys are read. If any key is missing,
				// that entry and every later one are dropped, while earlier beans stay.
				masterList.add(tempCustomerBean);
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
	public List<TempCustomerBean> getMasterList()
	{
		return masterList;
	}

}
