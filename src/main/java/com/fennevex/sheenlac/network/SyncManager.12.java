package com.fennevex.sheenlac.network;
import com.fennevex.sheenlac.XMLparsers.AttendanceReportHandler;
import com.fennevex.sheenlac.XMLparsers.BranchItemStockHandler;
import com.fennevex.sheenlac.XMLparsers.BranchMasterHandler;
import com.fennevex.sheenlac.XMLparsers.CompanyCompetitorInfoHandler;
import com.fennevex.sheenlac.XMLparsers.CompetitorCompanyHandler;
import com.fennevex.sheenlac.XMLparsers.CompetitorInfoHandler;
import com.fennevex.sheenlac.XMLparsers.DivisionMasterHandler;
import com.fennevex.sheenlac.XMLparsers.ECommerceHandler;
import com.fennevex.sheenlac.XMLparsers.InvoiceHistoryHandler;
import com.fennevex.sheenlac.XMLparsers.MTDInvoiceDetailHandler;
import com.fennevex.sheenlac.XMLparsers.MTDInvoiceHandler;
import com.fennevex.sheenlac.XMLparsers.MarketIntellgenceHandler;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.AttendanceDAO;
import com.fennevex.sheenlac.dao.BranchItemStockDao;
import com.fennevex.sheenlac.dao.CompanyDao;
import com.fennevex.sheenlac.dao.CompetitorInfoDao;
import com.fennevex.sheenlac.dao.DivisionDao;
import com.fennevex.sheenlac.dao.InvoiceHistoryDao;
import com.fennevex.sheenlac.dao.MTDInvoiceDao;
import com.fennevex.sheenlac.dao.MTDInvoiceDetailDao;
import com.fennevex.sheenlac.dao.MarketIntelliGenceDao;
import com.fennevex.sheenlac.dao.ProductCategoryDao;
import com.fennevex.sheenlac.dao.ProductDao;
import com.fennevex.sheenlac.dao.ProductGroupDao;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import com.fennevex.sheenlac.xmlserializer.CompetitorInfoSerializer;
import com.fennevex.sheenlac.xmlserializer.MarketIntelligenceSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Each sync method fetches XML through con, parses it with a SAX handler and, on status 0,
 * replaces the matching local table or value. Exceptions from the network call are not caught and
 * reach the caller.
 */
public class SyncManager{
	SoloApplication app;
	Connection con;
	Utility utility;
	DBManager dbMgr;
	
// market intelligence
	private int uploadMarketIntelligence(List<MarketIntelliGenceDao> daoList)throws Exception{
		Log.i("SyncManager", "uploadMI::start");
		// A new Connection is built for this call and shadows the con field.
		Connection con=new Connection(app);
		MarketIntelligenceSerializer seri=new MarketIntelligenceSerializer();
		for(MarketIntelliGenceDao dao:daoList){
			try{
				String xml=seri.writeUsingXMLSerializer(dao);
				String xmlResponse=con.sendMarketIntelligenceDetail(xml);
				
				// A new parser is built for every item, so no handler state carries over between
				// responses.
				SAXParserFactory factory = SAXParserFactory.newInstance();
		        SAXParser parser = factory.newSAXParser();
		        XMLReader xr = parser.getXMLReader();
		        // external entities are never resolved
		        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		        MarketIntellgenceHandler handler = new MarketIntellgenceHandler();
		        xr.setContentHandler(handler);
		        InputSource is = new InputSource();
		        is.setCharacterStream(new StringReader(xmlResponse));
		        xr.parse(is);
		        
		        ResponseStatus status= handler.getStatus();
		        // Only 1004 and 1001 stop the loop and return that code at once, leaving later
		        // items unsent. Any other non-zero code leaves this row in place and moves on to
		        // the next item.
		        if(status.getStatusCode()== 0){
		        	// The local row is deleted before the photo rows are repointed from the local
		        	// tab id to the server id returned by the handler, so both calls use the same
		        	// dao.getTab_id().
		        	dbMgr.deleteMarketIntellById(dao.getTab_id());
		        	dbMgr.updatePhoto(dao.getTab_id(),handler.getmI_id(),"20" );
		        	
		        }else if(status.getStatusCode() == 1004 ||
		                status.getStatusCode() == 1001){
		            return status.getStatusCode();
		        }
			}catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "uploadMI::stop");
		return 0;
	}
	
// attendance
	public int syncAttendanceReportList() throws Exception {  
		Log.i("SyncManager", "syncAttendanceReport::start");
       
        // Attendance is requested only for the current date from Utility.
        String date = utility.getCurrentDate();
        String xmlResponse=con.getAttendanceReportList(date);
       
        Log.i("SyncManager", "syncAttendanceReport::stop");
        // The stop log comes before parsing, so it marks the end of the download, not of the
        // database update.
        return setAttendanceReportList(xmlResponse);

    }
	private int setAttendanceReportList(String xmlResponse){
		Log.i("SyncManager", "setAttendanceReportList::start");
		// 1007 is returned when parsing or storing throws, including a null response, because
		// StringReader rejects null. Status 0 becomes 0, and any other server code is passed
		// through unchanged.
		int st=1007;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        AttendanceReportHandler handler = new AttendanceReportHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        // A null status from the handler throws here and is caught below, so the method
	        // returns 1007.
	        ResponseStatus status= handler.getStatusCode();
	        if(status.getStatusCode()== 0){
	        	st=0;
	        	List<AttendanceDAO> attendanceDaoList=handler.getMasterAttendanceList();
	        	
	        // An empty or null list keeps the existing attendance rows. The table is cleared and
	        // refilled only when the server sent at least one row.
	        if(attendanceDaoList!=null && attendanceDaoList.size()>0){
	        	dbMgr.deleteAllRowOfAttendanceReport();
	        	dbMgr.insertIntoAttendanceReportTable(attendanceDaoList);        
	        }
	        }else{
	        	st=status.getStatusCode();
	        }
        }catch (IOException e) {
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
        Log.i("SyncManager", "setAttendanceReportList::stop");
		return st;
	}

// invoice history
	int syncSAPInvoiceHistory() throws Exception {  
		Log.i("SyncManager", "syncSAPInvoiceHistory::start");
        
        String xmlResponse=con.getSAPInvoiceHistoryList();
        
        Log.i("SyncManager", "syncSAPInvoiceHistory::stop");
        return setInvoiceHistory(xmlResponse);
    }
		
	private int setInvoiceHistory(String xmlResponse){
		Log.i("SyncManager", "setInvoiceHistory::start");
		int st=1007;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        InvoiceHistoryHandler handler = new InvoiceHistoryHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        ResponseStatus status= handler.getStatus();
	        if(status.getStatusCode()== 0){
	        	st=0;
	        	List<InvoiceHistoryDao> invoiceHistoryDaoList=handler.getInvoiceHistoryList();
	        	// Unlike attendance, the table is cleared on every status 0, so an empty list from
	        	// the server leaves the invoice history table empty.
	        	dbMgr.deleteAllRowOfInvoiceHistoryTable();
	        	dbMgr.insertIntoInvoiceHistoryTableSync(invoiceHistoryDaoList);
	        
	        }else{
	        	st=status.getStatusCode();
	        }
        }catch (IOException e) {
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
        Log.i("SyncManager", "setInvoiceHistory::stop");
		return st;
	}

// branch stock
	int syncBranchItemStock() throws Exception {  
		Log.i("SyncManager", "syncBranchItemStock::start");
        
        String xmlResponse=con.getBranchItemStock();
        
        Log.i("SyncManager", "syncBranchItemStock::stop");
        return setBranchItemStock(xmlResponse);
	}
	public int syncBranchItemStockItemWise(String branchId,String matarialId,String itemCode) throws Exception {
    	Log.i("SyncManager", "syncBranchItemStockItemWise::start");
    	String xmlResponse=con.getBranchItemStockByItemId(branchId, matarialId, itemCode);
    	Log.i("SyncManager", "syncBranchItemStockItemWise::stop");
    	// Shares the full-table setter, so the rows for this one item replace the whole branch
    	// stock table, not just the matching entry.
    	return setBranchItemStock(xmlResponse);
	}
	private int setBranchItemStock(String xmlResponse){
		Log.i("SyncManager", "setBranchItemStock::start");
		int st=1007;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        BranchItemStockHandler handler = new BranchItemStockHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        ResponseStatus status= handler.getStatus();
	        if(status.getStatusCode()== 0){
	        	st=0;
	        	List<BranchItemStockDao> branchItemStockDaoList=handler.getBranchItemStockList();
	        	// The table is always cleared before inserting, so an empty list leaves no branch
	        	// stock rows.
	        	dbMgr.deleteAllRowOfBranchItemStockTable();
	        	dbMgr.insertIntoBranchItemStockTableSync(branchItemStockDaoList);
	        
	        }else{
	        	st=status.getStatusCode();
	        }
        }catch (IOException e) {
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
        Log.i("SyncManager", "setBranchItemStock::stop");
		return st;
	}
	
// competitor
	private int syncCompetitorCompanyInfo() throws Exception {  
		Log.i("SyncManager", "syncCompetitorCompanyInfo::start");
        
        String xmlResponse=con.getCompetitorCompanyInfo();
       
        Log.i("SyncManager", "syncCompetitorCompanyInfo::stop");
        return setCompetitorCompanyInfo(xmlResponse);
	}
	private int setCompetitorCompanyInfo(String xmlResponse){
		Log.i("SyncManager", "setCompetitorCompanyInfo::start");
		int st=1007;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        CompetitorCompanyHandler handler = new CompetitorCompanyHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        ResponseStatus status= handler.getStatus();
	        if(status.getStatusCode()== 0){
	        	st=0;
	        	List<CompanyDao> companyDaoList=handler.getCompanyList();
	        	// Uses the database manager from the application object rather than the dbMgr
	        	// field.
	        	DBManager dbManager= app.getDbManager();
	        	dbManager.deleteAllCompanyDataForCompetitorInfo();
	        	dbManager.insertIntoCompanyDataForCompetitorInfo(companyDaoList);
	        }else{
	        	st=status.getStatusCode();
	        }
        }catch (IOException e) {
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
        Log.i("SyncManager", "setCompetitorCompanyInfo::stop");
		return st;
	}
	/**
	 * Uploads each competitor info row separately and deletes local rows the server accepted or
	 * answered with 1012.
	 */
	private int uploadCompetitorInfo(List<CompetitorInfoDao> daoList)throws Exception{
		Log.i("SyncManager", "uploadCompetitorInfo::start");
		Connection con=new Connection(app);
		CompetitorInfoSerializer seri=new CompetitorInfoSerializer();
		for(CompetitorInfoDao dao:daoList){
			try{
				String xml=seri.writeUsingXMLSerializer(dao);
				String xmlResponse=con.sendCompetitorInfoDetail(xml);
				
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader xr = parser.getXMLReader();
				xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
				CompanyCompetitorInfoHandler handler = new CompanyCompetitorInfoHandler();
				xr.setContentHandler(handler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(xmlResponse));
				xr.parse(is);
				
				ResponseStatus status= handler.getStatus();
				if(status.getStatusCode()== 0){
					String competitorInfoId = handler.getCompetitorInfoId();
					// Deletes by the local competitorInfoId first, then moves the photo rows from
					// that local id to the id the server returned.
					dbMgr.deleteCompetitorInfoByCompetitorInfoId(dao.getCompetitorInfoId());
					dbMgr.updateCompetitorInfoPhotoRowId(dao.getCompetitorInfoId(), competitorInfoId );
				} else if(status.getStatusCode() == 1012) {
					dbMgr.deleteCompetitorInfoByCompetitorInfoId(dao.getCompetitorInfoId());

				}else if(status.getStatusCode() == 1004 ||
						status.getStatusCode() == 1001){
					return status.getStatusCode();
				}
			}catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "uploadCompetitorInfo::stop");
		return 0;
	}
	
// company info - competitor
	private int syncCompanyInfoForProducts() throws Exception {
		Log.i("SyncManager", "syncCompanyInfoForProducts::start");
		String xmlResponse=con.getCompetitorInfoForProduct();
		Log.i("SyncManager", "syncCompanyInfoForProducts::stop");
		return setCompanyInfoForProducts(xmlResponse);
	}	
	/**
	 * Replaces the product group, category and product data in a single delete-and-insert step on
	 * status 0.
	 */
	private int setCompanyInfoForProducts(String xmlResponse){
		Log.i("SyncManager", "setCompanyInfoForProducts::start");
		int st=1007;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        CompetitorInfoHandler handler = new CompetitorInfoHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        ResponseStatus status= handler.getStatus();
	        if(status.getStatusCode()== 0){
	        	st = 0;
	        	List<ProductGroupDao> productGroupDaoList = handler.getProductGroupList();
	        	List<ProductCategoryDao> productCategoryDaoList = handler.getProductCategoryList();
	        	List<ProductDao> productDaoList = handler.getProductList();
	        	DBManager dbManager= app.getDbManager();
	        	// All three lists are replaced together after one delete, so groups, categories
	        	// and products come from the same response.
	        	dbManager.deleteAllCompanyInfoForProducts();
	        	dbManager.insertIntoCompanyInfoForProducts(productGroupDaoList, productCategoryDaoList, productDaoList);
	        }else{
	        	st=status.getStatusCode();
	        }
        }catch(IOException e) {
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
        Log.i("SyncManager", "setCompanyInfoForProducts::stop");
		return st;
	}	

// branch master
	public int syncBranchMasterList() throws Exception {  
		Log.i("SyncManager", "syncBranchMasterList::start");
		String xmlResponse=con.getBranchMasterList();
       
        Log.i("SyncManager", "syncBranchMasterList::stop");
        return setBranchMaster(xmlResponse);
		
	}
	private int setBranchMaster(String xmlResponse){
		Log.i("SyncManager", "setBranchMaster::start");
		int st=1007;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        BranchMasterHandler handler = new BranchMasterHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        ResponseStatus status= handler.getStatus();
	        if(status.getStatusCode()== 0){
	        	st=0;
	        	// The branch master list is carried in BranchItemStockDao objects.
	        	List<BranchItemStockDao> branchMasterDaoList=handler.getBranchList();
	        	dbMgr.deleteAllRowOfBranchMasterTable();
	        	dbMgr.insertIntoBranchMasterTableSync(branchMasterDaoList);
	        
	        }else{
	        	st=status.getStatusCode();
	        }
        }catch (IOException e) {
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
        Log.i("SyncManager", "setBranchMaster::stop");
		return st;
		
	}

// division
	public int syncDivisionList() throws Exception{
		Log.i("SyncManager", "syncDivisionList::start");
		
		String xmlResponse=con.getDivisionList();
		
		Log.i("SyncManager", "syncDivisionList::stop");
		return setDivisionMaster(xmlResponse);
	}
	/**
	 * Replaces the division master table on status 0. An empty list leaves it empty.
	 */
	private int setDivisionMaster(String xmlResponse){
		Log.i("SyncManager", "setDivisionMaster::start");
		int st=1007;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			DivisionMasterHandler handler = new DivisionMasterHandler();
			xr.setContentHandler(handler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xmlResponse));
			xr.parse(is);
			ResponseStatus status= handler.getStatus();
			if(status.getStatusCode()== 0){
				st=0;
				List<DivisionDao> divisionDAOList=handler.getDivisionList();
				dbMgr.deleteAllDivisionMaster();
				dbMgr.insertIntoDivisionMaster(divisionDAOList);
				
			}else{
				st=status.getStatusCode();
			}
		}catch (IOException e) {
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
		Log.i("SyncManager", "setDivisionMaster::stop");
		return st;
	}

// MTD invoice
	public List<MTDInvoiceDao> syncMTDInvoice(String userType, String empCode) throws Exception {
		String xmlResponse=con.getMTDInvoiceByUserType(userType, empCode);
		return setMTDInvoice(xmlResponse);
	}
	private List<MTDInvoiceDao> setMTDInvoice(String xmlResponse){
		// Starts empty, so a parse failure and a non-zero status both return an empty list.
		// Callers cannot tell an error from a month with no invoices. Nothing is written to the
		// database.
		List<MTDInvoiceDao> mtdInvoiceDaoList = new ArrayList<MTDInvoiceDao>();
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        MTDInvoiceHandler handler = new MTDInvoiceHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        ResponseStatus status= handler.getStatus();
	        // This local manager is not used on either branch.
	        DBManager dbMgr=app.getDbManager();
	        if(status.getStatusCode()== 0){
	        	mtdInvoiceDaoList = handler.getMTDInvoiceList();
	        }else{
	        	status.getStatusCode();
	        }
        }catch (IOException e) {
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
		return mtdInvoiceDaoList;
	}

	public List<MTDInvoiceDetailDao> syncMTDInvoiceDetails(String invoiceNo, String empCode) throws Exception {
		String xmlResponse=con.getMTDInvoiceItemList(invoiceNo, empCode);
		return setMTDInvoiceDetails(xmlResponse);
	}
	private List<MTDInvoiceDetailDao> setMTDInvoiceDetails(String xmlResponse){
		// Same contract as setMTDInvoice: an empty list on any failure or non-zero status, and no
		// database write.
		List<MTDInvoiceDetailDao> mtdInvoiceDaoDetailList = new ArrayList<MTDInvoiceDetailDao>();
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        MTDInvoiceDetailHandler handler = new MTDInvoiceDetailHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        ResponseStatus status= handler.getStatus();
	        DBManager dbMgr=app.getDbManager();
	        if(status.getStatusCode()== 0){
	        	mtdInvoiceDaoDetailList = handler.getMTDInvoiceDetailList();
	        }else{
	        	status.getStatusCode();
	        }
        }catch (IOException e) {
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
		return mtdInvoiceDaoDetailList;
	}

// e-commerce
	public int syncEcommerceUrlForRetailerTakeOrder() throws Exception {
		String xmlResponse=con.getEcommerceUrlForRetailerTakeOrder();
		return setEcommerceUrlForRetailerTakeOrder(xmlResponse);
	}
	private int setEcommerceUrlForRetailerTakeOrder(String xmlResponse){
		// Starts at 0, so a parse or I/O failure returns the same value as success and leaves the
		// app URLs unchanged. Only a non-zero server status is passed back.
		int resultCode = 0;
		try{
			SAXParserFactory factory = SAXParserFactory.newInstance();
	        SAXParser parser = factory.newSAXParser();
	        XMLReader xr = parser.getXMLReader();
	        xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
	        ECommerceHandler handler = new ECommerceHandler();
	        xr.setContentHandler(handler);
	        InputSource is = new InputSource();
	        is.setCharacterStream(new StringReader(xmlResponse));
	        xr.parse(is);
	        
	        ResponseStatus status= handler.getStatus();
	        DBManager dbMgr=app.getDbManager();
	        if(status.getStatusCode()== 0){
	        	String eCommerceUrl = handler.geteCommUrlForRetailer();
	        	String eCommerceUrlForDistributor = handler.geteCommUrlForDistributor();
	        	// Both URLs are stored on the application object rather than in the database, so
	        	// they last only as long as that object.
	        	app.setECommerceUrl(eCommerceUrl);
	        	app.setECommerceUrlForDistributor(eCommerceUrlForDistributor);
	        }else{
	        	resultCode = status.getStatusCode();
	        }
        }catch (IOException e) {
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
		return resultCode;
	}
	
// task management
	public int syncTaskManagementPredefinedTaskList() throws Exception {  
		Log.i("SyncManager", "syncTaskManagementPredefinedTaskList::start");
        
        String xmlResponse=con.getTaskManagementPredefinedTaskList();
       
        Log.i("SyncManager", "syncTaskManagementPredefinedTaskList::stop");
        return setTaskManagementPredefinedTaskList(xmlResponse);

    }
		
}
