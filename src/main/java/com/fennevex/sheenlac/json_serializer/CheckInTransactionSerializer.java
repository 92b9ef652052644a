/*
 * Turns one CheckInCheckOutDAO into a compact JSON string for sending a check-in. It writes ten
 * fields under short keys such as "chck_type", "dt" and "tym".
 */
package com.fennevex.sheenlac.json_serializer;

import com.fennevex.sheenlac.dao.CheckInCheckOutDAO;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInTransactionSerializer
{
	public CheckInTransactionSerializer()
	{
		
	}
    public String TransactionSerializer(CheckInCheckOutDAO checkInBean) throws JSONException
    {
      JSONObject tempObject=new JSONObject();
      
      // The server-side customer id is sent as "custId". With org.json, putting a null value
      // removes the key, so a null getter result leaves that key out.
      tempObject.put("custId", checkInBean.getServerCustomerId());
      tempObject.put("chck_type", checkInBean.getCheckInCheckOutTYPE());
      tempObject.put("dt", checkInBean.getDate());
      tempObject.put("tym", checkInBean.getTime());
      tempObject.put("lat", checkInBean.getLatitute());
      tempObject.put("lng", checkInBean.getLongitute());
      tempObject.put("acc_lvl", checkInBean.getAccuracy());
      tempObject.put("mode", checkInBean.getNetworkMode());
      tempObject.put("reasonId", checkInBean.getReasonId());
      tempObject.put("remark", checkInBean.getRemark());
      return tempObject.toString();
    }

}
