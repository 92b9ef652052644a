/*
 * Serialises a TempCustomerBean into a JSON string. It uses its own keys, for example "phn_no",
 * "acc_lvl", "mode", "dt" and "tym", rather than the parser's "phone_no", "accuracy_level",
 * "network_mode", "app_date" and "app_time".
 */
package com.fennevex.sheenlac.json_serializer;

import com.fennevex.sheenlac.dao.TempCustomerBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TempCustomerTransactionSerializer
{
	public TempCustomerTransactionSerializer()
	{
		
	}
	
	public String TransactionSerializer(TempCustomerBean tempCustomerBean) throws JSONException
	{
		
		JSONObject tempObject=new JSONObject();
		
		// Only twelve fields are written. The customer ids, survey status and status are not part
		// of the output.
		tempObject.put("name", tempCustomerBean.getName());
		tempObject.put("phn_no", tempCustomerBean.getPhoneNumber());
		tempObject.put("address", tempCustomerBean.getAddress());
		tempObject.put("remark", tempCustomerBean.getRemark());
		tempObject.put("stateId", tempCustomerBean.getStateId());
		tempObject.put("cityId", tempCustomerBean.getCityId());
		tempObject.put("lat", tempCustomerBean.getLatitude());
		tempObject.put("lng", tempCustomerBean.getLongitude());
		tempObject.put("acc_lvl", tempCustomerBean.getAccuracy());
		tempObject.put("mode", tempCustomerBean.getProvider());
		tempObject.put("dt", tempCustomerBean.getDate());
		tempObject.put("tym", tempCustomerBean.getTime());
		return tempObject.toString();
		
	}

}
