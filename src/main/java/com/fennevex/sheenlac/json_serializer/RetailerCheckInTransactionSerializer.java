package com.fennevex.sheenlac.json_serializer;

import com.fennevex.sheenlac.dao.CheckInCheckOutDAO;

import org.json.JSONException;
import org.json.JSONObject;

public class RetailerCheckInTransactionSerializer
{
	public RetailerCheckInTransactionSerializer()
	{
		
	}
    public String TransactionSerializer(CheckInCheckOutDAO checkInBean) throws JSONException
    {
      JSONObject tempObject=new JSONObject();
      
      tempObject.put("retId", checkInBean.getRetailerId());
      tempObject.put("chck_type", checkInBean.getCheckInCheckOutTYPE());
      tempObject.put("dt", checkInBean.getDate());
      tempObject.put("tym", checkInBean.getTime());
      tempObject.put("lat", checkInBean.getLatitute());
      tempObject.put("lng", checkInBean.getLongitute());
      tempObject.put("acc_lvl", checkInBean.getAccuracy());
      tempObject.put("mode", checkInBean.getNetworkMode());
      tempObject.put("customer_type", checkInBean.getCustomerType());
      return tempObject.toString();
    }

}
