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
 * The methods shown read active discount schemes from the local database into DiscountDAO lists.
 */
public class DBManager extends SQLiteOpenHelper
{

	/**
	 * Returns active discounts (status 'A', valid on today's date) whose party_type is not '1' and
	 * whose discount_party row matches the given city, retailer or state. A discount fits the
	 * category when item_type is '1', one of its items has categoryid as its category, or mode is
	 * '2'.
	 */
	public List<DiscountDAO> getSchemeOnOtherThenAllParties(String categoryid,
			String stateid, String cityid, String retailerid) throws Exception {

		Log.i("DBManager", "getSchemeOnOtherThenAllParties :: Start");

		List<DiscountDAO> objList = new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {

			db = this.getReadableDatabase();

			// The date is put into the SQL as text and compared with BETWEEN, which includes both
			// ends. It orders correctly only while start_date and end_date are stored in the same
			// zero-padded yyyy-MM-dd form. The day follows the device's default time zone.
			String currentDate = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date());

			String selectQuery = "";
			List<String> selectionArgs = new ArrayList<String>();
			// A value of "0" removes the category condition entirely. A null categoryid throws
			// here and is rethrown by the catch below.
			if (!categoryid.equals("0")) {

				selectQuery = " select "
						+ columnforcategory
						+ " from discount as d left join discount_item as di on di.discount_id = d.discount_id left join ot_item as ot on ot.item_id = di.item_id "
						+ "inner join discount_party as dp on dp.discount_id = d.discount_id "
						+ "inner join discount_detail as ddt on ddt.discount_id = d.discount_id "
						+ "left join foc_detail as fd on fd.foc_id = ddt.foc_id "
						+ "left join ot_item as it on it.item_id = fd.free_item_id "
						+ "where (d.party_type !=  '1'  "
						+ ") and (( d.item_type =  '1'  or di.category_id = ? )"
						+ " or d.mode =  '2'  )  and "
						+ "(dp.city_id = ? or dp.retailer_id = ? or dp.state_id = ?) and '"
						+ currentDate + "' between d.start_date and d.end_date" +
						" and d.status =  'A' ";
				// String.valueOf turns a null reference into the text "null", so rawQuery never
				// receives a null argument.
				selectionArgs.add(String.valueOf(categoryid));

			} else {
				selectQuery = " select "
						+ columnforcategory
						+ " from discount as d left join discount_item as di on di.discount_id = d.discount_id left join ot_item as ot on ot.item_id = di.item_id "
						+ "inner join discount_party as dp on dp.discount_id = d.discount_id "
						+ "inner join discount_detail as ddt on ddt.discount_id = d.discount_id "
						+ "left join foc_detail as fd on fd.foc_id = ddt.foc_id "
						+ "left join ot_item as it on it.item_id = fd.free_item_id "
						+ "where (d.party_type !=  '1'  ) "
						+ " and (dp.city_id = ? or dp.retailer_id = ? or dp.state_id = ?) and '"
						+ currentDate + "' between d.start_date and d.end_date" +
						" and d.status =  'A' ";

			}
			// City, retailer and state are added in the order their placeholders appear in the
			// SQL, not in the order of the method parameters.
			selectionArgs.add(String.valueOf(cityid));
			selectionArgs.add(String.valueOf(retailerid));
			selectionArgs.add(String.valueOf(stateid));

			// rawQuery binds arguments by position, so selectionArgs must follow the order of the
			// ? marks: the category first when it is filtered, then city, retailer and state.
			cursor = db.rawQuery(selectQuery, selectionArgs.toArray(new String[selectionArgs.size()]));

			Log.d("Cursor Count =**********************", cursor.getCount()+"");

			// One DiscountDAO is built per joined row, not per discount. A discount with several
			// items or free-item details comes back several times with the same discount id, each
			// with a one-element FOC list.
			while (cursor.moveToNext()) {

				DiscountDAO obj = new DiscountDAO();
				List<FocDetailData> selectObjList = new ArrayList<FocDetailData>();

				FocDetailData selectObj = new FocDetailData();

				// Each name read here must be a column or alias in columnforcategory, because
				// getColumnIndex returns -1 for a name the result lacks.
				selectObj.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				selectObj.setFreeItemId(cursor.getString(cursor
						.getColumnIndex("freeItemId")));
				selectObj.setFreeItemName(cursor.getString(cursor
						.getColumnIndex("name")));
				selectObj.setFreeItemCode(cursor.getString(cursor
						.getColumnIndex("code")));
				selectObj.setFreeQty(cursor.getString(cursor
						.getColumnIndex("free_item_quantity")));


				selectObjList.add(selectObj);
				obj.setFocDetailObjList(selectObjList);


				obj.setDiscountAmount(cursor.getString(cursor
						.getColumnIndex("discount_amount")));

				obj.setDiscountDesc(cursor.getString(cursor
						.getColumnIndex("discount_desc")));

				obj.setDiscountId(cursor.getString(cursor
						.getColumnIndex("discount_id")));

				obj.setDiscountPercentage(cursor.getString(cursor
						.getColumnIndex("discount_percentage")));

				obj.setDiscountType(cursor.getString(cursor
						.getColumnIndex("discount_type")));

				obj.setExclusiveType(cursor.getString(cursor
						.getColumnIndex("exclusive")));

				obj.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));

				obj.setItemName(cursor.getString(cursor
						.getColumnIndex("itemname")));

				obj.setItemCode(cursor.getString(cursor
						.getColumnIndex("itemcode")));

				obj.setDiscountApplicableOn(cursor.getString(cursor
						.getColumnIndex("item_type")));

				obj.setMinimumValue(cursor.getString(cursor
						.getColumnIndex("minimum_value")));

				obj.setMode(cursor.getString(cursor
						.getColumnIndex("mode")));
				
				obj.setIsOpenType(cursor.getString(cursor
						.getColumnIndex("isopen_type")));


				objList.add(obj);

				Log.i("Discount =========", "disId = "
						+ obj.getDiscountId() + " mode = "
						+ obj.getMode() +   
						" disType = " + obj.getDiscountType() +
						" disDesc = "+obj.getDiscountDesc() + " focData :::: FocId = "
						+ selectObj.getFocId() + " freeitemid = "
						+ selectObj.getFreeItemId() + " freeitemname = "
						+ selectObj.getFreeItemName() + " freeItemQty = "
						+ selectObj.getFreeQty());

			}
		} catch (Exception ex) {
			// Exceptions are logged and rethrown unchanged, so a caller never receives a partly
			// filled list.
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db!=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());

				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
			throw ex;
		} finally {
			// Only the cursor is closed here, and the database from getReadableDatabase stays
			// open.
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getSchemeOnOtherThenAllParties :: Stop");
		}

		// An empty result gives an empty list, never null.
		return objList;
	}
	
	
	/**
	 * Returns active discounts with party_type '1'. There is no discount_party join, so no
	 * location filter applies. categoryid needs at least one element, because an empty array
	 * throws on categoryid[0]. Discounts with item_type 4 are excluded.
	 */
	public List<DiscountDAO> getSchemeOnAllPartieskad(String[] categoryid) throws Exception {

		Log.i("DBManager", "getSchemeOnAllPartieskad :: Start");

		List<DiscountDAO> objList = new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {

			db = this.getReadableDatabase();

			String currentDate = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date());

			String selectQuery = "";
			List<String> selectionArgs = new ArrayList<String>();
			// A first element of "0" means the remaining elements hold the category ids
			if (!categoryid[0].equals("0")) {

				selectQuery = " select "
						+ columnforcategory
						+ " from discount as d left join discount_item as di on d.discount_id = di.discount_id left join ot_item as ot on ot.item_id = di.item_id "
						+ "inner join discount_detail as ddt on ddt.discount_id = d.discount_id "
						+ "left join foc_detail as fd on fd.foc_id = ddt.foc_id "
						+ "left join ot_item as it on it.item_id = fd.free_item_id "
						+

						"where  d.party_type =  '1'  "
						+ "and (d.mode =  '2'  or (d.item_type =  '1'  " 
						+"or di.category_id = ? )) and '" + currentDate
						+ "' between d.start_date and d.end_date and d.status =  'A' " +
						" and d.item_type != 4";
				// Only the first element is used here, and any further elements are ignored.
				selectionArgs.add(String.valueOf(categoryid[0]));
			}	else {
				String firstQuery = new String(
						" select "
								+ columnforcategory
								+ " from discount as d left join discount_item as di on d.discount_id = di.discount_id left join ot_item as ot on ot.item_id = di.item_id "
								+ "inner join discount_detail as ddt on ddt.discount_id = d.discount_id "
								+ "left join foc_detail as fd on fd.foc_id = ddt.foc_id "
								+ "left join ot_item as it on it.item_id = fd.free_item_id "
								+ "where d.party_type =  '1'  " +
								"and (d.item_type =  '1'  or di.category_id in ( "
								);

				// Every element after the first, except the last, adds "?,". The last one adds the
				// closing "?". For {"0","5","7","9"} this builds "in ( ?,?,?)" bound to "5", "7"
				// and "9".
				for (int i = 1; i < categoryid.length - 1; i++) {
					firstQuery += "?,";
					selectionArgs.add(String.valueOf(categoryid[i]));
				}

				firstQuery += "?) or d.mode =  '2' ) and '"
						+ currentDate
						+ "' between d.start_date and d.end_date and d.status =  'A' " +
						" and d.item_type != 4";
				// The last element is always bound, so an array of just {"0"} gives "in ( ?)"
				// bound to "0" itself.
				selectionArgs.add(String.valueOf(categoryid[categoryid.length - 1]));

				selectQuery = firstQuery;
			}

			cursor = db.rawQuery(selectQuery, selectionArgs.toArray(new String[selectionArgs.size()]));
			Log.d("Cursor Count =**********************", cursor.getCount()+"");

			while (cursor.moveToNext()) {

				
				DiscountDAO obj = new DiscountDAO();
				List<FocDetailData> selectObjList = new ArrayList<FocDetailData>();

				FocDetailData selectObj = new FocDetailData();

				selectObj.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				selectObj.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				selectObj.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				selectObj.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				selectObj.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));


				selectObjList.add(selectObj);
				obj.setFocDetailObjList(selectObjList);


				obj.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));

				obj.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));

				obj.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));

				obj.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));

				obj.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));

				obj.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));

				obj.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));

				obj.setItemName(cursor.getString(cursor.getColumnIndex("itemname")));

				obj.setItemCode(cursor.getString(cursor.getColumnIndex("itemcode")));

				obj.setDiscountApplicableOn(cursor.getString(cursor.getColumnIndex("item_type")));

				obj.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));

				obj.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				
				obj.setIsOpenType(cursor.getString(cursor
						.getColumnIndex("isopen_type")));

				objList.add(obj);


				Log.i("Discount *************", "disId = "
						+ obj.getDiscountId() + " mode = "
						+ obj.getMode() +   
						" disType = " + obj.getDiscountType() +
						" disDesc = "+obj.getDiscountDesc() + " focData :::: FocId = "
						+ selectObj.getFocId() + " freeitemid = "
						+ selectObj.getFreeItemId() + " freeitemname = "
						+ selectObj.getFreeItemName() + " freeItemQty = "
						+ selectObj.getFreeQty());

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db!=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());

				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
			throw ex;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getSchemeOnAllPartieskad :: Stop");
		}

		return objList;
	}

	/**
	 * Uses the same party and location filter as getSchemeOnOtherThenAllParties, but takes the
	 * category array the way getSchemeOnAllPartieskad does and also excludes item_type 4.
	 */
	public List<DiscountDAO> getSchemeOnOtherThenAllPartiesKad(String[] categoryid,
			String stateid, String cityid, String retailerid) throws Exception {

		Log.i("DBManager", "getSchemeOnOtherThenAllPartiesKad :: Start");

		List<DiscountDAO> objList = new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {

			db = this.getReadableDatabase();

			String currentDate = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date());

			String selectQuery = "";
			List<String> selectionArgs = new ArrayList<String>();
			// A first element of "0" means the remaining elements hold the category ids
			if (!categoryid[0].equals("0")) {

				selectQuery = " select "
						+ columnforcategory
						+ " from discount as d left join discount_item as di on di.discount_id = d.discount_id left join ot_item as ot on ot.item_id = di.item_id "
						+ "inner join discount_party as dp on dp.discount_id = d.discount_id "
						+ "inner join discount_detail as ddt on ddt.discount_id = d.discount_id "
						+ "left join foc_detail as fd on fd.foc_id = ddt.foc_id "
						+ "left join ot_item as it on it.item_id = fd.free_item_id "
						+ "where (d.party_type !=  '1'  "
						+ ") and (( d.item_type =  '1'  or di.category_id = ? )"
						+ " or d.mode =  '2'  )  and "
						+ "(dp.city_id = ? or dp.retailer_id = ? or dp.state_id = ?) and '"
						+ currentDate + "' between d.start_date and d.end_date" +
						" and d.status =  'A' "+ " and d.item_type != 4";
				selectionArgs.add(String.valueOf(categoryid[0]));

			} else {
				String query = " select "
						+ columnforcategory
						+ " from discount as d left join discount_item as di on di.discount_id = d.discount_id left join ot_item as ot on ot.item_id = di.item_id "
						+ "inner join discount_party as dp on dp.discount_id = d.discount_id "
						+ "inner join discount_detail as ddt on ddt.discount_id = d.discount_id "
						+ "left join foc_detail as fd on fd.foc_id = ddt.foc_id "
						+ "left join ot_item as it on it.item_id = fd.free_item_id "
						+ "where (d.party_type !=  '1'  ) and ("
						+ "d.item_type =  '1'  or di.category_id in ( ";

				// Builds the IN list the same way as getSchemeOnAllPartieskad, and the category
				// arguments come before city, retailer and state.
				for (int i = 1; i < categoryid.length - 1; i++) {
					query += "?,";
					selectionArgs.add(String.valueOf(categoryid[i]));
				}
				query += "?) or d.mode =  '2' ) and "
						+ "(dp.city_id = ? or dp.retailer_id = ? or dp.state_id = ?) and '"
						+ currentDate
						+ "' between d.start_date and d.end_date"
						+ " and d.status =  'A' "+ " and d.item_type != 4";
				selectionArgs.add(String.valueOf(categoryid[categoryid.length - 1]));

				selectQuery = query;
			}
			selectionArgs.add(String.valueOf(cityid));
			selectionArgs.add(String.valueOf(retailerid));
			selectionArgs.add(String.valueOf(stateid));

			cursor = db.rawQuery(selectQuery, selectionArgs.toArray(new String[selectionArgs.size()]));
			Log.d("Cursor Count =**********************", cursor.getCount()+"");

			while (cursor.moveToNext()) {

				
				DiscountDAO obj = new DiscountDAO();
				List<FocDetailData> selectObjList = new ArrayList<FocDetailData>();

				FocDetailData selectObj = new FocDetailData();

				selectObj.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				selectObj.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				selectObj.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				selectObj.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				selectObj.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));


				selectObjList.add(selectObj);
				obj.setFocDetailObjList(selectObjList);


				obj.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));

				obj.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));

				obj.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));

				obj.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));

				obj.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));

				obj.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));

				obj.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));

				obj.setItemName(cursor.getString(cursor.getColumnIndex("itemname")));

				obj.setItemCode(cursor.getString(cursor.getColumnIndex("itemcode")));

				obj.setDiscountApplicableOn(cursor.getString(cursor.getColumnIndex("item_type")));

				obj.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));

				obj.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				
				obj.setIsOpenType(cursor.getString(cursor
						.getColumnIndex("isopen_type")));

				objList.add(obj);


				Log.i("Discount =========", "disId = "
						+ obj.getDiscountId() + " mode = "
						+ obj.getMode() +   
						" disType = " + obj.getDiscountType() +
						" disDesc = "+obj.getDiscountDesc() + " focData :::: FocId = "
						+ selectObj.getFocId() + " freeitemid = "
						+ selectObj.getFreeItemId() + " freeitemname = "
						+ selectObj.getFreeItemName() + " freeItemQty = "
						+ selectObj.getFreeQty());

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if(db!=null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());

				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
			throw ex;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			Log.i("DBManager", "getSchemeOnOtherThenAllPartiesKad :: Stop");
		}

		return objList;
	}



}
