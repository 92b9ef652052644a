/*
 * Describes one item line of a distributor order: item identity and category, price and quantity
 * as text, the quantity accepted, any free item and discount applied, and a status. Per-colour
 * breakdowns live in the nested Color type, held in a list on the item; each Color has its own
 * requested and accepted quantity and price, server details id and accepted tag. Most fields start
 * unset: String fields are null, the int fields are 0 and the colour list is null until setColor
 * is called, so readers must check for null before use.
 */
package com.fennevex.sheenlac.dao;

import java.util.List;

public class DistributorOrderDetailsBean
{
    private String itemId;
    private String itemName;
    private String itemCode;
    private String categoryId;// IMPORTANT FIELD TO STORE THE CATEGORY ID
    /**
     * Prices and quantities are strings and this class does no arithmetic, so itemTotalPrice is
     * never recomputed from itemPrice and itemQuantity here.
     */
    private String itemPrice;
    private String itemTotalPrice;
    private String itemQuantity;
    /**
     * The accepted quantity is a separate field from itemQuantity, so the requested and accepted
     * amounts can both travel on the same line; neither is derived from the other.
     */
    private String itemQuantityAccepted;
    /**
     * Null until setColor is called; the setter stores the list reference it receives, so later
     * changes made through that reference show up here too.
     */
    private List<Color> color;
    /**
     * Plain ints default to 0 when never set, so an unset colour type or item type cannot be told
     * apart from an explicit 0.
     */
    private int itemColorType;
    private int itemType;
    private String freeItemId;
    private String discountId;
    private String discountDesc;
    private String userSchemeDesc;
    private String itemColorQuantity;
    private String discountExNonExType;
    private String status;

    /**
     * Discount type is an int here, while InvoiceSchemeBean keeps its discount type as a string.
     */
    private int discountType;

    private String discountAmount;// DISCOUNT AMOUNT
    private String discountPercentage;// DISCOUNT PERCENTAGE
    private String freeItemName;
    private String freeItemCode;
    private String freeItemTotalQuantity;
    private String totalDiscountAmount;// TOTAL DISCOUNT AMOUNT
    private String discountStatus;
	/**
	 * The nested Color type carries its own field with the same name, and the two are set
	 * separately; setting one does not fill the other.
	 */
	private String serverOrderDetailsId;



    public String getItemId()
    {
        return itemId;
    }

    public void setItemId(String itemId)
    {
        this.itemId = itemId;
    }

    public String getItemName()
    {
        return itemName;
    }

    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }

    public String getItemCode()
    {
        return itemCode;
    }

    public void setItemCode(String itemCode)
    {
        this.itemCode = itemCode;
    }

    public String getItemPrice()
    {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}



	public String getItemTotalPrice()
    {
        return itemTotalPrice;
    }

    public void setItemTotalPrice(String itemTotalPrice)
    {
        this.itemTotalPrice = itemTotalPrice;
    }

    public String getItemQuantity()
    {
        return itemQuantity;
    }

    public void setItemQuantity(String itemQuantity)
    {
        this.itemQuantity = itemQuantity;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null if setColor was never called.
     */
    public List<Color> getColor()
    {
        return color;
    }

    public void setColor(List<Color> color)
    {
        this.color = color;
    }

    public int getItemColorType()
    {
        return itemColorType;
    }

    public void setItemColorType(int itemColorType)
    {
        this.itemColorType = itemColorType;
    }

    public int getItemType()
    {
        return itemType;
    }

    public void setItemType(int itemType)
    {
        this.itemType = itemType;
    }

    public String getFreeItemId()
    {
        return freeItemId;
    }

    public void setFreeItemId(String freeItemId)
    {
        this.freeItemId = freeItemId;
    }

    public String getDiscountId()
    {
        return discountId;
    }

    public void setDiscountId(String discountId)
    {
        this.discountId = discountId;
    }

    public String getDiscountDesc()
    {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc)
    {
        this.discountDesc = discountDesc;
    }

    public String getUserSchemeDesc()
    {
        return userSchemeDesc;
    }

    public void setUserSchemeDesc(String userSchemeDesc)
    {
        this.userSchemeDesc = userSchemeDesc;
    }

    public int getDiscountType()
    {
        return discountType;
    }

    public void setDiscountType(int discountType)
    {
        this.discountType = discountType;
    }

    public String getDiscountAmount()
    {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount)
    {
        this.discountAmount = discountAmount;
    }

    public String getDiscountPercentage()
    {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage)
    {
        this.discountPercentage = discountPercentage;
    }

    public String getFreeItemName()
    {
        return freeItemName;
    }

    public void setFreeItemName(String freeItemName)
    {
        this.freeItemName = freeItemName;
    }

    public String getFreeItemCode()
    {
        return freeItemCode;
    }

    public void setFreeItemCode(String freeItemCode)
    {
        this.freeItemCode = freeItemCode;
    }

    public String getFreeItemTotalQuantity()
    {
        return freeItemTotalQuantity;
    }

    public void setFreeItemTotalQuantity(String freeItemTotalQuantity)
    {
        this.freeItemTotalQuantity = freeItemTotalQuantity;
    }

    public String getTotalDiscountAmount()
    {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(String totalDiscountAmount)
    {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public String getDiscountExNonExType()
    {
        return discountExNonExType;
    }

    public void setDiscountExNonExType(String discountExNonExType)
    {
        this.discountExNonExType = discountExNonExType;
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public String getItemColorQuantity()
    {
        return itemColorQuantity;
    }

    public void setItemColorQuantity(String itemColorQuantity)
    {
        this.itemColorQuantity = itemColorQuantity;
    }


    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getItemQuantityAccepted()
    {
        return itemQuantityAccepted;
    }

    public void setItemQuantityAccepted(String itemQuantityAccepted)
    {
        this.itemQuantityAccepted = itemQuantityAccepted;
    }

    public String getDiscountStatus() {
        return discountStatus;
    }

    public void setDiscountStatus(String discountStatus) {
        this.discountStatus = discountStatus;
    }

	public String getServerOrderDetailsId() {
		return serverOrderDetailsId;
	}

	public void setServerOrderDetailsId(String serverOrderDetailsId) {
		this.serverOrderDetailsId = serverOrderDetailsId;
	}

	/**
	 * One colour row of an item: colour id and code, requested quantity and price total, accepted
	 * quantity and price total, a server order details id, and an accepted tag id and value. Only
	 * the two tag fields start as empty strings; the rest are null until set.
	 */
	public static class Color
    {
        private String colorId;
        private String colorCode;
        private String colorQuantity;
        private String colorWiseTotalPrice;
	    /**
	     * The accepted quantity and accepted total sit beside the requested ones and are not
	     * calculated from them in this class.
	     */
	    private String colorQuantityAccepted;
	    private String colorWiseTotalPriceAccepted;
	    private String serverOrderDetailsId;
	    /**
	     * Starting at "" means getAcceptedTagId and getAcceptedTagValue return a non-null value
	     * unless null is set explicitly.
	     */
	    private String acceptedTagId = "";
	    private String acceptedTagValue = "";

        public String getColorId()
        {
            return colorId;
        }

        public void setColorId(String colorId)
        {
            this.colorId = colorId;
        }

        public String getColorCode()
        {
            return colorCode;
        }

        public void setColorCode(String colorCode)
        {
            this.colorCode = colorCode;
        }

        public String getColorQuantity()
        {
            return colorQuantity;
        }

        public void setColorQuantity(String colorQuantity)
        {
            this.colorQuantity = colorQuantity;
        }

        public String getColorQuantityAccepted() {
            return colorQuantityAccepted;
        }

        public void setColorQuantityAccepted(String colorQuantityAccepted) {
            this.colorQuantityAccepted = colorQuantityAccepted;
        }

        public String getColorWiseTotalPrice()
        {
            return colorWiseTotalPrice;
        }

        public void setColorWiseTotalPrice(String colorWiseTotalPrice)
        {
            this.colorWiseTotalPrice = colorWiseTotalPrice;
        }

	    public String getServerOrderDetailsId() {
		    return serverOrderDetailsId;
	    }

	    public void setServerOrderDetailsId(String serverOrderDetailsId) {
		    this.serverOrderDetailsId = serverOrderDetailsId;
	    }

	    public String getColorWiseTotalPriceAccepted() {
		    return colorWiseTotalPriceAccepted;
	    }

	    public void setColorWiseTotalPriceAccepted(String colorWiseTotalPriceAccepted) {
		    this.colorWiseTotalPriceAccepted = colorWiseTotalPriceAccepted;
	    }

		public String getAcceptedTagId() {
			return acceptedTagId;
		}

		public void setAcceptedTagId(String acceptedTagId) {
			this.acceptedTagId = acceptedTagId;
		}

		public String getAcceptedTagValue() {
			return acceptedTagValue;
		}

		public void setAcceptedTagValue(String acceptedTagValue) {
			this.acceptedTagValue = acceptedTagValue;
		}
	}
}
