package com.fennevex.sheenlac.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.FocDetailData;
import com.fennevex.sheenlac.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each method opens the helper's readable database and returns a new list, which is empty when no
 * row matches. On failure it logs the error and rethrows it. It closes only its cursor and leaves
 * the database open.
 */
public class DBManager extends SQLiteOpenHelper {
	
	/**
	 * The aliases itemid and freeItemId are the names the item read loops look up. getColumnIndex
	 * gives -1 for any name missing from this list.
	 */
	String column = " d.discount_id , d.isopen_type , d.exclusive , d.mode , di.item_id as itemid "
			+ " , di.category_id , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage "
			+ ", ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , "
			+ "fd.free_item_quantity , it.name , it.code";
	
	/**
	 * This list has no item or category columns because the invoice query does not join
	 * discount_item. Invoice readers must not look those names up.
	 */
	String columnforinvoice = " d.discount_id , d.exclusive , d.mode , d.isopen_type , ddt.discount_type , ddt.discount_desc "
			+ ", ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , "
			+ "fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code";

	
	/**
	 * This is used to get all the discounts on items if party-type is All.
	 * Without the optional argument only active schemes valid today are returned.
	 */
	public List<DiscountDAO> getSchemeOnItemForAllParties(String categoryId,String itemId,
			String cartTotalItemAmount, Boolean...onlyValidSchemeValue) throws Exception{
		Log.i("DBManager","getSchemeOnItemForAllParties :: Start");
		SQLiteDatabase db = null;
		List<DiscountDAO> discountObjList = new ArrayList<DiscountDAO>();
		String selectQuery =null;
		Cursor c = null;
		try {
			db = this.getReadableDatabase();
			String tomorrowDate;
			SimpleDateFormat sdf;
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date1 = new Date();
			// This holds the current local date, not tomorrow's. Zero-padded year-month-day text
			// sorts in date order, so BETWEEN works only if start_date and end_date are stored as
			// text in the same form.
			tomorrowDate = sdf.format(date1);
			// Only whether an argument is present counts, not its value. Passing false also drops
			// the date and status filter.
			if (onlyValidSchemeValue.length != 0){
				selectQuery = "select "+column+" from " +
					"discount as d left join discount_item as di on d.discount_id = di.discount_id " +
					"inner join discount_detail as ddt on ddt.discount_id = d.discount_id " +
					"left join foc_detail as fd on fd.foc_id = ddt.foc_id " +
					"left join ot_item as it on it.item_id = fd.free_item_id where " +
					"(d.mode =  '1'  and d.party_type =  '1' ) " +
					"and (ddt.minimum_value <= ?) and " +
					"(d.item_type =  '1'  or  di.item_id = ? or " +
					"(di.category_id = ?" +
					" and di.item_id= '0')) ";
			} else {
				// The left joins on discount_item and foc_detail give one row per item row and per
				// free-item row. A single discount can therefore come back several times.
				selectQuery = "select "+column+" from " +
				"discount as d left join discount_item as di on d.discount_id = di.discount_id " +
				"inner join discount_detail as ddt on ddt.discount_id = d.discount_id " +
				"left join foc_detail as fd on fd.foc_id = ddt.foc_id " +
				"left join ot_item as it on it.item_id = fd.free_item_id where " +
				"(d.mode =  '1'  and d.party_type =  '1' ) " +
				"and (ddt.minimum_value <= ?) and " +
				"(d.item_type =  '1'  or  di.item_id = ? or " +
				"(di.category_id = ?" +
				" and di.item_id= '0')) and '"+tomorrowDate +"' between d.start_date and d.end_date and d.status =  'A' "; 
			}
			// ids are bound as text, the same as the quoted literals
			String[] selectionArgs = new String[]{String.valueOf(cartTotalItemAmount),
					String.valueOf(itemId), String.valueOf(categoryId)};
				
			// The bind order must follow the placeholders: amount, item, category. The amount is
			// bound as text too, so SQLite compares it numerically only if minimum_value has
			// numeric affinity.
			c = db.rawQuery(selectQuery, selectionArgs);
			while (c.moveToNext()) {
				// Each row becomes its own DiscountDAO with a one-entry FOC list. Rows of the same
				// discount are not merged.
				DiscountDAO discountObj = new DiscountDAO();
				List<FocDetailData> foclist = new ArrayList<FocDetailData>();
				FocDetailData focDataObj = new FocDetailData();
				
				// Without a FOC row the left-joined columns are null. The FOC list then still
				// holds one entry, and all of its fields are null.
				focDataObj.setFocId(c.getString(c.getColumnIndex("foc_id")));
				focDataObj.setFreeItemId(c.getString(c.getColumnIndex("freeItemId")));
				focDataObj.setFreeItemName(c.getString(c.getColumnIndex("name")));
				focDataObj.setFreeItemCode(c.getString(c.getColumnIndex("code")));
				focDataObj.setFreeQty(c.getString(c.getColumnIndex("free_item_quantity")));
				
				foclist.add(focDataObj);
				discountObj.setFocDetailObjList(foclist);
				
				
				// Both ids are null when the discount has no discount_item row, that is, when it
				// matched through item_type '1'.
				String itemIdFromDb = c.getString(c.getColumnIndex("itemid"));
				String categoryIdFromDb = c.getString(c.getColumnIndex("category_id"));
				
				// category-wide schemes apply to the requested item
				if(itemIdFromDb == null && categoryIdFromDb ==null)
					discountObj.setItemId(itemId);
				else if((itemIdFromDb ==null || itemIdFromDb.length() ==0) && categoryIdFromDb !=null 
						&& categoryIdFromDb.length() >0)
					discountObj.setItemId(itemId);
				else
				discountObj.setItemId(itemIdFromDb);
				
				discountObj.setDiscountAmount(c.getString(c.getColumnIndex("discount_amount")));
				discountObj.setDiscountDesc(c.getString(c.getColumnIndex("discount_desc")));
				discountObj.setDiscountId(c.getString(c.getColumnIndex("discount_id")));
				discountObj.setDiscountPercentage(c.getString(c.getColumnIndex("discount_percentage")));
				discountObj.setDiscountType(c.getString(c.getColumnIndex("discount_type")));
				discountObj.setExclusiveType(c.getString(c.getColumnIndex("exclusive")));
				discountObj.setMinimumValue(c.getString(c.getColumnIndex("minimum_value")));
				discountObj.setMode(c.getString(c.getColumnIndex("mode")));
				discountObj.setIsOpenType(c.getString(c.getColumnIndex("isopen_type")));
			
				
				discountObjList.add(discountObj);
				Log.i("Discount =========", "disId = "
						+ discountObj.getDiscountId() + " mode = "
						+ discountObj.getMode() + " disType = "
						+ discountObj.getDiscountType() + " disDesc = "
						+ discountObj.getDiscountDesc() + " focData :::: FocId = "
						+ focDataObj.getFocId() + " freeitemid = "
						+ focDataObj.getFreeItemId() + " freeitemname = "
						+ focDataObj.getFreeItemName() + " freeItemQty = "
						+ focDataObj.getFreeQty());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			// The lock state and thread id are logged to help diagnose locking errors before the
			// exception goes back to the caller.
			if(db !=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
			// The caller gets the exception and no partial list.
			throw e;
		} finally {
			// The cursor is closed on both the success and the error path.
			if (c != null && !c.isClosed())
				c.close();
			Log.i("DBManager", "getSchemeOnItemForAllParties :: Stop");
		}
		return discountObjList;
	}


	/**
	 * This is used to get all the discounts on items if party-type is other
	 * than All.
	 * Without the optional argument only active schemes valid today are returned.
	 */
	public List<DiscountDAO> getSchemeOnItemOtherThanAllParties(String categoryId,String itemId,
			String cartTotalItemAmount,String stateNameId,
			String cityNameId,String retailerNameId,Boolean...onlyValidSchemeValue) throws Exception {
		Log.i("DBManager", "getSchemeOnItemOtherThanAllParties :: Start");
		SQLiteDatabase db =null;
		List<DiscountDAO> discountObjList = new ArrayList<DiscountDAO>();
		String selectQuery =null;
		Cursor c =null;
		try {
			db = this.getReadableDatabase();
			String tomorrowDate;
			SimpleDateFormat sdf;
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date1 = new Date();
			tomorrowDate = sdf.format(date1);
			
			// The inner join on discount_party drops discounts that have no party rows. A discount
			// that matches several party rows, such as both its city and its state, yields a row
			// for each.
			if(onlyValidSchemeValue.length !=0){
				selectQuery = "select "+column+" from " +
				"discount as d left join discount_item as di on d.discount_id = di.discount_id " +
				"inner join discount_party as dp on d.discount_id = dp.discount_id  " +
				"inner join  discount_detail as ddt on ddt.discount_id = d.discount_id " +
				"left join foc_detail as fd on fd.foc_id = ddt.foc_id " +
				"left join ot_item as it on it.item_id = fd.free_item_id where " +
				"(d.mode =  '1'  and d.party_type !=  '1'  ) and " +
				" ( ddt.minimum_value <= ? ) " +
				"and (dp.city_id =  ? or dp.state_id =  ? or dp.retailer_id = ? ) " +
				"and (d.item_type =  '1'  or di.item_id =  ? " +
				"or (di.category_id = ?" +
				" and di.item_id= '0' ))" ; 
				
			}else{
				// This is the same query with the current-date window and the 'A' status added.
				selectQuery = "select "+column+" from " +
				"discount as d left join discount_item as di on d.discount_id = di.discount_id " +
				"inner join discount_party as dp on d.discount_id = dp.discount_id  " +
				"inner join  discount_detail as ddt on ddt.discount_id = d.discount_id " +
				"left join foc_detail as fd on fd.foc_id = ddt.foc_id " +
				"left join ot_item as it on it.item_id = fd.free_item_id where " +
				"(d.mode =  '1'  and d.party_type !=  '1'  ) and " +
				" ( ddt.minimum_value <= ? ) " +
				"and (dp.city_id =  ? or dp.state_id =  ? or dp.retailer_id = ? ) " +
				"and (d.item_type =  '1'  or di.item_id =  ? " +
				"or (di.category_id = ?" +
				" and di.item_id= '0' )) and '"+tomorrowDate +"' " +
						"between d.start_date and d.end_date and d.status =  'A' "; 
			}
			// ids are bound as text, the same as the quoted literals
			String[] selectionArgs = new String[]{String.valueOf(cartTotalItemAmount),
					String.valueOf(cityNameId), String.valueOf(stateNameId),
					String.valueOf(retailerNameId), String.valueOf(itemId), String.valueOf(categoryId)};
			
			// The bind order must follow the placeholders: amount, city, state, retailer, item,
			// category.
			c = db.rawQuery(selectQuery, selectionArgs);
			while (c.moveToNext()) {
				DiscountDAO discountObj = new DiscountDAO();
				List<FocDetailData> foclist = new ArrayList<FocDetailData>();
				FocDetailData focDataObj = new FocDetailData();
				
				
				focDataObj.setFocId(c.getString(c.getColumnIndex("foc_id")));
				focDataObj.setFreeItemId(c.getString(c.getColumnIndex("freeItemId")));
				focDataObj.setFreeItemName(c.getString(c.getColumnIndex("name")));
				focDataObj.setFreeItemCode(c.getString(c.getColumnIndex("code")));
				focDataObj.setFreeQty(c.getString(c.getColumnIndex("free_item_quantity")));
				
				foclist.add(focDataObj);
				discountObj.setFocDetailObjList(foclist);
				
				
				
				String itemIdFromDb = c.getString(c.getColumnIndex("itemid"));
				String categoryIdFromDb = c.getString(c.getColumnIndex("category_id"));
				
				// category-wide schemes apply to the requested item
				if(itemIdFromDb == null && categoryIdFromDb ==null)
					discountObj.setItemId(itemId);
				else if((itemIdFromDb ==null || itemIdFromDb.length() ==0) && categoryIdFromDb !=null 
						&& categoryIdFromDb.length() >0)
					discountObj.setItemId(itemId);
				else
				discountObj.setItemId(itemIdFromDb);
				
				discountObj.setDiscountAmount(c.getString(c.getColumnIndex("discount_amount")));
				discountObj.setDiscountDesc(c.getString(c.getColumnIndex("discount_desc")));
				discountObj.setDiscountId(c.getString(c.getColumnIndex("discount_id")));
				discountObj.setDiscountPercentage(c.getString(c.getColumnIndex("discount_percentage")));
				discountObj.setDiscountType(c.getString(c.getColumnIndex("discount_type")));
				discountObj.setExclusiveType(c.getString(c.getColumnIndex("exclusive")));
				discountObj.setIsOpenType(c.getString(c.getColumnIndex("isopen_type")));
				discountObj.setMinimumValue(c.getString(c.getColumnIndex("minimum_value")));
				discountObj.setMode(c.getString(c.getColumnIndex("mode")));
				
				
				discountObjList.add(discountObj);
				Log.i("Discount =========", "disId = "
						+ discountObj.getDiscountId() + " mode = "
						+ discountObj.getMode() + " disType = "
						+ discountObj.getDiscountType() + " disDesc = "
						+ discountObj.getDiscountDesc() + " focData :::: FocId = "
						+ focDataObj.getFocId() + " freeitemid = "
						+ focDataObj.getFreeItemId() + " freeitemname = "
						+ focDataObj.getFreeItemName() + " freeItemQty = "
						+ focDataObj.getFreeQty());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db !=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
			throw e;
		} finally {
			if (c != null && !c.isClosed())
				c.close();
			Log.i("DBManager", "getSchemeOnItemOtherThanAllParties :: Stop");
		}
		return discountObjList;
	}


	/**
	 * This is used to get all the discounts on invoices if party-type is All.
	 * Without the optional argument only active schemes valid today are returned.
	 */
	public List<DiscountDAO> getSchemeOnInvoiceForAllParties(
			String grandTotalBasicAmount,Boolean...onlyValidSchemeValue) throws Exception {
		Log.i("DBManager", "getSchemeOnInvoiceForAllParties :: Start");
		SQLiteDatabase db = null;
		List<DiscountDAO> discountObjList = new ArrayList<DiscountDAO>();
		String selectQuery =null;
		Cursor c =null;
		try {
			db = this.getReadableDatabase();
			// beginTransaction starts an exclusive transaction. Other connections cannot write
			// until endTransaction runs in the finally block.
			db.beginTransaction();

			String tomorrowDate;
			SimpleDateFormat sdf;
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date1 = new Date();
			tomorrowDate = sdf.format(date1);
			
			if(onlyValidSchemeValue.length !=0){
				selectQuery = "select "+columnforinvoice+" from " +
				"discount as d inner join discount_detail as ddt on ddt.discount_id = d.discount_id " +
				"left join foc_detail as fd on fd.foc_id = ddt.foc_id " +
				"left join ot_item as it on it.item_id = fd.free_item_id where " +
				"ddt.minimum_value <= ? and d.party_type =  '1' " +
				" and d.mode =  '2'  and d.item_type != 4"; 
			}else{
				selectQuery = "select "+columnforinvoice+" from " +
				"discount as d inner join discount_detail as ddt on ddt.discount_id = d.discount_id " +
				"left join foc_detail as fd on fd.foc_id = ddt.foc_id " +
				"left join ot_item as it on it.item_id = fd.free_item_id where " +
				"ddt.minimum_value <= ? and d.party_type =  '1' " +
				" and d.mode =  '2'  and '"+tomorrowDate +"' " +
						"between d.start_date and d.end_date and d.status =  'A' and d.item_type != 4";
			
			}
			
			// The single placeholder is the invoice's grand total, compared with minimum_value.
			c = db.rawQuery(selectQuery, new String[]{String.valueOf(grandTotalBasicAmount)});
			while (c.moveToNext()) {
				DiscountDAO discountObj = new DiscountDAO();
				List<FocDetailData> foclist = new ArrayList<FocDetailData>();
				FocDetailData focDataObj = new FocDetailData();
				
				
				focDataObj.setFocId(c.getString(c.getColumnIndex("foc_id")));
				focDataObj.setFreeItemId(c.getString(c.getColumnIndex("freeItemId")));
				focDataObj.setFreeItemName(c.getString(c.getColumnIndex("name")));
				focDataObj.setFreeItemCode(c.getString(c.getColumnIndex("code")));
				focDataObj.setFreeQty(c.getString(c.getColumnIndex("free_item_quantity")));
				
				foclist.add(focDataObj);
				discountObj.setFocDetailObjList(foclist);
				
				
				
				discountObj.setDiscountAmount(c.getString(c.getColumnIndex("discount_amount")));
				discountObj.setDiscountDesc(c.getString(c.getColumnIndex("discount_desc")));
				discountObj.setDiscountId(c.getString(c.getColumnIndex("discount_id")));
				discountObj.setDiscountPercentage(c.getString(c.getColumnIndex("discount_percentage")));
				discountObj.setDiscountType(c.getString(c.getColumnIndex("discount_type")));
				discountObj.setExclusiveType(c.getString(c.getColumnIndex("exclusive")));
				discountObj.setMinimumValue(c.getString(c.getColumnIndex("minimum_value")));
				discountObj.setMode(c.getString(c.getColumnIndex("mode")));
				discountObj.setIsOpenType(c.getString(c.getColumnIndex("isopen_type")));
			
				
				discountObjList.add(discountObj);
				Log.i("Discount =========", "disId = "
						+ discountObj.getDiscountId() + " mode = "
						+ discountObj.getMode() + " disType = "
						+ discountObj.getDiscountType() + " disDesc = "
						+ discountObj.getDiscountDesc() + " focData :::: FocId = "
						+ focDataObj.getFocId() + " freeitemid = "
						+ focDataObj.getFreeItemId() + " freeitemname = "
						+ focDataObj.getFreeItemName() + " freeItemQty = "
						+ focDataObj.getFreeQty());

			}
			// The transaction is marked successful only once every row has been read. Otherwise
			// endTransaction rolls it back, which changes nothing here because nothing is written.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db !=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
			throw e;
		} finally {
			if (c != null && !c.isClosed())
				c.close();
			// This runs after the cursor is closed and on every path, so the exclusive lock is
			// released even when the exception is rethrown.
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "getSchemeOnInvoiceForAllParties :: Stop");
		}
		return discountObjList;
	}

}
