package com.fennevex.sheenlac.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.DistributorRetailerCategoryBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method here opens the writable database and runs one kind of delete. On failure it logs
 * the stack trace, the lock state and the thread id, then rethrows the same exception. "Stop" is
 * logged on both the success and the failure path. No method closes the database handle.
 */
public class DBManager extends SQLiteOpenHelper
{

	/**
	 * A null where clause removes every row of the table. An already empty table is not an error.
	 */
	public void deleteAllRowOfCategory() throws Exception
	{
		Log.i("DBManager", "deleteAllRowOfCategory :: Start");

		// This stays null when getWritableDatabase itself throws, which is why the catch checks it
		// before asking for the lock state.
		SQLiteDatabase mDb = null;

		try
		{
			mDb = getWritableDatabase();

			mDb.delete("ot_category", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			// The exception is rethrown unchanged, so callers see the original failure, and
			// finally still logs Stop.
			throw e;

		}
		finally
		{

			Log.i("DBManager", "deleteAllRowOfCategory :: Stop");
		}
	}

	public void deleteAllRowOfItem() throws Exception
	{
		Log.i("DBManager", "deleteAllRowOfItem :: Start");

		SQLiteDatabase mDb = null;

		try
		{
			mDb = getWritableDatabase();

			mDb.delete("ot_item", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		}
		finally
		{

			Log.i("DBManager", "deleteAllRowOfItem :: Stop");
		}
	}

	public void deleteAllRowOfSalesmanCategory() throws Exception
	{
		Log.i("DBManager", "deleteAllRowOfSalesmanCategory :: Start");

		SQLiteDatabase mDb = null;

		try
		{
			mDb = getWritableDatabase();

			mDb.delete("ot_salesman_category", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		}
		finally
		{

			Log.i("DBManager", "deleteAllRowOfSalesmanCategory :: Stop");
		}
	}

	public void deleteAllRowOfPriceMaster() throws Exception
	{
		Log.i("DBManager", "deleteAllRowOfPriceMaster :: Start");

		SQLiteDatabase mDb = null;

		try
		{
			mDb = getWritableDatabase();

			mDb.delete("ot_price", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		}
		finally
		{

			Log.i("DBManager", "deleteAllRowOfPriceMaster :: Stop");
		}
	}

	public void deleteAllRowOfTag() throws Exception
	{
		Log.i("DBManager", "deleteAllRowOfTag :: Start");

		SQLiteDatabase mDb = null;

		try
		{
			mDb = getWritableDatabase();

			mDb.delete("tag", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		}
		finally
		{

			Log.i("DBManager", "deleteAllRowOfTag :: Stop");
		}
	}
	public void deleteAllRowOfPtrDetails() throws Exception
	{
		Log.i("DBManager", "deleteAllRowOfPtrDetails :: Start");

		SQLiteDatabase mDb = null;

		try
		{
			mDb = getWritableDatabase();

			mDb.delete("ot_ptr_details", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		}
		finally
		{

			Log.i("DBManager", "deleteAllRowOfPtrDetails :: Stop");
		}
	}

	public void deleteAllRowOfPriceCityApplicable() throws Exception
	{
		Log.i("DBManager", "deleteAllRowOfPriceCityApplicable :: Start");

		SQLiteDatabase mDb = null;

		try
		{
			mDb = getWritableDatabase();

			mDb.delete("ot_price_city_applicable", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		}
		finally
		{

			Log.i("DBManager", "deleteAllRowOfPriceCityApplicable :: Stop");
		}
	}

	public void deleteAllRowOfColorMaster() throws Exception
	{
		Log.i("DBManager", "deleteAllRowOfColorMaster :: Start");

		SQLiteDatabase mDb = null;

		try
		{
			mDb = getWritableDatabase();

			mDb.delete("ot_item_color_master", null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		}
		finally
		{

			Log.i("DBManager", "deleteAllRowOfColorMaster :: Stop");
		}
	}

	/**
	 * Only rows whose py_id matches are removed, not the whole table. An id with no matching row
	 * deletes nothing and does not throw.
	 */
	public void deleteAllRowOfPaymentCollection(String py_id) throws Exception {
		Log.i("DBManager", "delete RowOfPaymentcollection :: Start");

		SQLiteDatabase mDb = null;

		try {

			mDb = getWritableDatabase();

			mDb.delete("pay_table", "py_id=?", new String[] { py_id });

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		} finally {

			Log.i("DBManager", "delete RowOfPaymentcollection :: Stop");
		}
	}

	/**
	 * Only rows whose image_id matches are removed, not the whole table.
	 */
	public void deleteAllRowOfChequeImage(String image_id) throws Exception {
		Log.i("DBManager", "delete deleteRowOfChequeImage :: Start");

		SQLiteDatabase mDb = null;

		try {

			mDb = getWritableDatabase();
			mDb.delete("img_cheque_table", "image_id=?", new String[] { image_id });

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		} finally {

			Log.i("DBManager", "delete deleteRowOfChequeImage :: Stop");
		}
	}

	public void deleteRowOfItemColor(List<String> item_list) throws Exception {
		Log.i("DBManager", "deleteRowOfItemColor :: Start");

		SQLiteDatabase mDb = null;

		try {
			mDb = getWritableDatabase();
			List<String> dumpId = new ArrayList<String>(2);
			// skips only consecutive repeats of the same id
			String requiredItemId = "0";
			// For the list [A, A, B, A] this issues deletes for A, B, A. The second delete of A
			// matches nothing, so the end state matches a full dedupe at the cost of one extra
			// statement. If the list starts with "0", that id and any "0" right after it are
			// skipped, so rows with item_id "0" stay. A null element throws at equals and is
			// rethrown after logging.
			for (int i = 0; i < item_list.size(); i++) {
				String itemId = item_list.get(i);
				if (!itemId.equals(requiredItemId)) {
					dumpId.add(itemId);
					requiredItemId = itemId;
				}
			}
			String[] ItemIdArray = dumpId.toArray(new String[dumpId.size()]);
			// Each id is a separate delete with no enclosing transaction, so a failure partway
			// leaves the earlier ids already removed. An empty list deletes nothing.
			for (int i = 0; i < ItemIdArray.length; i++) {
				mDb.delete("ot_item_color", "item_id=?", new String[] { ItemIdArray[i] });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		} finally {

			Log.i("DBManager", "deleteRowOfItemColor :: Stop");
		}
	}

	public void deleteAllRowOfDistributorMaster() throws Exception {
		Log.i("DBManager", "deleteAllRowOfDistributorMaster :: Start");

		SQLiteDatabase mDb = null;

		try {
			mDb = getWritableDatabase();

			mDb.delete("ot_distributor_master", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		} finally {

			Log.i("DBManager", "deleteAllRowOfDistributorMaster :: Stop");
		}
	}

	public void deleteRowOfDistributorCategory(List<String> DistrbId) throws Exception {
		Log.i("DBManager", "deleteRowOfDistributorCategory :: Start");

		SQLiteDatabase mDb = null;

		// A null list throws here, before the try, so the lock-state logging in the catch does not
		// run for it.
		String[] distrib_id = DistrbId.toArray(new String[DistrbId.size()]);
		List<String> mDistrbIdArray = new ArrayList<String>(2);
		try {
			mDb = getWritableDatabase();
			// skips only consecutive repeats of the same id
			String requiredDistributorId = "0";
			// The same consecutive-only rule as in deleteRowOfItemColor applies. A leading "0" id
			// is skipped, and a repeated id that is not adjacent costs one extra delete that
			// matches nothing.
			for (int i = 0; i < DistrbId.size(); i++) {
				String mDistIds = DistrbId.get(i);
				if (!mDistIds.equals(requiredDistributorId)) {
					mDistrbIdArray.add(mDistIds);
					requiredDistributorId = mDistIds;
				}
			}
			String[] mDistributorArray = mDistrbIdArray.toArray(new String[mDistrbIdArray.size()]);
			for (int i = 0; i < mDistributorArray.length; i++) {
				mDb.delete("ot_distributor_category", "distributor_id=?",
						new String[] { mDistributorArray[i] });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		} finally {

			Log.i("DBManager", "deleteRowOfDistributorCategory :: Stop");
		}
	}

	public void deleteRowOfDistributorRetailerCategory(List<DistributorRetailerCategoryBean> RetailerCatList)
			throws Exception {
		Log.i("DBManager", "deleteRowOfDistributorRetailerCategory :: Start");

		SQLiteDatabase mDb = null;

		try {
			mDb = getWritableDatabase();

			List<String> dumpId = new ArrayList<String>(2);
			// Unlike the item and distributor methods, this keeps only the first occurrence of
			// each retailer id anywhere in the list. For example, [R1, R2, R1] deletes R1 and then
			// R2. contains() scans the list, so cost grows with the square of the number of
			// distinct ids. A null bean throws at getRetailerId and is rethrown after logging.
			for (int i = 0; i < RetailerCatList.size(); i++) {
				DistributorRetailerCategoryBean mRetailerObj = RetailerCatList.get(i);
				String RetailerId = mRetailerObj.getRetailerId();
				if (dumpId.size() > 0) {
					if (!dumpId.contains(RetailerId))
						dumpId.add(RetailerId);
				} else {
					dumpId.add(RetailerId);
				}
			}
			String[] mDistributorRtlrArray = dumpId.toArray(new String[dumpId.size()]);
			for (int i = 0; i < mDistributorRtlrArray.length; i++) {
				// Rows are matched on retailer_id alone, so every category row for that retailer
				// goes, whatever distributor or category the bean held.
				mDb.delete("ot_distributor_retailer_category_wise", "retailer_id=?",
						new String[] { mDistributorRtlrArray[i] });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		} finally {

			Log.i("DBManager", "deleteRowOfDistributorRetailerCategory :: Stop");
		}
	}

	/**
	 * This clears the whole table, while deleteRowOfDistributorRetailerCategory clears only the
	 * listed retailers.
	 */
	public void deleteAllRowOfDistributorRetailerCategory() throws Exception {
		Log.i("DBManager", "deleteAllRowOfDistributorRetailerCategory :: Start");

		SQLiteDatabase mDb = null;

		try {
			mDb = getWritableDatabase();

			mDb.delete("ot_distributor_retailer_category_wise", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		} finally {

			Log.i("DBManager", "deleteAllRowOfDistributorRetailerCategory :: Stop");
		}

	}

	/**
	 * This clears every row of the temp order table, of every item and type.
	 */
	public void deleteAllRowOfCurrentOrderTemp() throws Exception {
		Log.i("DBManager", "deleteAllRowOfCurrentOrderTemp :: Start");

		SQLiteDatabase mDb = null;

		try {
			mDb = getWritableDatabase();

			mDb.delete("ot_current_order_transaction_temp", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		} finally {

			Log.i("DBManager", "deleteAllRowOfCurrentOrderTemp :: Stop");
		}
	}

	public void deleteSchemeOfParticularItemByItemId(String item_id) throws Exception {
		Log.i("DBManager", "deleteSchemeOfParticularItemByItemId :: Start");

		SQLiteDatabase mDb = null;

		try {
			mDb = getWritableDatabase();

			// Only rows of type 2 for this item are removed. The type is fixed in the SQL text and
			// only the item id is bound. deleteCurrentOrderTempByItemId removes rows of every type
			// for the same item.
			mDb.execSQL("delete from ot_current_order_transaction_temp where item_id=? and type="
					+ String.valueOf(2), new Object[] { item_id });

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		} finally {

			Log.i("DBManager", "deleteSchemeOfParticularItemByItemId :: Stop");
		}
	}

	/**
	 * All rows for this item go regardless of type, including the type 2 rows that
	 * deleteSchemeOfParticularItemByItemId targets.
	 */
	public void deleteCurrentOrderTempByItemId(String item_id) throws Exception {
		Log.i("DBManager", "deleteCurrentOrderTempByItemId :: Start");

		SQLiteDatabase mDb = null;

		try {
			mDb = getWritableDatabase();

			mDb.delete("ot_current_order_transaction_temp", "item_id=?", new String[] { item_id });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		} finally {

			Log.i("DBManager", "deleteCurrentOrderTempByItemId :: Stop");
		}
	}

	/**
	 * This touches only ot_order_temp. The matching detail rows in ot_order_details_temp stay
	 * until deleteOrderDetailsTempByOrderId is called.
	 */
	public void deleteOrderTempByOrderId(String order_id) throws Exception {
		Log.i("DBManager", "deleteOrderTempByOrderId :: Start");

		SQLiteDatabase mDb = null;

		try {
			mDb = getWritableDatabase();

			mDb.delete("ot_order_temp", "order_id=?", new String[] { order_id });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		} finally {

			Log.i("DBManager", "deleteOrderTempByOrderId :: Stop");
		}
	}

	public void deleteOrderDetailsTempByOrderId(String order_id) throws Exception {
		Log.i("DBManager", "deleteOrderDetailsTempByOrderId :: Start");

		SQLiteDatabase mDb = null;

		try {
			mDb = getWritableDatabase();

			// The passed order id is matched against details_order_id, not against an order_id
			// column.
			mDb.delete("ot_order_details_temp", "details_order_id=?",
					new String[] { order_id });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		} finally {

			Log.i("DBManager", "deleteOrderDetailsTempByOrderId :: Stop");
		}
	}

	/**
	 * Only the row with this attendance_id is removed. An unknown id deletes nothing.
	 */
	public void deleteAttendanceByAttendanceId(String id) throws Exception {
		Log.i("DBManager", "deleteAttendanceByAttendanceId :: Start");

		SQLiteDatabase mDb = null;

		try {
			mDb = getWritableDatabase();

			mDb.delete("attendance", "attendance_id=?", new String[] { id });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);

			if (mDb != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + mDb.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;

		} finally {

			Log.i("DBManager", "deleteAttendanceByAttendanceId :: Stop");
		}
	}

}
