/*
 * Writes one SurveyDAO as a JSON string, using keys such as "svy_id", "retId", "srId" and
 * "locPvd".
 */
package com.fennevex.sheenlac.json_serializer;

import com.fennevex.sheenlac.dao.SurveyDAO;

import org.json.JSONException;
import org.json.JSONObject;

public class TempSurveyTransactionSerializer
{
	public TempSurveyTransactionSerializer()
	{
		
	}
	
	public String TransactionSerializer(SurveyDAO surveyBean) throws JSONException
	{
		JSONObject tempObject=new JSONObject();
		tempObject.put("svy_id", surveyBean.getSurveyId());
		tempObject.put("accLvl", surveyBean.getAccuracy());
		tempObject.put("lat", surveyBean.getLatitude());
		tempObject.put("lng", surveyBean.getLongtitude());
		// The retailer's server id is sent under "retId". With org.json, a null value removes the
		// key instead of writing it.
		tempObject.put("retId", surveyBean.getServerRetailerId());
		tempObject.put("srId", surveyBean.getSalesmanId());
		tempObject.put("svyDt", surveyBean.getSurveyDate());
		tempObject.put("svyTym", surveyBean.getSurveyTime());
		tempObject.put("locPvd", surveyBean.getLocationProvider());		
		return tempObject.toString();
		
	}

}
