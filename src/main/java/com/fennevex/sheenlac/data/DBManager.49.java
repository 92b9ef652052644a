package com.fennevex.sheenlac.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.AllowanceDetailCityDao;
import com.fennevex.sheenlac.dao.CityDAO;
import com.fennevex.sheenlac.dao.RetailerDueAmountDao;
import com.fennevex.sheenlac.dao.StateDAO;
import com.fennevex.sheenlac.dao.SubCategoryBean;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the app's local tables. Read methods catch their own errors and return an
 * empty or partial result instead of throwing, so an empty return does not prove the table is
 * empty.
 */
public class DBManager extends SQLiteOpenHelper 
{
	/**
	 * Read by insertIntoRetailerDueAmountTable for the due-amount last update date. It must be set
	 * before that method runs.
	 */
	SoloApplication app;
	/**
	 * Must be non-null before insertIntoRetailerDueAmountTable runs, because getCurrentDate is
	 * called there outside the try block and an exception would reach the caller.
	 */
	Utility utility;
	/**
	 * Item List By CategoryId By PriceType By CityId By SalesmanId for parent category
	 * @param categoryId
	 * @param priceType
	 * @param cityId
	 * @param currentDate
	 * @param salesmanId
	 * @param parentCategoryId
	 * @return List<SubCategoryBean>
	 */
	public List<SubCategoryBean> getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForParentCat(String categoryId,int priceType,String cityId,String currentDate,String salesmanId,String parentCategoryId) 
	{
		Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Start");
		Log.i("Items", "getItemListByCategoryIdByPriceTypeByCityId");
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		String query = null;
		String[] args = null;
		List<SubCategoryBean> itemList = new ArrayList<SubCategoryBean>();
		SubCategoryBean dao = null;
		try
		{
			sqLiteDatabase = getReadableDatabase();		
			// A category id of "0" means list every category under parentCategoryId instead of a
			// single category.
			if(categoryId.equals("0"))
			{
				if(priceType==1)
				{
					// The conditions on p in the WHERE clause drop items that have no matching
					// active price row, so the left join keeps no unpriced items.
					query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price_mrp from ot_item as i left join ot_price as p on i.item_id = p.item_id left join ot_salesman_category as s on s.category_id= i.category_id where p.status='A' and i.status='A' and ? between p.start_date and p.end_date and s.salesman_id=? and s.category_id in (select category_id from ot_category where prn_cat_id=?)";
					// Argument order must follow the placeholders: date, salesman, parent
					// category.
					args = new String[]{currentDate, salesmanId, parentCategoryId};
				}
				else if(priceType==2)
				{
					query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price_dp from ot_item as i left join ot_price as p on i.item_id = p.item_id left join ot_salesman_category as s on s.category_id= i.category_id where p.status='A' and i.status='A' and ? between p.start_date and p.end_date and s.salesman_id=? and s.category_id in (select category_id from ot_category where prn_cat_id=?)";
					args = new String[]{currentDate, salesmanId, parentCategoryId};
				}
				else if(priceType==3)
				{
					query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price from ot_item as i left join ot_ptr_details as p on i.item_id = p.item_id left join ot_salesman_category where p.status='A' and i.status='A' and ? between p.start_date and p.end_date and p.city_id=? and s.category_id in (select category_id from ot_category where prn_cat_id=?)";
					// Price type 3 reads the city price table, so the second argument is the city
					// id, not the salesman id.
					args = new String[]{currentDate, cityId, parentCategoryId};
				}
			}
			else
			{
				if(priceType==1)
				{
					query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price_mrp from ot_item i left join ot_price p on i.item_id = p.item_id where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
					args = new String[]{categoryId, currentDate, salesmanId};
				}
				else if(priceType==2)
				{
					query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price_dp from ot_item i left join ot_price p on i.item_id = p.item_id where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
					args = new String[]{categoryId, currentDate, salesmanId};
				}
				else if(priceType==3)
				{
					query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price from ot_item i left join ot_ptr_details p on i.item_id = p.item_id where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date and p.city_id=? and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
					// Four placeholders here, in order: category, date, city, salesman.
					args = new String[]{categoryId, currentDate, cityId, salesmanId};
				}					
			}			
			cursor = sqLiteDatabase.rawQuery(query, args);
			Log.d("Items", "test");
			while(cursor.moveToNext())
			{
				dao = new SubCategoryBean();
				dao.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
				dao.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
				dao.setItemName(cursor.getString(cursor.getColumnIndex("name")));
				// A null code throws here. The catch below then returns only the items read before
				// that row.
				dao.setItemCode(cursor.getString(cursor.getColumnIndex("code")).toUpperCase());
				dao.setItemSize(cursor.getString(cursor.getColumnIndex("itemSize")));
				// The price column name depends on priceType and must match the column selected by
				// the query above.
				if(priceType==1)
				{
					dao.setItemPrice(cursor.getString(cursor.getColumnIndex("price_mrp")));
				}
				else if(priceType==2)
				{
					dao.setItemPrice(cursor.getString(cursor.getColumnIndex("price_dp")));
				}
				else if(priceType==3)
				{
					dao.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
				}
				itemList.add(dao);
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(sqLiteDatabase!=null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}
		finally
		{
			if(cursor!=null&&!cursor.isClosed())
			{
				cursor.close();
			}
			Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Stop");
		}		
		return itemList;
	}
	/**
	 * create the retailer due amount table in database 
	 * @param db
	 */
	public void createTableOfRetailerDueAmount(SQLiteDatabase db) 
	{
		Log.i("DBManager", "createTableOfRetailerDueAmount :: Start");
		db.execSQL("create table tbl_mst_ret_due_amt(due_amt_id integer primary key autoincrement,retailer_id text,due_amount text,sts text);");
		Log.i("DBManager", "createTableOfRetailerDueAmount :: Stop");
	}
	/**
	 * get Retailer Id List
	 * @return String
	 */
	public String getRetailerIdList()
	{
		Log.i("DBManager", "getRetailerIdList :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		String allRetailerId = "";
		try
		{
			sqLiteDatabase = getReadableDatabase();
			String query = "select DISTINCT retailer_id from ot_route_retailer where retailer_distributor_type='R'";
			cursor = sqLiteDatabase.rawQuery(query, null);
			// Builds a comma-separated list without a trailing comma, for example ids 12, 15 and
			// 20 give "12,15,20". Returns "" when there are no rows or on error.
			while(cursor.moveToNext())
			{
				if(allRetailerId.equals(""))
				{
					allRetailerId = allRetailerId+cursor.getString(cursor.getColumnIndex("retailer_id"));
				}
				else
				{
					allRetailerId = allRetailerId+","+cursor.getString(cursor.getColumnIndex("retailer_id"));
				}					
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(sqLiteDatabase!=null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}
		finally
		{
			if(cursor!=null&&!cursor.isClosed())
			{
				cursor.close();
			}
			Log.i("DBManager", "getRetailerIdList :: Stop");
		}
		return allRetailerId;
	}
	/**
	 * insert or update rows of the retailer due amount table
	 * @param dueAmountDaoList
	 * @return boolean, always true
	 */
	public boolean insertIntoRetailerDueAmountTable(List<RetailerDueAmountDao> dueAmountDaoList)
	{
		Log.i("DBManager", "insertIntoRetailerDueAmountTable :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		ContentValues cv = null;
		RetailerDueAmountDao retailerDueAmountDao = null;
		long rowID;
		String currentDate = utility.getCurrentDate();
		String retailerDueAmountDate;
		try
		{
			sqLiteDatabase = getWritableDatabase();
			sqLiteDatabase.beginTransaction();
			retailerDueAmountDate = app.getRetailerDueAmountLastUpdateDate();
			for(int i=0;i<dueAmountDaoList.size();i++)
			{
				retailerDueAmountDao = dueAmountDaoList.get(i);
				cv = new ContentValues();
				cv.put("retailer_id", retailerDueAmountDao.getRetailerId());
				cv.put("due_amount", retailerDueAmountDao.getDueAmount());
				// An empty last update date means the table has never been loaded, so rows are
				// inserted without first trying an update.
				if(retailerDueAmountDate.equals(""))
				{
					rowID = sqLiteDatabase.insertOrThrow("tbl_mst_ret_due_amt", null, cv);
					app.setStockLastUpdateDate(currentDate);
					Log.d("DBManager", "insertIntoRetailerDueAmountTable : RETAILER_ID = "+retailerDueAmountDao.getRetailerId()+" rowID "+rowID);
				}
				else
				{
					// update returns the number of rows changed. Zero means this retailer has no
					// row yet, so it falls back to an insert.
					rowID = sqLiteDatabase.update("tbl_mst_ret_due_amt", cv, "retailer_id =?", new String[]{retailerDueAmountDao.getRetailerId()});
					if(rowID==0)
					{
						rowID = sqLiteDatabase.insertOrThrow("tbl_mst_ret_due_amt", null, cv);
						Log.d("DBManager", "insertIntoRetailerDueAmountTable : RETAILER_ID = "+retailerDueAmountDao.getRetailerId()+" rowID "+rowID);
					}
					else
					{
						Log.d("DBManager", "Update : insertIntoRetailerDueAmountTable :  RETAILER_ID = "+retailerDueAmountDao.getRetailerId()+" rowID "+rowID);
					}
				}
			}
			// Reached only after every row is written. A failed batch rolls back and leaves the
			// date as it was, so the next call takes the same insert or update path again.
			app.setRetailerDueAmountLastUpdateDate(currentDate);
			sqLiteDatabase.setTransactionSuccessful();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(sqLiteDatabase!=null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}
		finally
		{
			// Without setTransactionSuccessful, ending the transaction rolls back every row of
			// this batch. The method still returns true.
			if(sqLiteDatabase!=null)
			{
				sqLiteDatabase.endTransaction();
			}
			Log.i("DBManager", "insertIntoRetailerDueAmountTable :: Stop");
		}	
		
		return true;
	}
	/**
	 * get Retailer Due Amount 
	 * @param retailerId
	 * @return String
	 */
	public String getRetailerDueAmount(String retailerId)
	{
		Log.i("DBManager", "getRetailerDueAmount :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		String dueAmount = "";
		try
		{
			sqLiteDatabase = getReadableDatabase();
			String query = "select * from tbl_mst_ret_due_amt where retailer_id = ?";
			cursor = sqLiteDatabase.rawQuery(query, new String[]{retailerId});
			// The table does not enforce one row per retailer, so if there are several rows the
			// last one read wins. Returns "" when there is no row.
			while(cursor.moveToNext())
			{
				dueAmount = cursor.getString(cursor.getColumnIndex("due_amount"));			
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(sqLiteDatabase!=null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}
		finally
		{
			if(cursor!=null&&!cursor.isClosed())
			{
				cursor.close();
			}
			Log.i("DBManager", "getRetailerDueAmount :: Stop");
		}
		
		return dueAmount;
	}

	/**
	 * Returns each distinct pair of city id and city name among retailers on any route. There is
	 * no try block here, so database errors reach the caller.
	 */
	public ArrayList<AllowanceDetailCityDao> getCitiesForToday()
	{
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		sqLiteDatabase = getReadableDatabase();
		ArrayList<AllowanceDetailCityDao> allowanceDetailCityDaos = new ArrayList<AllowanceDetailCityDao>();

		String query = "select distinct(otr.city_id),otr.city_name from ot_route as oru inner join ot_route_retailer as orr on orr.route_id=oru.route_id  inner  join ot_retailers as otr on otr.retailer_id=orr.retailer_id";

		cursor = sqLiteDatabase.rawQuery(query, null);
		while(cursor.moveToNext())
		{
			AllowanceDetailCityDao allowanceDetailCityDao = new AllowanceDetailCityDao();
			allowanceDetailCityDao.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
			allowanceDetailCityDao.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
			// Skip cities with a blank id or name
			if(allowanceDetailCityDao.getCityId().trim().length() != 0 && allowanceDetailCityDao.getCityName().trim().length() != 0)
			allowanceDetailCityDaos.add(allowanceDetailCityDao);
		}
		if(cursor!=null) {
			cursor.close();
		}
		return allowanceDetailCityDaos;
	}

	void createCityTable(SQLiteDatabase db)
	{
		Log.i("DBManager", "createCityTable :: Start");
		// No key or unique constraint, so loading the same data twice stores duplicate rows.
		db.execSQL("create table city(stateId text,cityId text,cityName text);");
		Log.i("DBManager", "createCityTable :: Stop");
	}

	void createStateTable(SQLiteDatabase db)
	{
		Log.i("DBManager", "createStateTable :: Start");
		db.execSQL("create table state(stateId text,stateName text);");
		Log.i("DBManager", "createStateTable :: Stop");
	}

	public void deleteDatastateCity()
	{
		SQLiteDatabase sqLiteDatabase = null;
		try
		{
			sqLiteDatabase = getWritableDatabase();
			// The two deletes are not in one transaction. If the city delete fails, the state
			// table has already been emptied.
			sqLiteDatabase.delete("state", null, null);
			sqLiteDatabase.delete("city", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(sqLiteDatabase!=null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}
		finally
		{
			Log.i("DBManager", "deleteAllRowOfFocTable :: Stop");
		}
	}

	/**
	 * insert Into state table, then into city table
	 * @param DAO
	 * @param cityDAOList
	 * @return long
	 */

	public long insertIntoStateTable(List<StateDAO> DAO,List<CityDAO> cityDAOList)
	{
		Log.i("DBManager", "insertIntoSurveyTable :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		// Ends as the row id of the last inserted state, or -1 when the list is empty or the first
		// insert fails.
		long rowID = -1;
		ContentValues cv;
		StateDAO Dao = null;
		try
		{
			sqLiteDatabase = getWritableDatabase();
			sqLiteDatabase.beginTransaction();
			for(StateDAO states:DAO)
			{
				Dao = states;
				cv = new ContentValues();
				cv.put("stateId", Dao.getStateId());
				cv.put("stateName", Dao.getStateName());
				rowID = sqLiteDatabase.insertOrThrow("state", null, cv);
			}
			// The states are committed here, before any city row is written, so a failure while
			// inserting cities does not remove them.
			sqLiteDatabase.setTransactionSuccessful();
			sqLiteDatabase.endTransaction();
			insertIntoCityTable(cityDAOList);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(sqLiteDatabase!=null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		}
		finally
		{
			// The transaction may already have been ended above
			if(sqLiteDatabase!= null && sqLiteDatabase.inTransaction())
			{
				sqLiteDatabase.endTransaction();
			}
			Log.i("DBManager", "insertIntoSurveyTable :: Stop");
		}

		return rowID;
	}

	/**
	 * get all states
	 * @return List<StateDAO>, or null on error
	 */
	public List<StateDAO> getState()
	{
		Log.i("DBManager", "getSurvey :: Start");
		SQLiteDatabase sqLiteDatabase = null;
		Cursor cursor = null;
		StateDAO Dao = null;
		List<StateDAO> stateDAOList = new ArrayList<StateDAO>();
		try
		{
			sqLiteDatabase = getReadableDatabase();
			String query = "Select * from state";
			cursor = sqLiteDatabase.rawQuery(query, null);
			while(cursor.moveToNext())
			{
				Dao = new StateDAO();
				Dao.setStateId(cursor.getString(cursor.getColumnIndex("stateId")));
				Dao.setStateName(cursor.getString(cursor.getColumnIndex("stateName")));
				stateDAOList.add(Dao);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(sqLiteDatabase!=null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+sqLiteDatabase.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
			// Callers must tell this null (error) apart from an empty list (no rows).
			return null;
		}
		finally
		{
			if(cursor!=null&&!cursor.isClosed())
			{
				cursor.close();
			}
			Log.i("DBManager", "getSurvey :: Stop");
		}	
		return stateDAOList;
	}

}
