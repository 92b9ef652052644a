package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import com.fennevex.sheenlac.dao.CurrentOrderTempBean;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.DistributorCategoryBean;
import com.fennevex.sheenlac.dao.DistributorMasterBean;
import com.fennevex.sheenlac.dao.DistributorMasterCategoryBean;
import com.fennevex.sheenlac.dao.DistributorRetailerCategoryBean;
import com.fennevex.sheenlac.dao.OrderOfParticularCategoryBean;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state for taking an order. The fields hold the current category, item and distributor
 * choices, and the methods below write rows to the current-order temp table from them.
 */
public class TakeOrder extends Activity
{
	boolean checkForAllCategory;
	String defaultDistributorId;
	int positionOfdefaultDistributorId;
	int priceType;
	String retailerId;
	String selectedDistributorId;
	String selectedTotalPrice;
	Spinner spinnerChangeDistributor;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;
	List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;
	List<DistributorMasterBean> mDistributorMasterList = null;
	List<DiscountDAO> mDiscountDAOItemWiseList = null;
	List<DistributorCategoryBean> mDistributorCategory = null;
	
	String selectedDistributorIdForAllCategory = "";
	String selectedCategoryId =  "";
	String selecteditemId = null;
	boolean firstTimeSpinner = true;
	DBManager db = null;
	/**
	 * Builds one scheme row from mDiscountDAOItemWiseList.get(positionSchemeList) and saves it.
	 * With status "new" the category and item come from the current selection; with "existing"
	 * they come from the arguments. Any other status leaves category, item and distributor unset
	 * on the bean. The scheme must have at least one free-item detail, since only the first one is
	 * read.
	 */
	public void insertSchemesForSelectedItemInDB(int positionSchemeList,String status,String itemId,String categoryId)
	{
		List<CurrentOrderTempBean> list=new ArrayList<CurrentOrderTempBean>();
		CurrentOrderTempBean mCurrentOrderTempBean=new CurrentOrderTempBean();
		if(status=="new")
		{
			mCurrentOrderTempBean.setCategoryId(selectedCategoryId);
			mCurrentOrderTempBean.setItemId(selecteditemId);
		}
		else if(status=="existing")
		{	
			mCurrentOrderTempBean.setCategoryId(categoryId);
			mCurrentOrderTempBean.setItemId(itemId);	
		}
		// Only element 0 of the free-item details is used; an empty detail list throws here.
		mCurrentOrderTempBean.setItemName(mDiscountDAOItemWiseList.get(positionSchemeList).getFocDetailObjList().get(0).getFreeItemName());
		mCurrentOrderTempBean.setItemCode(mDiscountDAOItemWiseList.get(positionSchemeList).getFocDetailObjList().get(0).getFreeItemCode());
		mCurrentOrderTempBean.setColorId("");
		mCurrentOrderTempBean.setColorCode("");
		mCurrentOrderTempBean.setColorQuantity("");
		mCurrentOrderTempBean.setColorType("");
		mCurrentOrderTempBean.setColorWiseTotalPrice("");
		mCurrentOrderTempBean.setTotalColorsOfParticularItem("");
		mCurrentOrderTempBean.setTotalQuantity("");
		mCurrentOrderTempBean.setPrice("");
		mCurrentOrderTempBean.setTotalPrice("");
		mCurrentOrderTempBean.setPriceType("");
		// Type 2 marks a scheme row; UpdateSelectedItemInDB writes its item rows with type 1.
		mCurrentOrderTempBean.setType(2);
		mCurrentOrderTempBean.setDiscountDesc(mDiscountDAOItemWiseList.get(positionSchemeList).getDiscountDesc());
		mCurrentOrderTempBean.setUserSchemeDesc(mDiscountDAOItemWiseList.get(positionSchemeList).getUserSchemeDescription());
		// "0" means no category match was found; each branch below either keeps the match or falls
		// back to selectedDistributorIdForAllCategory.
		String distributorId="0";
		if(status=="new")
		{	
			if(checkForAllCategory)
			{
				for(int i=0;i<mDistributorCategory.size();i++)
				{
					if(mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId))
					{
						distributorId=mDistributorCategory.get(i).getDistributorId();
						break;
					}
				}
				if(!distributorId.equals("0"))
				{
					mCurrentOrderTempBean.setDistributorId(distributorId);
				}
				else
				{
					mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
			else
			{
				// When a distributor is chosen, the category lookup result is stored even if it
				// stays "0" because no entry matched.
				if(!selectedDistributorId.equals("0"))
				{
					for(int i=0;i<mDistributorCategory.size();i++)
					{
						if(mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId))
						{
							distributorId=mDistributorCategory.get(i).getDistributorId();
							break;
						}
					}
					mCurrentOrderTempBean.setDistributorId(distributorId);
				}
				else
				{
					mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
		}
		else if(status=="existing")
		{	
			if(checkForAllCategory)
			{
				for(int i=0;i<mDistributorCategory.size();i++)
				{
					if(mDistributorCategory.get(i).getCategoryId().equals(categoryId))
					{
						distributorId=mDistributorCategory.get(i).getDistributorId();
						break;
					}
				}
				if(!distributorId.equals("0"))
				{
					mCurrentOrderTempBean.setDistributorId(distributorId);
				}
				else
				{
					mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
			else
			{
				if(!selectedDistributorId.equals("0"))
				{
					for(int i=0;i<mDistributorCategory.size();i++)
					{
						if(mDistributorCategory.get(i).getCategoryId().equals(categoryId))
						{
							distributorId=mDistributorCategory.get(i).getDistributorId();
							break;
						}
					}
					mCurrentOrderTempBean.setDistributorId(distributorId);
				}
				else
				{
					mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
		}
		mCurrentOrderTempBean.setFreeItemId(mDiscountDAOItemWiseList.get(positionSchemeList).getFocDetailObjList().get(0).getFreeItemId());
		mCurrentOrderTempBean.setDiscountId(mDiscountDAOItemWiseList.get(positionSchemeList).getDiscountId());
		mCurrentOrderTempBean.setDiscountType(mDiscountDAOItemWiseList.get(positionSchemeList).getDiscountType());
		mCurrentOrderTempBean.setDiscountPercentage(mDiscountDAOItemWiseList.get(positionSchemeList).getDiscountPercentage());
		mCurrentOrderTempBean.setFreeQuantity(mDiscountDAOItemWiseList.get(positionSchemeList).getFocDetailObjList().get(0).getFreeQty());
		mCurrentOrderTempBean.setTotalFreeQuantity(mDiscountDAOItemWiseList.get(positionSchemeList).getFocDetailObjList().get(0).getTotalFreeQty());
		mCurrentOrderTempBean.setDiscountExNonExType(mDiscountDAOItemWiseList.get(positionSchemeList).getExclusiveType());
		// Type "1" is a percentage of the selected total. For example, a total of "2500" at "10"
		// percent gives 250.0, stored as both the discount and the total discount. Both strings
		// must parse as doubles or this throws NumberFormatException.
		if(mDiscountDAOItemWiseList.get(positionSchemeList).getDiscountType().equals("1"))
		{
			double discountAmount=(Double.parseDouble(selectedTotalPrice)*Double.parseDouble(mDiscountDAOItemWiseList.get(positionSchemeList).getDiscountPercentage()))/100;
			mCurrentOrderTempBean.setDiscountAmount(String.valueOf(discountAmount));
			mCurrentOrderTempBean.setTotalDiscountAmount(String.valueOf(discountAmount));
		}
		else
		{
			// Other types copy the scheme's own amounts unchanged.
			mCurrentOrderTempBean.setDiscountAmount(mDiscountDAOItemWiseList.get(positionSchemeList).getDiscountAmount());
			mCurrentOrderTempBean.setTotalDiscountAmount(mDiscountDAOItemWiseList.get(positionSchemeList).getTotalDiscountAmount());
		}
		
		list.add(mCurrentOrderTempBean);
		db.insertIntoCurrentOrderTempTable(list,checkForAllCategory);
	}
	/**
	 * Despite its name, position is compared with item ids, not list indexes. If no item id
	 * matches, index 0 is used, so the first item of the category is written.
	 */
	public void UpdateSelectedItemInDB(int position,String categoryId)
	{
		// Runs before the empty check, so the distributor id is refreshed even when there is
		// nothing to save.
		updateDistributorId();
		if(mOrderOfParticularCategory==null || mOrderOfParticularCategory.size()==0)
		{
			return;
		}
		int selectedItemIntPosition=0;
		for(int i=0;i<mOrderOfParticularCategory.size();i++)
		{
			if(mOrderOfParticularCategory.get(i).getItemId().equals(String.valueOf(position)))
			{
				selectedItemIntPosition=i;
				break;
			}
		}
		
		
		List<CurrentOrderTempBean> list=new ArrayList<CurrentOrderTempBean>();
		// Declared outside the color loop, so a value found in an earlier pass carries into later
		// ones. Every pass searches the same category, so the result is the same.
		String distributorId="0";
		// An item with colors gives one row per color, and each row repeats the item totals. An
		// item without colors gives a single row with blank color fields.
		if(mOrderOfParticularCategory.get(selectedItemIntPosition).getColor()!=null)
		{
			for(int j=0;j<mOrderOfParticularCategory.get(selectedItemIntPosition).getColor().size();j++)
			{
				CurrentOrderTempBean mCurrentOrderTempBean=new CurrentOrderTempBean();
				mCurrentOrderTempBean.setCategoryId(categoryId);
				mCurrentOrderTempBean.setItemId(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemId());
				mCurrentOrderTempBean.setItemName(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemName());
				mCurrentOrderTempBean.setItemCode(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemCode());
				mCurrentOrderTempBean.setColorId(mOrderOfParticularCategory.get(selectedItemIntPosition).getColor().get(j).getColorId());
				mCurrentOrderTempBean.setColorCode(mOrderOfParticularCategory.get(selectedItemIntPosition).getColor().get(j).getColorCode());
				mCurrentOrderTempBean.setColorQuantity(mOrderOfParticularCategory.get(selectedItemIntPosition).getColor().get(j).getColorQuantity());
				mCurrentOrderTempBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemColorType()));
				// A blank quantity leaves the color total blank instead of failing to parse.
				if(!mOrderOfParticularCategory.get(selectedItemIntPosition).getColor().get(j).getColorQuantity().equals(""))
				{
					// Price times color quantity. For example, "120.5" times "4" is 482.0. The
					// quantity is parsed with Integer.parseInt, so a value like "4.0" throws
					// NumberFormatException.
					mCurrentOrderTempBean.setColorWiseTotalPrice(String.valueOf(Double.parseDouble(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemPrice().toString())*Integer.parseInt(mOrderOfParticularCategory.get(selectedItemIntPosition).getColor().get(j).getColorQuantity().toString())));
				}
				else
				{
					mCurrentOrderTempBean.setColorWiseTotalPrice("");
				}
				mCurrentOrderTempBean.setTotalColorsOfParticularItem(String.valueOf(mOrderOfParticularCategory.get(selectedItemIntPosition).getColor().size()));
				mCurrentOrderTempBean.setTotalQuantity(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemQuantity());
				mCurrentOrderTempBean.setPrice(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemPrice());
				mCurrentOrderTempBean.setTotalPrice(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemTotalPrice());
				mCurrentOrderTempBean.setPriceType(String.valueOf(priceType));
				mCurrentOrderTempBean.setType(1);
				if(checkForAllCategory)
				{
					for(int i=0;i<mDistributorCategory.size();i++)
					{
						if(mDistributorCategory.get(i).getCategoryId().equals(categoryId))
						{
							distributorId=mDistributorCategory.get(i).getDistributorId();
							break;
						}
					}
					if(!distributorId.equals("0"))
					{
						mCurrentOrderTempBean.setDistributorId(distributorId);
					}
					else
					{
						// When this is null, the bean's distributor id is left unset.
						if(selectedDistributorIdForAllCategory!=null)
						{
							mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);	
						}
					}
				}
				else
				{
					if(!selectedDistributorId.equals("0"))
					{
						for(int i=0;i<mDistributorCategory.size();i++)
						{
							if(mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId))
							{
								distributorId=mDistributorCategory.get(i).getDistributorId();
								break;
							}
						}
						mCurrentOrderTempBean.setDistributorId(distributorId);
					}
					else
					{
						if(selectedDistributorIdForAllCategory!=null)
						{
							mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);	
						}
					}
				}		
				mCurrentOrderTempBean.setDiscountDesc("");
				mCurrentOrderTempBean.setFreeItemId("");
				mCurrentOrderTempBean.setDiscountId("");
				mCurrentOrderTempBean.setUserSchemeDesc("");
				mCurrentOrderTempBean.setDiscountType("");
				mCurrentOrderTempBean.setDiscountAmount("");
				mCurrentOrderTempBean.setDiscountPercentage("");
				mCurrentOrderTempBean.setFreeQuantity("");
				mCurrentOrderTempBean.setTotalFreeQuantity("");
				list.add(mCurrentOrderTempBean);
			}
		}
		else
		{
			CurrentOrderTempBean mCurrentOrderTempBean=new CurrentOrderTempBean();
			mCurrentOrderTempBean.setCategoryId(categoryId);
			mCurrentOrderTempBean.setItemId(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemId());
			mCurrentOrderTempBean.setItemName(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemName());
			mCurrentOrderTempBean.setItemCode(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemCode());
			mCurrentOrderTempBean.setColorId("");
			mCurrentOrderTempBean.setColorCode("");
			mCurrentOrderTempBean.setColorQuantity("");
			mCurrentOrderTempBean.setColorType(String.valueOf(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemColorType()));
			mCurrentOrderTempBean.setColorWiseTotalPrice("");
			mCurrentOrderTempBean.setTotalColorsOfParticularItem("");
			mCurrentOrderTempBean.setTotalQuantity(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemQuantity());
			mCurrentOrderTempBean.setPrice(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemPrice());
			mCurrentOrderTempBean.setTotalPrice(mOrderOfParticularCategory.get(selectedItemIntPosition).getItemTotalPrice());
			mCurrentOrderTempBean.setPriceType(String.valueOf(priceType));
			mCurrentOrderTempBean.setType(1);
			if(checkForAllCategory)
			{
				for(int i=0;i<mDistributorCategory.size();i++)
				{
					if(mDistributorCategory.get(i).getCategoryId().equals(categoryId))
					{
						distributorId=mDistributorCategory.get(i).getDistributorId();
						break;
					}
				}
				if(!distributorId.equals("0"))
				{
					mCurrentOrderTempBean.setDistributorId(distributorId);
				}
				else
				{
					mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
			else
			{
				if(!selectedDistributorId.equals("0"))
				{
					for(int i=0;i<mDistributorCategory.size();i++)
					{
						if(mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId))
						{
							distributorId=mDistributorCategory.get(i).getDistributorId();
							break;
						}
					}
					mCurrentOrderTempBean.setDistributorId(distributorId);
				}
				else
				{
					mCurrentOrderTempBean.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
			mCurrentOrderTempBean.setDiscountDesc("");
			mCurrentOrderTempBean.setFreeItemId("");
			mCurrentOrderTempBean.setDiscountId("");
			mCurrentOrderTempBean.setUserSchemeDesc("");
			mCurrentOrderTempBean.setDiscountType("");
			mCurrentOrderTempBean.setDiscountAmount("");
			mCurrentOrderTempBean.setDiscountPercentage("");
			mCurrentOrderTempBean.setFreeQuantity("");
			mCurrentOrderTempBean.setTotalFreeQuantity("");
			list.add(mCurrentOrderTempBean);
		}
		db.insertIntoCurrentOrderTempTable(list,checkForAllCategory);
	}
	/**
	 * Rebuilds the distributor spinner for the current category and selects the default
	 * distributor. All errors are logged and swallowed, so the spinner may be left partly set up.
	 */
	public void fillSpinner()
	{
		try
		{
			// Reset on every refill, before the adapter and selection change below.
			firstTimeSpinner=true;
			// With no distributors at all, the user only sees a dialog, and the spinner keeps
			// whatever adapter it had.
			if(mDistributorMasterCategoryList==null || mDistributorMasterCategoryList.size()==0)
			{
				AlertDialog.Builder alert=new AlertDialog.Builder(this);
				alert.setTitle("Please contact administrator");
				alert.setMessage("No distributor found");
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() 
				{
					
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
					try {
						dialog.dismiss();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					}
				});
				alert.show();
				return;
			}
			mDistributorMasterCategoryListOfParticularCategory=new ArrayList<DistributorMasterCategoryBean>();
			DistributorMasterCategoryBean mDistributorMasterCategory2=new DistributorMasterCategoryBean();
			mDistributorMasterCategory2.setDistributorId("0");
			mDistributorMasterCategory2.setDistributorName("Select Distributor");
			mDistributorMasterCategory2.setDistributorAddress("");
			boolean checkForDefaultDistributorEntry=true;
			// Makes sure a retailer and category entry exists in the default list, with
			// distributor "0" when none was stored.
			if(mDefaultDistributorCategoryList!=null && mDefaultDistributorCategoryList.size()!=0)
			{
				
				for(int i=0;i<mDefaultDistributorCategoryList.size();i++)
				{
					if(mDefaultDistributorCategoryList.get(i).getRetailerId().equals(retailerId) && mDefaultDistributorCategoryList.get(i).getCategoryId().equals(selectedCategoryId))
					{
						checkForDefaultDistributorEntry=false;
					}
				}
			}
			else
			{
				DistributorRetailerCategoryBean mDistributorRetailerCategory=new DistributorRetailerCategoryBean();
				mDistributorRetailerCategory.setRetailerId(retailerId);
				mDistributorRetailerCategory.setCategoryId(selectedCategoryId);
				mDistributorRetailerCategory.setDistributorId("0");
				// This adds to the existing list object and does not create a new one.
				mDefaultDistributorCategoryList.add(mDistributorRetailerCategory);
			}
			if(checkForDefaultDistributorEntry)
			{
				DistributorRetailerCategoryBean mDistributorRetailerCategory=new DistributorRetailerCategoryBean();
				mDistributorRetailerCategory.setRetailerId(retailerId);
				mDistributorRetailerCategory.setCategoryId(selectedCategoryId);
				mDistributorRetailerCategory.setDistributorId("0");
				mDefaultDistributorCategoryList.add(mDistributorRetailerCategory);
			}
			// In all-category mode every master distributor is listed. Otherwise only distributors
			// tied to the selected category are listed, and none when the category is blank.
			if(checkForAllCategory)
			{
				if(mDistributorMasterList!=null && mDistributorMasterList.size()!=0)
				{
					for(int i=0;i<mDistributorMasterList.size();i++)
					{
						DistributorMasterCategoryBean mDistributorMasterCategory=new DistributorMasterCategoryBean();
						mDistributorMasterCategory.setDistributorId(mDistributorMasterList.get(i).getDistributorId());
						mDistributorMasterCategory.setDistributorName(mDistributorMasterList.get(i).getName());
						mDistributorMasterCategory.setDistributorAddress(mDistributorMasterList.get(i).getAddress());
						mDistributorMasterCategoryListOfParticularCategory.add(mDistributorMasterCategory);
					}
				}
			}
			else
			{
				for(int i=0;i<mDistributorMasterCategoryList.size();i++)
				{
					if(!selectedCategoryId.equals("") && mDistributorMasterCategoryList.get(i).getCategoryId()!=null && mDistributorMasterCategoryList.get(i).getCategoryId().equals(selectedCategoryId))
					{
						DistributorMasterCategoryBean mDistributorMasterCategory=new DistributorMasterCategoryBean();
						mDistributorMasterCategory.setDistributorId(mDistributorMasterCategoryList.get(i).getDistributorId());
						mDistributorMasterCategory.setDistributorName(mDistributorMasterCategoryList.get(i).getDistributorName());
						mDistributorMasterCategory.setDistributorAddress(mDistributorMasterCategoryList.get(i).getDistributorAddress());
						mDistributorMasterCategoryListOfParticularCategory.add(mDistributorMasterCategory);
					}
				}
			}
			// The full category list is added after the entries built above. The position searches
			// below stop at the first match, so they find an entry from the earlier part first.
			for(int i=0;i<mDistributorMasterCategoryList.size();i++)
			{
				mDistributorMasterCategoryListOfParticularCategory.add(mDistributorMasterCategoryList.get(i));
			}
			
			
			DistributorAdapter mDistributorAdapter=new DistributorAdapter(TakeOrder.this,android.R.layout.simple_spinner_item,mDistributorMasterCategoryListOfParticularCategory);
			spinnerChangeDistributor.setAdapter(mDistributorAdapter);
			// In all-category mode the spinner follows selectedDistributorIdForAllCategory. If no
			// entry matches, positionOfdefaultDistributorId keeps its previous value, which starts
			// at 0.
			if(checkForAllCategory)
			{
				selectedDistributorId=selectedDistributorIdForAllCategory;
				for(int i=0;i<mDistributorMasterCategoryListOfParticularCategory.size();i++)
				{
					if(mDistributorMasterCategoryListOfParticularCategory.get(i).getDistributorId().equals(selectedDistributorId))
					{
						positionOfdefaultDistributorId=i;
						break;
					}
				}
				spinnerChangeDistributor.setSelection(positionOfdefaultDistributorId);
			}
			else
			{
				// No break here, so the last entry for the category wins. Entries are matched by
				// category only, not by retailer.
				for(int i=0;i<mDefaultDistributorCategoryList.size();i++)
				{
					if(mDefaultDistributorCategoryList.get(i).getCategoryId().equals(selectedCategoryId))
					{
						defaultDistributorId=mDefaultDistributorCategoryList.get(i).getDistributorId();
						selectedDistributorId=defaultDistributorId;
					}
				}
				// If defaultDistributorId matches no entry, the previous position is kept.
				for(int i=0;i<mDistributorMasterCategoryListOfParticularCategory.size();i++)
				{
					if(mDistributorMasterCategoryListOfParticularCategory.get(i).getDistributorId().equals(defaultDistributorId))
					{
						positionOfdefaultDistributorId=i;
						break;
					}
				}
			}
			spinnerChangeDistributor.setSelection(positionOfdefaultDistributorId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
	
}
