package com.fennevex.sheenlac.network;
import android.content.Intent;

import com.fennevex.sheenlac.XMLparsers.AllowanceHandler;
import com.fennevex.sheenlac.XMLparsers.DistanceTrackSubmittingingDataHandler;
import com.fennevex.sheenlac.XMLparsers.GcmReplyMessageHandler;
import com.fennevex.sheenlac.XMLparsers.PaymentCollectionHandler;
import com.fennevex.sheenlac.XMLparsers.TroubleTicketsReplyMessageHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.AllowanceDAONew;
import com.fennevex.sheenlac.dao.CheckInCheckOutDAO;
import com.fennevex.sheenlac.dao.DeleteCustomerDAO;
import com.fennevex.sheenlac.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.sheenlac.dao.GcmMessageDAO;
import com.fennevex.sheenlac.dao.MGBDao;
import com.fennevex.sheenlac.dao.PaymentCollectionBean;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.RetailerBean;
import com.fennevex.sheenlac.dao.SurveyDAO;
import com.fennevex.sheenlac.dao.TempCustomerBean;
import com.fennevex.sheenlac.dao.TroubleTicketsDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.distance_tracking.WriteToSdCard;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.service.WithoutProgressDataUpload;
import com.fennevex.sheenlac.utility.Utility;
import com.fennevex.sheenlac.xmlserializer.AllowanceXMLSerializerNew;
import com.fennevex.sheenlac.xmlserializer.DistanceAndLocationRequestXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.GcmReplyMessageXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.PaymentCollectionXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.TroubleTicketsReplyMessageXMLSerializer;
import java.io.StringReader;
import java.util.List;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Uploads locally stored records to the server one at a time and marks, updates or deletes each
 * local row according to the status code the server returns. Status 1004 or 1001 stops the current
 * upload and is passed back to the caller. All public entry points are synchronized on this
 * instance, so only one of them runs at a time.
 */
public class SyncManager  {

	SoloApplication app;
	DBManager dbMgr;
	/**
	 * Used for the survey, deleted customer and temp customer queries. The other queries read the
	 * salesman id from app instead.
	 */
	private String salesmanId;

	/**
	 * Runs every upload step in this fixed order. The first step that returns 1004 or 1001 ends
	 * the run, and every later step waits for the next call. If no step stops the run, the value
	 * returned is the one from uploadPhoto. Exceptions from the steps that throw are rethrown
	 * unchanged.
	 */
	public synchronized int autoSyncSurvey() throws Exception {
		Log.i("SyncManager", "autoSyncSurvey::start");
		int result;
		try {
			List<RetailerBean> retailers = dbMgr.getNewAddedRetailerList();
			for (RetailerBean retailerDAO : retailers) {
				result = uploadAndGetRetailerServerId(retailerDAO);
				if(result==1004 ||result==1001)
				{
					return result;
				}
				
			}
			retailers=dbMgr.getEditedRetailerList();
			for (RetailerBean retailerDAO : retailers) {
				result = uploadEditedRetailer(retailerDAO);
				 if (result==1004 || result==1001){
				
					return result;
				 }
			}
			
			List<SurveyDAO> surveyList = dbMgr.getSurvey(salesmanId);
			for (SurveyDAO survey : surveyList) {
				result = uploadAndGetServerId(survey);
				if(result==1004||result==1001) {
					return result;
				}
			}
			// From here on the checks are on single calls rather than loops. Because this call
			// always runs, result is always assigned before it is returned, even when every list
			// above is empty.
			result=sendOrderOrNoOrder();
			if(result==1004||result==1001) {
				return result;
			}
			result=uploadTADA(dbMgr.getAllowancesBySalesmanId(app.getSalesmanId()));
			if(result==1004||result==1001) {
				return result;
			}
			result=sendRetailerLocations();
			if(result==1004||result==1001) {
				return result;
			}
			result=sendAttendance();
			if(result==1004||result==1001) {
				return result;
			}
			// The service starts only after all earlier steps have finished without 1004 or 1001.
			// startService does not wait for it, so it may run alongside the steps below.
			Intent i=new Intent(app, WithoutProgressDataUpload.class);
			app.startService(i);
			result = sendGcmReplyMessageDetails();
			if (result == 1004
					|| result == 1001) {
				return result; 
			}
			result = sendTroubleTicketsReplyMessageDetails();
			if (result == 1004
					|| result == 1001) {
				return result; 
			}
			result=sendPaymentCollectionInfo();
			if(result==1004||result==1001) {
				return result;
			}
			result = sendSalesReturn();
			if (result == 1004
					|| result == 1001) {
				return result;
			}
			result = sendOpeningStock();
			if (result == 1004
					|| result == 1001) {
				return result;
			}
			result = sendDistributorStock();
			if (result == 1004
					|| result == 1001) {
				return result;
			}
			
			result = uploadComm(dbMgr.getAllComm());
			if (result == 1004
					|| result == 1001) {
				return result;
			}
			result = uploadMarketIntelligence(dbMgr.getAllMIDetail());
			if (result == 1004
					|| result == 1001) {
				return result;
			}
			result = uploadCompetitorInfo(dbMgr.getCompetitorListInfo());
			if (result == 1004
					|| result == 1001) {
				return result;
			}
			result = sendChequeImageInfo();
			if (result == 1004
					|| result == 1001) {
				return result;
			}
			result=sendPreDefinedTaskTranscetionDetails();
			if(result==1004||result==1001) {
				return result;
			}
			result=sendOtherTaskDetailData();
			if(result==1004||result==1001) {
				return result;
			}
			
			List<MGBDao> mgbRows = dbMgr.getMGBDetails();
			for (MGBDao mgb : mgbRows) {
				result = uploadMGBAndGetMGBServerId(mgb);
				if(result==1004||result==1001) {
					return result;
				}
			}
			
			List<DeleteCustomerDAO> deleteCustomerRows = dbMgr.getDeletedCustomer(salesmanId);
			for (DeleteCustomerDAO deletedCustomer : deleteCustomerRows) {
				result = sendDeletedCustomerDetails(deletedCustomer);
				if(result==1004||result==1001) {
					return result;
				}
			}
			
			List<TempCustomerBean> temporaryCustomerRow = dbMgr.getTempCustomerList();
			for (TempCustomerBean tempCustomer : temporaryCustomerRow) {
				result = sendTempCustomerDetails(tempCustomer);
				if(result==1004||result==1001) {
					return result;
				}
			}
			
			List<SurveyDAO> tempCustomerSurveyList = dbMgr.getSurveyCustomer(salesmanId);
			for (SurveyDAO survey : tempCustomerSurveyList) {
				result = sendTempCustomerSurvey(survey);
				if(result==1004||result==1001) {
					return result;
				}
			}
			// check in check out
			
			List<CheckInCheckOutDAO> checkInCheckOutRow = dbMgr.getCheckInOutList();
			for (CheckInCheckOutDAO checkInCheckOut : checkInCheckOutRow) {
				result = sendCheckInOutDetails(checkInCheckOut);
				if(result==1004||result==1001) {
					return result;
				}
			}
			
			List<CheckInCheckOutDAO> retailerCheckInCheckOutRow = dbMgr.getRetailerCheckInOutList();
			for (CheckInCheckOutDAO checkInCheckOut : retailerCheckInCheckOutRow) {
				result = sendRetailerCheckInOutDetails(checkInCheckOut);
				if(result==1004||result==1001) {
					return result;
				}
			}
			
			 result=uploadPhoto(dbMgr.getPhotoRow());
			 if(result==1004||result==1001)
			 {
				return result;
			
			 }
			 Log.i("SyncManager", "autoSyncSurvey::stop");
			
			return result;
		} catch (Exception e) {
			throw e;
		}
	}
	
	/** Send/upload Distance Tracking data to server
	 * @return status **/
	
	public synchronized int sendDistanceTrackingData() {
		int result=0;
		Log.i("SyncManager", "sendDistanceTrackingData::start");
		List<DistanceAndLocationTrackingDataBean> distance_tracking=dbMgr.getDistanceTrackingData();
		Connection connection = new Connection(app);
		DistanceAndLocationRequestXMLSerializer xmlSerializer = new DistanceAndLocationRequestXMLSerializer();
		try {
			for (DistanceAndLocationTrackingDataBean distanceTrackingBean : distance_tracking) {
				String xmlData = xmlSerializer.buildDistanceAndLocationRequestXml(distanceTrackingBean);
				Log.d("DistanceTrakingService","Distance Xml"+xmlData);

				String distanceTrackResponse = connection.sendDistanceTrackingDetailsAndGetResponse(xmlData);
				// A new factory and parser are built for every response. The handler holds the
				// parsed status for this one record only.
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				DistanceTrackSubmittingingDataHandler responseStatusHandler = new DistanceTrackSubmittingingDataHandler();
				reader.setContentHandler(responseStatusHandler);
				reader.parse(new InputSource(new StringReader(distanceTrackResponse)));
				ResponseStatus responseStatus = responseStatusHandler.getStatus();
				if (responseStatus.getStatusCode() == 0) {
					// This marks rows by salesman id, not by this bean's tracking id. One success
					// therefore marks all of that salesman's rows, including those still later in
					// this loop.
					dbMgr.updateStatusSendDataToServerTrackId(app.getSalesmanId());
					WriteToSdCard writeToSdCard = new WriteToSdCard(app);
					String total_distance = dbMgr.getTotalTraveledDistance(app.getSalesmanId())+"";
					writeToSdCard.writeToSdCard("Distance Tracking data has been send to server. Travel DIstance is "+total_distance,Utility.getCurrentTime(),Utility.getTodayDate());
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
				}

				// 1012 marks the rows as sent, the same as a success, but writes no SD card note.
				if (responseStatus.getStatusCode() == 1012) {
					dbMgr.updateStatusSendDataToServerTrackId(app.getSalesmanId());
					continue;
				}
				if (responseStatus.getStatusCode() == 1004
						|| responseStatus.getStatusCode() == 1001) {
					return responseStatus.getStatusCode();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendDistanceTrackingData::stop");
		return result;
	}
	
	/** Sendes Location tracking data to server **/
	public synchronized int sendLocationTrackingData() {
		int result=0;
		Log.i("SyncManager", "sendLocationTrackingData::start");
		List<DistanceAndLocationTrackingDataBean> distance_tracking=dbMgr.getLocationTrackingData();
		Connection connection = new Connection(app);
		DistanceAndLocationRequestXMLSerializer xmlSerializer = new DistanceAndLocationRequestXMLSerializer();
		try {
			for (DistanceAndLocationTrackingDataBean locationTrackingBean : distance_tracking) {
				String xmlData = xmlSerializer.buildDistanceAndLocationRequestXml(locationTrackingBean);
				Log.d("DistanceTrakingService","Location Xml"+xmlData);

				String locationTrackResponse = connection.sendLocationTrackingDetailsAndGetResponse(xmlData);
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				DistanceTrackSubmittingingDataHandler responseStatusHandler = new DistanceTrackSubmittingingDataHandler();
				reader.setContentHandler(responseStatusHandler);
				reader.parse(new InputSource(new StringReader(locationTrackResponse)));
				ResponseStatus responseStatus = responseStatusHandler.getStatus();
				if (responseStatus.getStatusCode() == 0) {
					// Each point is removed by its own tracking id as soon as the server accepts
					// it. This way a later 1004 or 1001 only leaves the unsent points behind.
					dbMgr.deleteLocationTrackingByTrackId(locationTrackingBean.getStr_tracking_id());
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");
				}

				// 1012 removes the point just like a success.
				if (responseStatus.getStatusCode() == 1012) {
					dbMgr.deleteLocationTrackingByTrackId(locationTrackingBean.getStr_tracking_id());
					continue;
				}
				if (responseStatus.getStatusCode() == 1004
						|| responseStatus.getStatusCode() == 1001) {
					return responseStatus.getStatusCode();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendLocationTrackingData::stop");
		return result;
	}
	
	/*** Upload TA/DA to server **/
	private int uploadTADA(List<AllowanceDAONew> allowanceList) throws Exception {
		int result = 0;
		Log.i("SyncManager", "uploadPhoto::start");
		Connection connection = new Connection(app);
		AllowanceXMLSerializerNew allowanceXMLSerializer = new AllowanceXMLSerializerNew();

		// The try sits inside the loop, so an exception for one allowance is only logged and the
		// next allowance is still sent. In the other senders, one exception ends the whole loop.
		for (AllowanceDAONew allowanceDAO : allowanceList) {
			try {
				String xmlData = allowanceXMLSerializer.writeUsingXMLSerializer(allowanceDAO);
				String verifyPhotoResponse = connection.uploadTADA(xmlData);
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				AllowanceHandler responseStatusHandler = new AllowanceHandler();
				reader.setContentHandler(responseStatusHandler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(verifyPhotoResponse));
				reader.parse(is);
				ResponseStatus responseStatus = responseStatusHandler.getStatus();
				if (responseStatus.getStatusCode() == 0) {
					// The local allowance row is deleted first, then the photo rows are re-keyed
					// to the allowance id the server returned.
					dbMgr.deleteAllowanceById(allowanceDAO.getId());
					// When the app already holds a server ID, both arguments are the server
					// allowance id. Otherwise photos are moved from the local id to the server id.
					if (app.getServerID() != null && !app.getServerID().equals("")) {
						dbMgr.updatePhoto(responseStatusHandler.getAllownce_id(),responseStatusHandler.getAllownce_id());
					}else {
						dbMgr.updatePhoto(allowanceDAO.getId(), responseStatusHandler.getAllownce_id());
					}
				}
				// Any code other than 0, 1004 or 1001 leaves the allowance row in place, so it is
				// sent again on the next sync.
				if (responseStatus.getStatusCode() == 1004
						|| responseStatus.getStatusCode() == 1001) {
					result = responseStatus.getStatusCode();
					return result;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "uploadPhoto::stop");
		return result;
	}
	
	/**
	 * Start Upload Location tracking data to server.
	 * 
	 * @return status. 
	 * @throws Exception
	 */
	public synchronized int uploadLocationTrackDataToServer() throws Exception{
		int result;
		Log.i("SyncManager", "uploadLocationTrackDataToServer::start");
		result = sendLocationTrackerDetails();
		if (result == 1004||result == 1001) {
			return result; 
		}else{
			Log.i("SyncManager", "uploadLocationTrackDataToServer::stop");
			return result; 
		}		
	
	}
	private int sendGcmReplyMessageDetails() {
        int result = 0;
        Log.i("SyncManager", "sendGcmReplyMessageDetails::start");
        List<GcmMessageDAO> gcmMessages = dbMgr.getPendingReplyMessagesFromGcmMessagesList();
        Connection connection = new Connection(app);
        GcmReplyMessageXMLSerializer gcmReplyMessageXMLSerializer = new GcmReplyMessageXMLSerializer();
        try {
            for (GcmMessageDAO gcmMessageDAO : gcmMessages) {
                String xmlData = gcmReplyMessageXMLSerializer.writeUsingXMLSerializer(gcmMessageDAO);
                String verifyPhotoResponse = connection.sendGcmReplyMessageAndGetResponse(xmlData);
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                XMLReader reader = parser.getXMLReader();
                GcmReplyMessageHandler responseStatusHandler = new GcmReplyMessageHandler();
                reader.setContentHandler(responseStatusHandler);
                reader.parse(new InputSource(new StringReader(verifyPhotoResponse)));
                ResponseStatus responseStatus = null;
                responseStatus = responseStatusHandler.getStatus();
                if (responseStatus.getStatusCode() == 0) {
                    // Status 0 and 1012 both mark the reply as sent. Any other code leaves it
                    // pending so it is retried on the next sync.
                    dbMgr.updateGcmReplyMessageStatus(gcmMessageDAO.getMessageId());
                }

                if (responseStatus.getStatusCode() == 1012) {
                	dbMgr.updateGcmReplyMessageStatus(gcmMessageDAO.getMessageId());
                    continue;
                } if (responseStatus.getStatusCode() == 1004
                        || responseStatus.getStatusCode() == 1001) {
                    result = responseStatus.getStatusCode();
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }

        Log.i("SyncManager", "sendGcmReplyMessageDetails::stop");
        return result;
    }
	
	 private int sendTroubleTicketsReplyMessageDetails() {
	        int result = 0;
	        Log.i("SyncManager", "sendTroubleTicketsReplyMessageDetails::start");
	        List<TroubleTicketsDAO> gcmTroubleTicketsMessages = dbMgr.getPendingReplyMessagesFromTroubleTicketsList(); 
	        Connection connection = new Connection(app);
	        TroubleTicketsReplyMessageXMLSerializer troubleTicketsReplyMessageXMLSerializer = new TroubleTicketsReplyMessageXMLSerializer();
	        try {
	            for (TroubleTicketsDAO troubleTicketsDAO : gcmTroubleTicketsMessages) {
	                String xmlData = troubleTicketsReplyMessageXMLSerializer.writeUsingXMLSerializer(troubleTicketsDAO);
	                String verifyPhotoResponse = connection.sendTroubleTicketsReplyMessageAndGetResponse(xmlData);
	                SAXParserFactory factory = SAXParserFactory.newInstance();
	                SAXParser parser = factory.newSAXParser();
	                XMLReader reader = parser.getXMLReader();
	                TroubleTicketsReplyMessageHandler responseStatusHandler = new TroubleTicketsReplyMessageHandler();
	                reader.setContentHandler(responseStatusHandler);
	                reader.parse(new InputSource(new StringReader(verifyPhotoResponse)));
	                ResponseStatus responseStatus = null;
	                responseStatus = responseStatusHandler.getStatus();
	                // Status 0 and 1012 both mark the ticket reply as sent. Other codes leave it
	                // pending.
	                if (responseStatus.getStatusCode() == 0) {
	                    dbMgr.updateTroubleTicketReplyMessageStatus(troubleTicketsDAO.getTroubleTicketId());
	                }

	                if (responseStatus.getStatusCode() == 1012) {
	                	dbMgr.updateTroubleTicketReplyMessageStatus(troubleTicketsDAO.getTroubleTicketId());
	                    continue;
	                }  if (responseStatus.getStatusCode() == 1004
	                        || responseStatus.getStatusCode() == 1001) {
	                    result = responseStatus.getStatusCode();
	                    return result;
	                }
	            }


	        } catch (Exception e) {
	            e.printStackTrace();
	            Log.printStackTrack(e);
	        }

	        Log.i("SyncManager", "sendTroubleTicketsReplyMessageDetails::stop");
	        return result;
	    }
	 private int sendPaymentCollectionInfo() {
	        int result = 0;
	        Log.i("SyncManager", "sendPaymentCollectionInfo::start");
	        List<PaymentCollectionBean> list = dbMgr.getPaymentCollectionList();
	        Connection connection = new Connection(app);
	        PaymentCollectionXMLSerializer paymentCollectionXMLSerializer = new PaymentCollectionXMLSerializer();
	        try {
	            for (PaymentCollectionBean paymentCollectionBean : list) {
	                String xmlData = paymentCollectionXMLSerializer.writeUsingXMLSerializer(paymentCollectionBean);
	                String verifyPhotoResponse = connection.sendPaymentCollectionAndGetResponse(xmlData);
	                SAXParserFactory factory = SAXParserFactory.newInstance();
	                SAXParser parser = factory.newSAXParser();
	                XMLReader reader = parser.getXMLReader();
	                PaymentCollectionHandler responseStatusHandler = new PaymentCollectionHandler();
	                reader.setContentHandler(responseStatusHandler);
	                reader.parse(new InputSource(new StringReader(verifyPhotoResponse)));
	                ResponseStatus responseStatus = responseStatusHandler.getStatus();
	                if (responseStatus.getStatusCode() == 0) {
	                	// The cheque image rows take the server payment id before the local
	                	// payment rows are deleted. The literal "7" is passed through as is.
	                	dbMgr.updateChequeImage(responseStatusHandler.getServerPayId(), paymentCollectionBean.getPaymentId(),"7");

	                	dbMgr.deleteAllRowOfPaymentCollection(paymentCollectionBean.getPaymentId());
	                }

	                // 1012 does the same update and delete as a success, so the payment is not
	                // sent again.
	                if (responseStatus.getStatusCode() == 1012) {
	                	dbMgr.updateChequeImage(responseStatusHandler.getServerPayId(), paymentCollectionBean.getPaymentId(),"7");
	                	dbMgr.deleteAllRowOfPaymentCollection(paymentCollectionBean.getPaymentId());
	                    continue;
	                }
	                if (responseStatus.getStatusCode() == 1004
                            || responseStatus.getStatusCode() == 1001) {
	                    result = responseStatus.getStatusCode();
	                    return result;
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            Log.printStackTrack(e);
	        }
	        Log.i("SyncManager", "sendPaymentCollectionInfo::stop");
	        return result;
	    }

}
