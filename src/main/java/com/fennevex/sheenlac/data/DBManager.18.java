package com.fennevex.sheenlac.data;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.dao.SubCategoryBean;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Query helpers over the item, price and order tables. Each method catches every exception, logs
 * it with the lock state and thread id, and returns whatever it had collected before the failure,
 * so callers can get a partial list as well as an empty one.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * GET LIST of ITEM of the salesman's categories by PRICE TYPE (1 MRP / 2 DP / 3 city wise)
     *
     * @param categoryId category to list, "0" for all categories
     * @param priceType  1 MRP, 2 DP, 3 city wise price
     * @param cityId     city used for the city wise price
     * @return the items found, empty on error
     */
    public List<SubCategoryBean> getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(String categoryId, int priceType, String cityId, String currentDate, String salesmanId, String divisionId) {
        Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Start");
        Log.i("Items", "getItemListByCategoryIdByPriceTypeByCityId");
        List<SubCategoryBean> subCategoryBeanList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getReadableDatabase();
                /* If == 0 - ALL Category
                * else Specific Category
                * */
            if (categoryId.equals("0")) {
                String query = null;
                String[] args = null;
                // Any priceType other than 1, 2 or 3 leaves query and args null, and the row loop
                // then sets no price.
                if (priceType == 1) {
                    // MRP wise
                    query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price_mrp from ot_item i left join ot_price p on i.item_id = p.item_id" +
                            " where p.status='A' and p.division_id=? and i.status='A' and i.division_id=? and ? between p.start_date and p.end_date" +
                            " and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    // Argument order must follow the placeholders: p.division_id, i.division_id,
                    // the date, then the salesman.
                    args = new String[]{divisionId, divisionId, currentDate, salesmanId};
                } else if (priceType == 2) {
                    // dp wise
                    query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price_dp from ot_item i left join ot_price p on i.item_id = p.item_id" +
                            " where p.status='A' and p.division_id=? and i.status='A' and i.division_id=? and ? between p.start_date and p.end_date" +
                            " and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{divisionId, divisionId, currentDate, salesmanId};
                } else if (priceType == 3) {
                    // city wise
                    query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price from ot_item i left join ot_ptr_details p on i.item_id = p.item_id" +
                            " where p.status='A' and i.status='A' and ? between p.start_date and p.end_date and p.city_id=?" +
                            " and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    // Argument order follows the placeholders: the date, the city, then the
                    // salesman.
                    args = new String[]{currentDate, cityId, salesmanId};
                }
                cursor = sqLiteDatabase.rawQuery(query, args);
            } else {
                String query = null;
                String[] args = null;
                if (priceType == 1) {
                    // MRP wise
                    query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price_mrp from ot_item i left join ot_price p on i.item_id = p.item_id" +
                            " where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date" +
                            " and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{categoryId, currentDate, salesmanId};
                } else if (priceType == 2) {
                    // dp wise
                    query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price_dp from ot_item i left join ot_price p on i.item_id = p.item_id" +
                            " where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date" +
                            " and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{categoryId, currentDate, salesmanId};
                } else if (priceType == 3) {
                    // city wise
                    query = "select i.item_id,i.category_id,i.name,i.code,i.itemSize,p.price from ot_item i left join ot_ptr_details p on i.item_id = p.item_id" +
                            " where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date" +
                            " and p.city_id=? and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    // The city id comes after the date here, unlike the all category city wise
                    // query.
                    args = new String[]{categoryId, currentDate, cityId, salesmanId};
                }
                cursor = sqLiteDatabase.rawQuery(query, args);
            }
            Log.d("Items", "test");
            // Each row carries the item fields plus one price column, chosen by the same priceType
            // as the query.
            while (cursor.moveToNext()) {
                SubCategoryBean subCategoryBean = new SubCategoryBean();
                subCategoryBean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                subCategoryBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                subCategoryBean.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                // A null code throws here; the beans added before that row are still returned.
                subCategoryBean.setItemCode(cursor.getString(cursor.getColumnIndex("code")).toUpperCase());
                subCategoryBean.setItemSize(cursor.getString(cursor.getColumnIndex("itemSize")));
                // The column read must be the one the query selected for this priceType, or
                // getColumnIndex will not find it.
                if (priceType == 1) {
                    subCategoryBean.setItemPrice(cursor.getString(cursor.getColumnIndex("price_mrp")));
                } else if (priceType == 2) {
                    subCategoryBean.setItemPrice(cursor.getString(cursor.getColumnIndex("price_dp")));
                } else if (priceType == 3) {
                    subCategoryBean.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                }
                subCategoryBeanList.add(subCategoryBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Stop");
        }
        return subCategoryBeanList;
    }


    /**
     * Same as the salesman item list, but without itemSize, without a division filter, and with
     * price type 3 read from ot_ptr_details for one retailer. currentDate must use the same format
     * as start_date and end_date for the between test to hold.
     */
    public List<SubCategoryBean> getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdByRetailerId(String categoryId, int priceType, String cityId, String currentDate, String salesmanId, String retailerId) {
        Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdByRetailerId :: Start");
        List<SubCategoryBean> subCategoryBeanList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = getReadableDatabase();
                /* If == 0 - ALL Category
                * else Specific Category
                * */
            if (categoryId.equals("0")) {
                String query = null;
                String[] args = null;
                if (priceType == 1) {
                    // MRP wise
                    query = "select i.item_id,i.category_id,i.name,i.code,p.price_mrp from ot_item i left join ot_price p on i.item_id = p.item_id" +
                            " where p.status='A' and i.status='A' and ? between p.start_date and p.end_date" +
                            " and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{currentDate, salesmanId};
                } else if (priceType == 2) {
                    // dp wise
                    query = "select i.item_id,i.category_id,i.name,i.code,p.price_dp from ot_item i left join ot_price p on i.item_id = p.item_id" +
                            " where p.status='A' and i.status='A' and ? between p.start_date and p.end_date" +
                            " and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{currentDate, salesmanId};
                } else if (priceType == 3) {
                    // retailer wise
                    query = "select i.item_id,i.category_id,i.name,i.code,p.price from ot_item i left join ot_ptr_details p on i.item_id = p.item_id" +
                            " where p.status='A' and i.status='A' and ? between p.start_date and p.end_date" +
                            " and p.retailer_id=?" +
                            " and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    // Argument order follows the placeholders: the date, the retailer, then the
                    // salesman.
                    args = new String[]{currentDate, retailerId, salesmanId};
                }
                cursor = sqLiteDatabase.rawQuery(query, args);
            } else {
                String query = null;
                String[] args = null;
                if (priceType == 1) {
                    // MRP wise
                    query = "select i.item_id,i.category_id,i.name,i.code,p.price_mrp from ot_item i left join ot_price p on i.item_id = p.item_id" +
                            " where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date" +
                            " and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{categoryId, currentDate, salesmanId};
                } else if (priceType == 2) {
                    // dp wise
                    query = "select i.item_id,i.category_id,i.name,i.code,p.price_dp from ot_item i left join ot_price p on i.item_id = p.item_id" +
                            " where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date" +
                            " and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{categoryId, currentDate, salesmanId};
                } else if (priceType == 3) {
                    // retailer wise
                    query = "select i.item_id,i.category_id,i.name,i.code,p.price from ot_item i left join ot_ptr_details p on i.item_id = p.item_id" +
                            " where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date and p.retailer_id=?" +
                            " and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    // Argument order follows the placeholders: the category, the date, the
                    // retailer, then the salesman.
                    args = new String[]{categoryId, currentDate, retailerId, salesmanId};
                }
                cursor = sqLiteDatabase.rawQuery(query, args);
            }
            Log.d("Items", "test");
            while (cursor.moveToNext()) {
                SubCategoryBean subCategoryBean = new SubCategoryBean();
                subCategoryBean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                subCategoryBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                subCategoryBean.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                // A null code throws here; the beans added before that row are still returned.
                subCategoryBean.setItemCode(cursor.getString(cursor.getColumnIndex("code")).toUpperCase());
                if (priceType == 1) {
                    subCategoryBean.setItemPrice(cursor.getString(cursor.getColumnIndex("price_mrp")));
                } else if (priceType == 2) {
                    subCategoryBean.setItemPrice(cursor.getString(cursor.getColumnIndex("price_dp")));
                } else if (priceType == 3) {
                    subCategoryBean.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                }
                subCategoryBeanList.add(subCategoryBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdByRetailerId :: Stop");
        }
        return subCategoryBeanList;
    }


    /**
     * Get order list by category id
     *
     * @param categoryId         category of the ordered items
     * @param isPromotioalScheme true to list the items of all categories
     * @return the ordered items with their colors and first scheme, empty on error
     */
    public List<OrderOfParticularCategoryBean> getOrderListByCategoryId(String categoryId, boolean isPromotioalScheme) {
        Log.i("DBManager", "getOrderListByCategoryId :: Start");
        List<OrderOfParticularCategoryBean> orderBeanList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        Cursor cursorColor = null;
        try {
            sqLiteDatabase = getWritableDatabase();
            // Holds the item id of the last bean built. It starts at "0", so the first row always
            // starts a bean unless its item_id is "0".
            String itemId = "0";
            // The promotional scheme list covers every category, so it runs without arguments.
            String query = (isPromotioalScheme) ? "select * from ot_current_order_transaction_temp" : "select * from ot_current_order_transaction_temp where category_id=?";
            String[] args = (isPromotioalScheme) ? null : new String[]{categoryId};
            cursor = sqLiteDatabase.rawQuery(query, args);
            while (cursor.moveToNext()) {
                // Only a change from the previous row's item_id starts a new bean. Rows of one
                // item are merged only when they come next to each other.
                if (!itemId.equals(cursor.getString(cursor.getColumnIndex("item_id")))) {
                    OrderOfParticularCategoryBean orderListBean = new OrderOfParticularCategoryBean();
                    List<OrderOfParticularCategoryBean.Color> colorBeans = new ArrayList<>();
                    orderListBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                    orderListBean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                    orderListBean.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                    orderListBean.setItemCode(cursor.getString(cursor.getColumnIndex("item_code")));
                    // The item level fields come from the first row seen for the item, whatever
                    // its type.
                    orderListBean.setItemQuantity(cursor.getString(cursor.getColumnIndex("total_quantity")));
                    orderListBean.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                    orderListBean.setItemTotalPrice(cursor.getString(cursor.getColumnIndex("total_price")));
                    orderListBean.setItemColorType(cursor.getInt(cursor.getColumnIndex("color_type")));
                    orderListBean.setItemType(cursor.getInt(cursor.getColumnIndex("type")));
                    orderListBean.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                    itemId = cursor.getString(cursor.getColumnIndex("item_id"));
                    // This re-reads every row of the item across all categories. Ordering by type
                    // puts the type 1 color rows before any higher type, so the colors are
                    // collected before the break below.
                    cursorColor = sqLiteDatabase.rawQuery("select * from ot_current_order_transaction_temp where item_id=? order by type", new String[]{itemId});
                    while (cursorColor.moveToNext()) {
                        // GET COLOR LIST
                        if (cursorColor.getString(cursorColor.getColumnIndex("type")).equals(String.valueOf(1))) {
                            OrderOfParticularCategoryBean.Color colorBean = new OrderOfParticularCategoryBean.Color();
                            colorBean.setColorId(cursorColor.getString(cursorColor.getColumnIndex("color_id")));
                            colorBean.setColorCode(cursorColor.getString(cursorColor.getColumnIndex("color_code")));
                            colorBean.setColorQuantity(cursorColor.getString(cursorColor.getColumnIndex("color_quantity")));
                            colorBean.setColorWiseTotalPrice(cursorColor.getString(cursorColor.getColumnIndex("color_wise_total_price")));
                            colorBeans.add(colorBean);
                        } else {
                            // PROMOTIONAL SCHEMES
                            // Get first of promotional schemes
                            orderListBean.setUserSchemeDesc(cursorColor.getString(cursorColor.getColumnIndex("user_scheme_desc")));
                            orderListBean.setFreeItemId(cursorColor.getString(cursorColor.getColumnIndex("free_item_id")));
                            // The free item's name and code are taken from the item_name and
                            // item_code columns of the scheme row.
                            orderListBean.setFreeItemName(cursorColor.getString(cursorColor.getColumnIndex("item_name")));
                            orderListBean.setFreeItemCode(cursorColor.getString(cursorColor.getColumnIndex("item_code")));
                            orderListBean.setFreeItemTotalQuantity(cursorColor.getString(cursorColor.getColumnIndex("total_free_quantity")));
                            orderListBean.setDiscountId(cursorColor.getString(cursorColor.getColumnIndex("discount_id")));
                            orderListBean.setDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("discount_amount")));
                            orderListBean.setDiscountDesc(cursorColor.getString(cursorColor.getColumnIndex("discount_desc")));
                            orderListBean.setDiscountPercentage(cursorColor.getString(cursorColor.getColumnIndex("discount_percentage")));
                            orderListBean.setDiscountType(cursorColor.getInt(cursorColor.getColumnIndex("discount_type")));
                            orderListBean.setTotalDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("total_discount_amount")));
                            orderListBean.setDiscountExNonExType(cursorColor.getString(cursorColor.getColumnIndex("exclusive_non_exclusive_type")));
                            break;
                        }
                    }
                    // An item with no type 1 rows gets an empty color list, not null.
                    orderListBean.setColor(colorBeans);
                    orderBeanList.add(orderListBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (sqLiteDatabase != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + sqLiteDatabase.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // Only the color cursor from the last item is still referenced here.
            if (cursorColor != null && !cursorColor.isClosed()) {
                cursorColor.close();
            }
            Log.i("DBManager", "getOrderListByCategoryId :: Stop");
        }
        return orderBeanList;
    }

}
