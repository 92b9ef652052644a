/*
 * Carries one free item entry: the offer id, the free item's id, name and code, the free quantity
 * and a total free quantity. All are strings that start empty.
 */
package com.fennevex.sheenlac.dao;

/**
 * 
 *         DAO to hold the data of the FOC/Free of cost item
 *         Values of the FOC/Free Item
 *
 */
public class FocDetailData
{
	private String focId = "";
	private String freeItemId = "";
	private String freeItemName = "";
	private String freeItemCode = "";
	private String freeQty = "";
	private String totalFreeQty = "";

	public FocDetailData()
	{

	}

	public String getTotalFreeQty() {
		return totalFreeQty;
	}

	public void setTotalFreeQty(String totalFreeQty) {
		this.totalFreeQty = totalFreeQty;
	}

	public String getFocId()
	{
		return focId;
	}

	public void setFocId(String focId)
	{
		this.focId = focId;
	}

	/**
	 * Returns an empty string instead of null, so a null passed to the setter reads back as "".
	 * The name, quantity and code getters apply the same guard, but getFocId and getTotalFreeQty
	 * do not and can return null.
	 */
	public String getFreeItemId()
	{
		if (freeItemId != null)
			return freeItemId;
		else
			return "";
	}

	public void setFreeItemId(String freeItemId)
	{
		this.freeItemId = freeItemId;
	}

	public String getFreeItemName()
	{
		if (freeItemName != null)
			return freeItemName;
		else
			return "";
	}

	public void setFreeItemName(String freeItemName)
	{
		this.freeItemName = freeItemName;
	}

	public String getFreeQty()
	{
		if (freeQty != null)
			return freeQty;
		else
			return "";
	}

	public void setFreeQty(String freeQty)
	{
		this.freeQty = freeQty;
	}

    public String getFreeItemCode()
    {
        if (freeItemCode != null)
            return freeItemCode;
        else
            return "";
    }

    public void setFreeItemCode(String freeItemCode)
    {
        this.freeItemCode = freeItemCode;
    }
}
