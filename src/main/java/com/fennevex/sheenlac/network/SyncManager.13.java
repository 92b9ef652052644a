package com.fennevex.sheenlac.network;

import com.fennevex.sheenlac.XMLparsers.CustomerTypeMasterHandler;
import com.fennevex.sheenlac.XMLparsers.DeleteReasonMasterHandler;
import com.fennevex.sheenlac.XMLparsers.DistributorInvoiceHandler;
import com.fennevex.sheenlac.XMLparsers.EmployeeListHandler;
import com.fennevex.sheenlac.XMLparsers.EmployeeTaskListHandler;
import com.fennevex.sheenlac.XMLparsers.MGBHandler;
import com.fennevex.sheenlac.XMLparsers.ManagerAttendanceTypeMasterHandler;
import com.fennevex.sheenlac.XMLparsers.OrderHistoryHandler;
import com.fennevex.sheenlac.XMLparsers.OrderIdHandler;
import com.fennevex.sheenlac.XMLparsers.PreDefinedTaskStatusMasterHandler;
import com.fennevex.sheenlac.XMLparsers.TaskManagementPredefinedTaskHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.CustomerTypeMasterDAO;
import com.fennevex.sheenlac.dao.DeleteReasonDAO;
import com.fennevex.sheenlac.dao.DistributorInvoiceDao;
import com.fennevex.sheenlac.dao.DistributorInvoiceDetailDao;
import com.fennevex.sheenlac.dao.EmployeeListDao;
import com.fennevex.sheenlac.dao.EmployeeTaskDescriptionDao;
import com.fennevex.sheenlac.dao.MGBDao;
import com.fennevex.sheenlac.dao.ManagerAttendanceTypeDao;
import com.fennevex.sheenlac.dao.OtherTaskDao;
import com.fennevex.sheenlac.dao.PreDefinedTaskStatusMasterDao;
import com.fennevex.sheenlac.dao.PredefinedTaskTransectionDao;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.xmlserializer.MGBRequestXmlSerializer;
import com.fennevex.sheenlac.xmlserializer.OtherTaskXMLSerializer;
import com.fennevex.sheenlac.xmlserializer.PredefinedTaskTransectionSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SyncManager {
	Connection con;
	SoloApplication app;
	DBManager dbMgr;

	/**
	 * Builds a fresh SAX reader per call with external general entities, external parameter
	 * entities and external DTD loading all switched off, so a server reply cannot make the parser
	 * fetch outside files or URLs. If the platform parser does not recognise one of these
	 * features, setFeature throws and every caller ends in its catch block, returning its failure
	 * value.
	 */
	private static XMLReader newXmlReader()
			throws ParserConfigurationException, SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature(
				"http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature(
				"http://apache.org/xml/features/nonvalidating/load-external-dtd",
				false);
		return factory.newSAXParser().getXMLReader();
	}

	/**
	 * Replaces the local predefined task master with the parsed list. A non-zero server status
	 * still clears the table and that status is returned. A parse or I/O failure leaves the table
	 * untouched and returns 1007.
	 */
	private int setTaskManagementPredefinedTaskList(String masterTaskList) {
		Log.i("SyncManager", "setTaskManagementPredefinedTaskList::start");
		// 1007: unknown error, 0: response OK
		int responseCode = 1007;
		try {
			XMLReader reader = newXmlReader();
			TaskManagementPredefinedTaskHandler tmpHandler = new TaskManagementPredefinedTaskHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(masterTaskList);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatus();
			if (rs.getStatusCode() == 0) {
				responseCode = 0;
				List<PredefinedTaskTransectionDao> predefinedTaskList = tmpHandler
						.getTaskList();
				// The delete only runs after a complete successful parse, so a malformed reply
				// never empties the table. Unlike the other master refreshes, the list is not
				// checked for null or emptiness before the insert.
				dbMgr.deleteAllPredefinedTaskMaster();
				dbMgr.insertIntoPredefinedTaskMaster(predefinedTaskList);

			} else {
				dbMgr.deleteAllPredefinedTaskMaster();
				responseCode = rs.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTaskManagementPredefinedTaskList::stop");
		return responseCode;
	}

	/**
	 * Method to process Fetch Task Status Master HTTP request
	 * 
	 * @return
	 * @throws Exception
	 */
	public int syncTaskStatusMaster() throws Exception {
		// Network errors from con propagate to the caller. A failed or malformed reply comes back
		// as a status code instead, and 0 means the table was refreshed.
		int responseCode = 1007;
		Log.i("SyncManager", "syncTaskStatusMaster::start");
		// process HTTP request
		String responseXml = con.getTaskManagementTaskStatusList();
		Log.i("SyncManager", "syncTaskStatusMaster::stop");
		// process HTTP response
		responseCode = setTaskStatusMaster(responseXml);
		return responseCode;

	}

	/**
	 * Status 0 clears the table and inserts only a non-empty list, so an empty reply leaves the
	 * table empty. Any other status also clears the table and is returned. A parse failure keeps
	 * the existing rows and returns 1007.
	 */
	private int setTaskStatusMaster(String taskStatusMaster) {
		Log.i("SyncManager", "setTaskStatusMaster::start");
		int responseCode = 1007;
		try {
			XMLReader reader = newXmlReader();
			PreDefinedTaskStatusMasterHandler tmpHandler = new PreDefinedTaskStatusMasterHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(taskStatusMaster);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatusCode();
			if (rs.getStatusCode() == 0) {
				responseCode = 0;
				List<PreDefinedTaskStatusMasterDao> taskStatus = tmpHandler
						.getStatusList();
				dbMgr.deleteAllRowOfTaskStatusMasterTable();
				if (taskStatus != null && taskStatus.size() > 0)
					dbMgr.insertIntoTaskStatusMasterTable(taskStatus);
			} else {
				dbMgr.deleteAllRowOfTaskStatusMasterTable();
				responseCode = rs.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTaskStatusMaster::stop");
		return responseCode;

	}

	/**
	 * Method to Sync Customer type master
	 * 
	 * @return
	 * @throws Exception
	 */
	public int syncCustomerTypeMaster() throws Exception {
		int responseCode = 1007;
		Log.i("SyncManager", "syncCustomerTypeMaster::start");

		// process HTTP request
		String responseXml = con.getCustomerTypeMasterList();
		Log.i("SyncManager", "syncCustomerTypeMaster::stop");

		// process HTTP response
		responseCode = setCustomerTypeMaster(responseXml);
		return responseCode;
	}

	/**
	 * Follows the same refresh rules as setTaskStatusMaster, applied to the customer type table.
	 */
	private int setCustomerTypeMaster(String customerTypeMasterList) {
		Log.i("SyncManager", "setCustomerTypeMaster::start");
		int responseCode = 1007;
		try {
			XMLReader reader = newXmlReader();
			CustomerTypeMasterHandler tmpHandler = new CustomerTypeMasterHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(customerTypeMasterList);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatusCode();
			if (rs.getStatusCode() == 0) {
				responseCode = 0;
				List<CustomerTypeMasterDAO> custType = tmpHandler
						.getStatusList();
				dbMgr.deleteAllRowOfCustomerTypeMasterTable();
				if (custType != null && custType.size() > 0)
					dbMgr.insertIntoCustomerTypeMasterTable(custType);
			} else {
				dbMgr.deleteAllRowOfCustomerTypeMasterTable();
				responseCode = rs.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setCustomerTypeMaster::stop");
		return responseCode;
	}

	/**
	 * Method to Sync Delete Reason Master
	 * 
	 * @return
	 * @throws Exception
	 */
	public int syncDeleteReasonMaster() throws Exception {
		int responseCode = 1007;
		Log.i("SyncManager", "syncDeleteReasonMaster::start");

		// process HTTP request
		String responseXml = con.getDeleteReasonMasterList();
		Log.i("SyncManager", "syncDeleteReasonMaster::stop");

		// process HTTP response
		responseCode = setDeleteReasonMaster(responseXml);
		return responseCode;
	}

	/**
	 * Follows the same refresh rules as setTaskStatusMaster, applied to the delete reason table.
	 */
	private int setDeleteReasonMaster(String deleteReasonMasterList) {
		Log.i("SyncManager", "setDeleteReasonMaster::start");
		int responseCode = 1007;
		try {
			XMLReader reader = newXmlReader();
			DeleteReasonMasterHandler tmpHandler = new DeleteReasonMasterHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(deleteReasonMasterList);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatusCode();
			if (rs.getStatusCode() == 0) {
				responseCode = 0;
				List<DeleteReasonDAO> deleteRasonList = tmpHandler
						.getStatusList();
				dbMgr.deleteAllRowOfDeleteReasonMasterTable();
				if (deleteRasonList != null && deleteRasonList.size() > 0)
					dbMgr.insertIntoDeleteReasonMasterTable(deleteRasonList);

			} else {
				dbMgr.deleteAllRowOfDeleteReasonMasterTable();
				responseCode = rs.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDeleteReasonMaster::stop");
		return responseCode;

	}

	/**********************************************************************
	 * ---------------- Predefined Master Details
	 ***********************************************************************************************/

	private int sendPreDefinedTaskTranscetionDetails() {
		// Always returns 0, so the outcome for each transaction shows only in the local tables.
		// Transactions with no detail rows are not sent and stay queued.
		int responseCode = 0;
		Log.i("SyncManager", "sendPreDefinedTaskTranscetionDetails :: start");
		try {

			List<PredefinedTaskTransectionDao> predefinedTaskTransectionData = dbMgr
					.getPredefinedTaskTransectionData();
			// Any exception, whether network, parse or database, ends the loop. The remaining
			// transactions wait for the next call.
			for (int i = 0; i < predefinedTaskTransectionData.size(); i++) {

				List orDetailList = dbMgr
						.getPredefinedTaskDetail(predefinedTaskTransectionData
								.get(i).getId());
				if (orDetailList.size() != 0) {

					// prepare the predefined task detail XML
					PredefinedTaskTransectionSerializer PDTierializer = new PredefinedTaskTransectionSerializer();
					String xml = PDTierializer.writeUsingXMLSerializer(
							predefinedTaskTransectionData.get(i),
							orDetailList
									);
					Log.d("PreDefined Task Sending xml", "" + xml);
					Log.d("PreDefined Task  Details Size", ""
							+ orDetailList.size());

					// send predefined task detail xml to http
					Connection con = new Connection(this.app);
					String responseXml = con.sendPredefinedTaskDetail(xml);
					Log.d("PreDefined Task response xml", "" + responseXml);
					// process server response
					XMLReader reader = newXmlReader();
					OrderIdHandler orderHandler = new OrderIdHandler();
					reader.setContentHandler(orderHandler);
					InputSource source = new InputSource();
					source.setCharacterStream(new StringReader(responseXml));
					reader.parse(source);
					ResponseStatus rs = orderHandler.getStatus();

					// Status 0 and 1012 both remove the header and its detail rows locally, so the
					// transaction is not resent. Any other status leaves both in place for a retry
					// on the next run.
					if (rs.getStatusCode() == 0) {
						orderHandler.getServerOrderId();
						dbMgr.deletePredefinedTaskTransectionByTransectionId(predefinedTaskTransectionData
										.get(i).getId());
						dbMgr.deletePredefinedTaskDetailByTaskId(predefinedTaskTransectionData
										.get(i).getId());
					} else if (rs.getStatusCode() == 1012) {
						// 1012: already processed on the server
						dbMgr.deletePredefinedTaskTransectionByTransectionId(predefinedTaskTransectionData
										.get(i).getId());
						dbMgr.deletePredefinedTaskDetailByTaskId(predefinedTaskTransectionData
										.get(i).getId());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendPreDefinedTaskTranscetionDetails :: stop");
		return responseCode;
	}

	/**
	 * Always returns 0. Tasks whose id is null or empty are never sent.
	 */
	private int sendOtherTaskDetailData() {
		int responseCode = 0;
		// The task list is read once before sending begins. Rows added during the run wait for the
		// next call.
		List<OtherTaskDao> otherTaskDetailList = dbMgr.getOtherTaskDetails();
		Connection con = new Connection(this.app);
		OtherTaskXMLSerializer otherTaskSerializer = new OtherTaskXMLSerializer();
		// An exception stops sending for all tasks not yet processed.
		try {
			for (OtherTaskDao otherTaskDetails : otherTaskDetailList) {
				if (otherTaskDetails.getId() != null
						&& !"".equals(otherTaskDetails.getId())) {
					for (int i = 0; i < otherTaskDetailList.size(); i++) {
						List<EmployeeTaskDescriptionDao> employeeTaskList = dbMgr
								.getAllOtherTaskDetailsByTaskId(otherTaskDetailList
										.get(i).getId());
						if (employeeTaskList.size() != 0) {
							Log.i("SyncManager",
									"sendOtherTaskDetailDatails::start");
							String xml = otherTaskSerializer
									.writeUsingXMLSerializer(
											otherTaskDetails,
											employeeTaskList
											);

							String responce = con
									.sendTaskManagementOtherTaskDetail(xml);
							XMLReader reader = newXmlReader();
							OrderHistoryHandler tmpHandler = new OrderHistoryHandler();
							reader.setContentHandler(tmpHandler);
							InputSource source = new InputSource();
							StringReader sReader = new StringReader(responce);
							source.setCharacterStream(sReader);
							reader.parse(source);
							ResponseStatus rs = tmpHandler.getStatus();
							// Status 0 and 1012 are handled the same way: the task row is updated
							// and its detail rows are deleted so they are not sent again. Other
							// codes leave both untouched.
							if (rs.getStatusCode() == 0) {
								dbMgr.updateIntoOtherTaskDetailsTable(otherTaskDetails
										.getId());
								dbMgr.deleteAllRowOfOtherTaskDetailsByTaskId(otherTaskDetails
										.getId());
							} else if (rs.getStatusCode() == 1012) {
								dbMgr.updateIntoOtherTaskDetailsTable(otherTaskDetails
										.getId());
								dbMgr.deleteAllRowOfOtherTaskDetailsByTaskId(otherTaskDetails
										.getId());
							}
							Log.i("SyncManager",
									"sendOtherTaskDetailDatails::stop");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return responseCode;
	}

	/**
	 * Uploads an MGB entry and stores the server id returned for it
	 * 
	 * @param mgbDao
	 * @return
	 * @throws Exception
	 */
	private int uploadMGBAndGetMGBServerId(MGBDao mgbDao) throws Exception {
		// Returns 0 on success, on 1012, and on any status other than 1001 or 1004. Only those two
		// codes are passed back to the caller. Network and parse exceptions propagate, because
		// this method declares throws.
		int responseCode = 0;

		Log.i("SyncManager", "uploadMGBAndGetMGBServerId :: start");
		// process HTTP request
		Connection con = new Connection(this.app);

		MGBRequestXmlSerializer MGBSerializer = new MGBRequestXmlSerializer();
		String surveyRequestXml = MGBSerializer.buildSurveyRequestXml(mgbDao);
		Log.i("SyncManager", "MGB request xml: " + surveyRequestXml);

		String requestXML = con.sendMGBDetail(surveyRequestXml);
		Log.i("SyncManager", "MGB response xml: " + requestXML);

		// process server response
		XMLReader reader = newXmlReader();
		MGBHandler surveyHandler = new MGBHandler();
		reader.setContentHandler(surveyHandler);
		InputSource source = new InputSource();
		source.setCharacterStream(new StringReader(requestXML));
		reader.parse(source);

		// process response to obtain server instance row id
		ResponseStatus rs = surveyHandler.getStatus();
		if (rs.getStatusCode() == 0) {
			String serverSurveyRowId = surveyHandler.getServerMGBId();
			// The server id is written to both the MGB row and its photo rows, so the photos carry
			// the same server id as their MGB entry.
			dbMgr.updateMGBServerIdAndStatus(mgbDao.getId(), serverSurveyRowId);
			dbMgr.updatePhotoMGBRowId(mgbDao.getId(), serverSurveyRowId);
		} else if (rs.getStatusCode() == 1012) {
			// On 1012 the row gets an empty server id and the photo rows are not updated.
			dbMgr.updateMGBServerIdAndStatus(mgbDao.getId(), "");
		}else if(rs.getStatusCode() == 1004 || rs.getStatusCode() == 1001){
			// This early return skips the stop log line.
			return rs.getStatusCode();
		}

		Log.i("SyncManager", "uploadMGBAndGetMGBServerId :: stop");
		return responseCode;
	}

	/**
	 * Method to process Fetch Employee List HTTP request
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<EmployeeListDao> fetchEmployeeList() throws Exception {
		// Returns null when the server status is non-zero or the reply cannot be parsed. The
		// status code is left on app for the caller to read.
		List<EmployeeListDao> responseList = null;
		Log.i("SyncManager", "fetchEmployeeList::start");
		// process HTTP request
		String responseXml = con.getEmployeeList();

		Log.i("SyncManager", "fetchEmployeeList::stop");

		// process HTTP response
		responseList = setEmployeeList(responseXml);
		return responseList;

	}

	private List<EmployeeListDao> setEmployeeList(String masterAttendnaceTypeList) {
		Log.i("SyncManager", "setEmployeeList::start");
		try {
			XMLReader reader = newXmlReader();
			EmployeeListHandler tmpHandler = new EmployeeListHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(masterAttendnaceTypeList);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatusCode();
			if (rs.getStatusCode() == 0) {
				// The app API status is set only when the reply parses. After an exception it
				// keeps whatever value an earlier call left, and this method returns null.
				this.app.setApiStatusCode(0);
				return tmpHandler.getMasterEmplyyeeList();
			} else {
				int error_code = rs.getStatusCode();
				this.app.setApiStatusCode(error_code);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setEmployeeList::stop");
		return null;
	}

	/**
	 * Method to process Fetch Employee Task List HTTP request
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<EmployeeTaskDescriptionDao> fetchEmployeeTaskList(
			String employeeCode) throws Exception {
		List<EmployeeTaskDescriptionDao> responseList = null;
		Log.i("SyncManager", "fetchEmployeeTaskList::start");
		// process HTTP request
		String responseXml = con.getEmployeePredefinedTaskList(employeeCode);

		Log.i("SyncManager", "fetchEmployeeTaskList::stop");

		// process HTTP response
		responseList = setEmployeeTaskList(responseXml);
		return responseList;

	}

	/**
	 * Follows the same contract as setEmployeeList: the list on status 0, otherwise null. The
	 * status is recorded on app only when parsing succeeds.
	 */
	private List<EmployeeTaskDescriptionDao> setEmployeeTaskList(
			String masterAttendnaceTypeList) {
		Log.i("SyncManager", "setEmployeeTaskList::start");
		try {
			XMLReader reader = newXmlReader();
			EmployeeTaskListHandler tmpHandler = new EmployeeTaskListHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(masterAttendnaceTypeList);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatusCode();
			if (rs.getStatusCode() == 0) {
				this.app.setApiStatusCode(0);
				return tmpHandler.getMasterEmployeeTaskList();
			} else {
				int error_code = rs.getStatusCode();
				this.app.setApiStatusCode(error_code);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setEmployeeTaskList::stop");
		return null;
	}

	/**
	 * Method to process Fetch Manager Attendance List HTTP request
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<ManagerAttendanceTypeDao> fetchManagerAttendanceTypeMasterList()
			throws Exception {
		List<ManagerAttendanceTypeDao> responseList = null;
		Log.i("SyncManager", "fetchManagerAttendanceTypeMasterList::start");
		// process HTTP request
		String attendanceXml = con.getManagerAttendanceTypeList();

		Log.i("SyncManager", "fetchManagerAttendanceTypeMasterList::stop");
		// process HTTP response
		responseList = setManagerAttendanceTypeMasterList(attendanceXml);
		return responseList;

	}

	/**
	 * Follows the same contract as setEmployeeList: the list on status 0, otherwise null. The
	 * status is recorded on app only when parsing succeeds.
	 */
	private List<ManagerAttendanceTypeDao> setManagerAttendanceTypeMasterList(
			String masterAttendnaceTypeList) {
		Log.i("SyncManager", "setManagerAttendanceTypeMasterList::start");
		try {
			XMLReader reader = newXmlReader();
			ManagerAttendanceTypeMasterHandler tmpHandler = new ManagerAttendanceTypeMasterHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(masterAttendnaceTypeList);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatusCode();
			if (rs.getStatusCode() == 0) {
				this.app.setApiStatusCode(0);
				return tmpHandler.getMasterManagerAttendanceTypeList();
			} else {
				int error_code = rs.getStatusCode();
				this.app.setApiStatusCode(error_code);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setManagerAttendanceTypeMasterList::stop");
		return null;
	}

	/**
	 * Unlike the employee fetches, a failed parse or a non-zero status yields an empty list rather
	 * than null, and no status is recorded on app.
	 */
	public List<DistributorInvoiceDao> syncDistributorInvoice(String cid)
			throws Exception {
		List<DistributorInvoiceDao> responseList = null;
		// process HTTP request
		String responseXml = con.getDistributorInvoiceByDistributorId(cid);
		// process HTTP response
		responseList = setDistributorInvoice(responseXml);
		return responseList;
	}

	private List<DistributorInvoiceDao> setDistributorInvoice(
			String orderHistory) {
		// Starts as an empty list, so an exception or a non-zero status returns an empty list and
		// not null.
		List<DistributorInvoiceDao> list = new ArrayList<DistributorInvoiceDao>();
		try {
			XMLReader reader = newXmlReader();
			DistributorInvoiceHandler tmpHandler = new DistributorInvoiceHandler();
			reader.setContentHandler(tmpHandler);
			InputSource source = new InputSource();
			StringReader sReader = new StringReader(orderHistory);
			source.setCharacterStream(sReader);
			reader.parse(source);

			ResponseStatus rs = tmpHandler.getStatus();
			this.app.getDbManager();
			if (rs.getStatusCode() == 0) {
				list = tmpHandler.getDistributorInvoiceList();
			} else {
				rs.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return list;
	}

	public List<DistributorInvoiceDetailDao> syncDistributorInvoiceDetails(
			String distributorInvoiceId) throws Exception {
		List<DistributorInvoiceDetailDao> responseList = null;
		// process HTTP request
		String responseXml = con
				.getDistributorInvoiceByInvoiceId(distributorInvoiceId);
		// process HTTP response
		responseList = setDistributorInvoiceDetails(responseXml);
		return responseList;
	}

}
