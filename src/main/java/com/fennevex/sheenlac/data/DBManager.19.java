package com.fennevex.sheenlac.data;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.sheenlac.dao.DistributorOrderDetailsBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads pending and stored orders out of SQLite into item beans that carry their colour lines and
 * scheme data.
 */
public class DBManager extends SQLiteOpenHelper {

  /**
   * Builds one bean per item from the pending order rows of one distributor. Each bean holds the
   * item's header fields, its colour lines and the scheme and discount data from its first
   * non-colour row. Returns an empty list when the distributor has no rows.
   */
  public List<OrderOfParticularCategoryBean> getOrderListByDistributorId(String ditributorId) {
    Log.i("DBManager", "getOrderListByDistributorId :: Start");
    Cursor cItem = null,cItemWiseColor = null;
    SQLiteDatabase sqLiteDatabase = null;
    List<OrderOfParticularCategoryBean> listOrderCBean = new ArrayList<OrderOfParticularCategoryBean>();
    try {
      sqLiteDatabase = this.getReadableDatabase();
      OrderOfParticularCategoryBean orderOfParticularCategoryBean;
      List<OrderOfParticularCategoryBean.Color> listColor = new ArrayList<OrderOfParticularCategoryBean.Color>();
      String itemId = "0";
      cItem = sqLiteDatabase.rawQuery("select * from ot_current_order_transaction_temp where distributor_id=?", new String[]{ditributorId});
      OrderOfParticularCategoryBean.Color color;
      // one bean per run of consecutive rows with the same item_id
      while (cItem.moveToNext()) {
        // The outer query has no ORDER BY, so rows of one item form a single run only when they
        // come back next to each other. A split run yields a second bean for the same item.
        if (!itemId.equals(cItem.getString(cItem.getColumnIndex("item_id")))) {
          orderOfParticularCategoryBean = new OrderOfParticularCategoryBean();
          // Each bean gets its own colour list; reusing the previous list would attach earlier
          // items' colours to this bean.
          listColor = new ArrayList<OrderOfParticularCategoryBean.Color>();
          // Header fields such as quantity and price come from the first row of the run only.
          orderOfParticularCategoryBean.setCategoryId(cItem.getString(cItem.getColumnIndex("category_id")));
          orderOfParticularCategoryBean.setItemId(cItem.getString(cItem.getColumnIndex("item_id")));
          orderOfParticularCategoryBean.setItemName(cItem.getString(cItem.getColumnIndex("item_name")));
          orderOfParticularCategoryBean.setItemCode(cItem.getString(cItem.getColumnIndex("item_code")));
          orderOfParticularCategoryBean.setItemQuantity(cItem.getString(cItem.getColumnIndex("total_quantity")));
          orderOfParticularCategoryBean.setItemPrice(cItem.getString(cItem.getColumnIndex("price")));
          orderOfParticularCategoryBean.setItemTotalPrice(cItem.getString(cItem.getColumnIndex("total_price")));
          orderOfParticularCategoryBean.setItemColorType(cItem.getInt(cItem.getColumnIndex("color_type")));
          orderOfParticularCategoryBean.setItemType(cItem.getInt(cItem.getColumnIndex("type")));
          orderOfParticularCategoryBean.setDistributorId(cItem.getString(cItem.getColumnIndex("distributor_id")));

          itemId = cItem.getString(cItem.getColumnIndex("item_id"));
          cItemWiseColor = sqLiteDatabase.rawQuery("select * from ot_current_order_transaction_temp where item_id=? order by type", new String[]{itemId});
          // type 1 rows hold colour quantities; the first other row holds scheme and discount data
          while (cItemWiseColor.moveToNext()) {
            // Ordering by type puts every type 1 row ahead of rows with a larger type, so the
            // break below is reached only after all colours are collected. A scheme row whose type
            // sorts below 1 would end the loop before any colour is read. The comparison is on
            // text, so the column must read exactly "1".
            if (cItemWiseColor.getString(cItemWiseColor.getColumnIndex("type")).equals(String.valueOf(1))) {
              color = new OrderOfParticularCategoryBean.Color();
              color.setColorId(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("color_id")));
              color.setColorCode(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("color_code")));
              color.setColorQuantity(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("color_quantity")));
              color.setColorWiseTotalPrice(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("color_wise_total_price")));
              listColor.add(color);
            } else {
              orderOfParticularCategoryBean.setUserSchemeDesc(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("user_scheme_desc")));
              orderOfParticularCategoryBean.setFreeItemId(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("free_item_id")));
              // The free item name and code are read from item_name and item_code of the scheme
              // row itself, the same columns that give the bean its own item name on the first
              // row.
              orderOfParticularCategoryBean.setFreeItemName(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("item_name")));
              orderOfParticularCategoryBean.setFreeItemCode(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("item_code")));
              orderOfParticularCategoryBean.setFreeItemTotalQuantity(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("total_free_quantity")));
              orderOfParticularCategoryBean.setDiscountId(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("discount_id")));
              orderOfParticularCategoryBean.setDiscountAmount(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("discount_amount")));
              orderOfParticularCategoryBean.setDiscountDesc(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("discount_desc")));
              orderOfParticularCategoryBean.setDiscountPercentage(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("discount_percentage")));
              orderOfParticularCategoryBean.setDiscountType(cItemWiseColor.getInt(cItemWiseColor.getColumnIndex("discount_type")));
              orderOfParticularCategoryBean.setTotalDiscountAmount(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("total_discount_amount")));
              orderOfParticularCategoryBean.setDiscountExNonExType(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("exclusive_non_exclusive_type")));
              break;
            }
          }
          orderOfParticularCategoryBean.setColor(listColor);
          listOrderCBean.add(orderOfParticularCategoryBean);
        }
      }
    } catch (Exception e) {
      // Any failure is logged and the beans built so far are returned, so a caller may get a
      // partial list instead of an exception.
      e.printStackTrace();
      Log.printStackTrack(e);
	      if(sqLiteDatabase!=null)
	        {
	        	Log.i("DBManager", "isDbLockedByCurrentThread()::"+ sqLiteDatabase.isDbLockedByCurrentThread()); 
	        	Log.i("DBManager", "isDbLockedByCurrentThread()::"+ sqLiteDatabase.isDbLockedByCurrentThread());
	        	Log.i("DBManager", "Thread Id ::"+Process.myTid());
	        } 
    } finally {
      // Only cursors are closed here; the database itself stays open for later calls on this
      // helper.
      if (cItem != null && !cItem.isClosed())
        cItem.close();
      if (cItemWiseColor != null && !cItemWiseColor.isClosed())
        cItemWiseColor.close();
      Log.i("DBManager", "getOrderListByDistributorId :: Stop");
    }
    return listOrderCBean;
  }

  /**
   * Builds one bean per item for a stored order, joining ot_item for names and codes and
   * ot_item_color_master for colour codes. Colour lines carry both ordered and accepted quantities
   * and totals.
   */
  public List<DistributorOrderDetailsBean> getOrderListByOrderId(String orderId) {
    Log.i("DBManager", "getOrderListByOrderId(String) :: Start");
    Cursor cItem = null, cItemWiseColor = null;
    SQLiteDatabase sqLiteDatabase = null;
    List<DistributorOrderDetailsBean> listOrderCBean = new ArrayList<DistributorOrderDetailsBean>();
    try {
      sqLiteDatabase = this.getReadableDatabase();
      DistributorOrderDetailsBean orderOfParticularCategoryBean;
      List<DistributorOrderDetailsBean.Color> listColor = new ArrayList<DistributorOrderDetailsBean.Color>();
      String itemId = "0";
      // Left joins keep order lines whose item is missing from ot_item; name and code are then
      // null for that bean.
      cItem =  sqLiteDatabase.rawQuery("select od.*, itm.name ,itm.code from ot_order_details_history as od left join ot_item as itm on od.item_id = itm.item_id where od.details_server_order_id = ?", new String[]{orderId});
      DatabaseUtils.dumpCursorToString(cItem);
      DistributorOrderDetailsBean.Color color;
      // one bean per run of consecutive rows with the same item_id
      while (cItem.moveToNext()) {
        if (!itemId.equals(cItem.getString(cItem.getColumnIndex("item_id")))) {
          orderOfParticularCategoryBean = new DistributorOrderDetailsBean();
          listColor = new ArrayList<DistributorOrderDetailsBean.Color>();
          orderOfParticularCategoryBean.setItemId(cItem.getString(cItem.getColumnIndex("item_id")));
          orderOfParticularCategoryBean.setItemName(cItem.getString(cItem.getColumnIndex("name")));
          orderOfParticularCategoryBean.setItemCode(cItem.getString(cItem.getColumnIndex("code")));
          orderOfParticularCategoryBean.setItemPrice(cItem.getString(cItem.getColumnIndex("price")));
          orderOfParticularCategoryBean.setItemColorType(cItem.getInt(cItem.getColumnIndex("color_type")));
          orderOfParticularCategoryBean.setItemType(cItem.getInt(cItem.getColumnIndex("type")));
          orderOfParticularCategoryBean.setStatus(cItem.getString(cItem.getColumnIndex("status")));
          itemId = cItem.getString(cItem.getColumnIndex("item_id"));
          // Only fixed text is joined into the SQL; the item and order ids are bound as arguments.
          // Filtering on the order id as well keeps colour rows of the same item from other orders
          // out of this bean. The same type ordering rule as the temporary table applies to the
          // break below.
          cItemWiseColor =  sqLiteDatabase.rawQuery("select od.*, itm.name ,itm.code ,itcm.color_code from ot_order_details_history as od left join ot_item as itm on od.item_id = itm.item_id left join ot_item_color_master as itcm on od.color_id = itcm.color_id where od.item_id=?"+" and od."+"details_server_order_id"+" = ?"+" order by od."+"type", new String[]{itemId, orderId});
          DatabaseUtils.dumpCursorToString(cItemWiseColor);
          // type 1 rows hold colour quantities; the first other row holds scheme and discount data
          while (cItemWiseColor.moveToNext()) {
            if (cItemWiseColor.getString(cItemWiseColor.getColumnIndex("type")).equals(String.valueOf(1))) {
              color = new DistributorOrderDetailsBean.Color();
              color.setColorId(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("color_id")));
              color.setColorCode(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("color_code")));
              color.setColorQuantity(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("quantity")));
              color.setColorQuantityAccepted(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("acceptedQty")));
              color.setColorWiseTotalPrice(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("total")));
              color.setColorWiseTotalPriceAccepted(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("acceptedTotal")));
              color.setServerOrderDetailsId(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("order_server_details_id")));
              listColor.add(color);
            } else {
              orderOfParticularCategoryBean.setUserSchemeDesc(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("user_scheme_desc")));
              orderOfParticularCategoryBean.setFreeItemId(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("free_item_id")));
              // The ot_item lookup runs only for a non-empty free_item_id. When no ot_item row
              // matches, the free item name and code stay unset on the bean.
              if (!orderOfParticularCategoryBean.getFreeItemId().equals("")) {
                // Only the first matching ot_item row is used.
                Cursor cFreeItem = sqLiteDatabase.rawQuery("select name,code from ot_item where item_id=?", new String[]{orderOfParticularCategoryBean.getFreeItemId()});
                if (cFreeItem.moveToNext()) {
                  orderOfParticularCategoryBean.setFreeItemName(cFreeItem.getString(cFreeItem.getColumnIndex("name")));
                  orderOfParticularCategoryBean.setFreeItemCode(cFreeItem.getString(cFreeItem.getColumnIndex("code")));
                }
                if (cFreeItem != null && !cFreeItem.isClosed())
                  cFreeItem.close();
              }
              orderOfParticularCategoryBean.setFreeItemTotalQuantity(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("total_free_quantity")));
              orderOfParticularCategoryBean.setDiscountId(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("discount_id")));
              orderOfParticularCategoryBean.setDiscountAmount(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("discount_amount")));
              // The total discount amount comes from acceptedTotal of the scheme row, not from a
              // total_discount_amount column.
              orderOfParticularCategoryBean.setTotalDiscountAmount(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("acceptedTotal")));
              orderOfParticularCategoryBean.setDiscountDesc(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("discount_desc")));
              orderOfParticularCategoryBean.setDiscountPercentage(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("discount_percentage")));
              orderOfParticularCategoryBean.setDiscountType(cItemWiseColor.getInt(cItemWiseColor.getColumnIndex("discount_type")));
              orderOfParticularCategoryBean.setServerOrderDetailsId(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("order_server_details_id")));
              // A status of "1" on the scheme row is reported as discount status "4"; every other
              // status is copied unchanged.
              if(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("status")).equals("1"))
                orderOfParticularCategoryBean.setDiscountStatus("4");
              else
                orderOfParticularCategoryBean.setDiscountStatus(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("status")));
              break;
            }
          }
          orderOfParticularCategoryBean.setColor(listColor);
          listOrderCBean.add(orderOfParticularCategoryBean);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if(sqLiteDatabase!=null)
      {
        Log.i("DBManager", "isDbLockedByCurrentThread()::"+ sqLiteDatabase.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::"+ sqLiteDatabase.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::"+Process.myTid());
      }
    } finally {
      if (cItem != null && !cItem.isClosed())
        cItem.close();
      if (cItemWiseColor != null && !cItemWiseColor.isClosed())
        cItemWiseColor.close();
      Log.i("DBManager", "getOrderListByOrderId(String) :: Stop");
    }
    return listOrderCBean;
  }

  /**
   * Same grouping as the distributor query, but over every row in the pending order table.
   */
  public List<OrderOfParticularCategoryBean> getOrderListOfAllCategory() {
    Log.i("DBManager", "getOrderListOfAllCategory :: Start");
    Cursor cItem = null, cItemWiseColor = null;
    SQLiteDatabase sqLiteDatabase = null;
    List<OrderOfParticularCategoryBean> listOrderCBean = new ArrayList<OrderOfParticularCategoryBean>();
    try {
      sqLiteDatabase = this.getReadableDatabase();
      OrderOfParticularCategoryBean orderOfParticularCategoryBean;
      List<OrderOfParticularCategoryBean.Color> listColor = new ArrayList<OrderOfParticularCategoryBean.Color>();
      String itemId = "0";
      // There is no distributor filter, so consecutive rows of one item belonging to different
      // distributors fold into a single bean. The distributor id is never set on these beans.
      cItem = sqLiteDatabase.rawQuery("select * from ot_current_order_transaction_temp" ,null);
      OrderOfParticularCategoryBean.Color color;
      // one bean per run of consecutive rows with the same item_id
      while (cItem.moveToNext()) {
        if (!itemId.equals(cItem.getString(cItem.getColumnIndex("item_id")))) {
          orderOfParticularCategoryBean = new OrderOfParticularCategoryBean();
          listColor = new ArrayList<OrderOfParticularCategoryBean.Color>();
          orderOfParticularCategoryBean.setCategoryId(cItem.getString(cItem.getColumnIndex("category_id")));
          orderOfParticularCategoryBean.setItemId(cItem.getString(cItem.getColumnIndex("item_id")));
          orderOfParticularCategoryBean.setItemName(cItem.getString(cItem.getColumnIndex("item_name")));
          orderOfParticularCategoryBean.setItemCode(cItem.getString(cItem.getColumnIndex("item_code")));
          orderOfParticularCategoryBean.setItemQuantity(cItem.getString(cItem.getColumnIndex("total_quantity")));
          orderOfParticularCategoryBean.setItemPrice(cItem.getString(cItem.getColumnIndex("price")));
          orderOfParticularCategoryBean.setItemTotalPrice(cItem.getString(cItem.getColumnIndex("total_price")));
          orderOfParticularCategoryBean.setItemColorType(cItem.getInt(cItem.getColumnIndex("color_type")));
          orderOfParticularCategoryBean.setItemType(cItem.getInt(cItem.getColumnIndex("type")));
          itemId = cItem.getString(cItem.getColumnIndex("item_id"));
          cItemWiseColor = sqLiteDatabase.rawQuery("select * from ot_current_order_transaction_temp where item_id=? order by type", new String[]{itemId});
          // type 1 rows hold colour quantities; the first other row holds scheme and discount data
          while (cItemWiseColor.moveToNext()) {
            if (cItemWiseColor.getString(cItemWiseColor.getColumnIndex("type")).equals(String.valueOf(1))) {
              color = new OrderOfParticularCategoryBean.Color();
              color.setColorId(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("color_id")));
              color.setColorCode(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("color_code")));
              color.setColorQuantity(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("color_quantity")));
              color.setColorWiseTotalPrice(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("color_wise_total_price")));
              listColor.add(color);
            } else {
              orderOfParticularCategoryBean.setUserSchemeDesc(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("user_scheme_desc")));
              orderOfParticularCategoryBean.setFreeItemId(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("free_item_id")));
              orderOfParticularCategoryBean.setFreeItemName(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("item_name")));
              orderOfParticularCategoryBean.setFreeItemCode(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("item_code")));
              orderOfParticularCategoryBean.setFreeItemTotalQuantity(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("total_free_quantity")));
              orderOfParticularCategoryBean.setDiscountId(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("discount_id")));
              orderOfParticularCategoryBean.setDiscountAmount(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("discount_amount")));
              orderOfParticularCategoryBean.setDiscountDesc(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("discount_desc")));
              orderOfParticularCategoryBean.setDiscountPercentage(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("discount_percentage")));
              orderOfParticularCategoryBean.setDiscountType(cItemWiseColor.getInt(cItemWiseColor.getColumnIndex("discount_type")));
              orderOfParticularCategoryBean.setTotalDiscountAmount(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("total_discount_amount")));
              orderOfParticularCategoryBean.setDiscountExNonExType(cItemWiseColor.getString(cItemWiseColor.getColumnIndex("exclusive_non_exclusive_type")));
              break;
            }
          }
          orderOfParticularCategoryBean.setColor(listColor);
          listOrderCBean.add(orderOfParticularCategoryBean);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if(sqLiteDatabase!=null)
      {
        Log.i("DBManager", "isDbLockedByCurrentThread()::"+ sqLiteDatabase.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::"+ sqLiteDatabase.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::"+Process.myTid());
      }
    } finally {
      if (cItem != null && !cItem.isClosed())
        cItem.close();
      if (cItemWiseColor != null && !cItemWiseColor.isClosed())
        cItemWiseColor.close();
      Log.i("DBManager", "getOrderListOfAllCategory :: Stop");
    }
    return listOrderCBean;
  }
}
