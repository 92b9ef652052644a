/*
 * Turns one competitor info response into three flat lists of product groups, product categories
 * and products, plus a response status, as a SAX parser streams the XML. The "Sts" element sets
 * the code and, only when it is 0, creates all three lists together. Each "ProductGroup",
 * "ProductCategory" and "Product" element then adds one record to its own list. Records link to
 * one another only through the id strings they carry, such as groupID and categoryID, and not
 * through nesting. Callers read the lists through the getters after parsing.
 */
package com.fennevex.sheenlac.XMLparsers;

import android.util.Log;

import com.fennevex.sheenlac.dao.ProductCategoryDao;
import com.fennevex.sheenlac.dao.ProductDao;
import com.fennevex.sheenlac.dao.ProductGroupDao;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CompetitorInfoHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<ProductGroupDao> productGroupList;
	private List<ProductCategoryDao> productCategoryList;
	private List<ProductDao> productList;

	public CompetitorInfoHandler() {
		super();
	}

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {

			int iCode = 0;
			String strStatusCode = attributes.getValue("Code");
			if (strStatusCode != null) {
				try {
					if (!strStatusCode.equals(""))
						iCode = Integer.parseInt(strStatusCode);
				} catch (Exception e) {
					// A bad Code is logged and leaves 0, which still opens the three lists.
					Log.e("exception", e.toString());
				}
			}
			status.setStatusCode(iCode);

			if (iCode == 0) {
				productGroupList = new ArrayList<>();
				productCategoryList = new ArrayList<>();
				productList = new ArrayList<>();
			}
		} else if (localName.equalsIgnoreCase("ProductGroup")) {

			ProductGroupDao mProductGroup = new ProductGroupDao();
			// The group element carries no company id, so an empty string is stored.
			mProductGroup.setCompanyId("");
			mProductGroup.setProductGroupId(attributes.getValue("groupId"));
			mProductGroup.setProductGroupName(attributes
					.getValue("groupName"));
			productGroupList.add(mProductGroup);
		}

		else if (localName.equalsIgnoreCase("ProductCategory")) {

			ProductCategoryDao mProductCategory = new ProductCategoryDao();
			// Attribute names are case-sensitive: categories read "groupID" while groups read
			// "groupId", so each must match the response's spelling exactly.
			mProductCategory.setProductGroupId(attributes
					.getValue("groupID"));
			mProductCategory.setProductCategoryId(attributes
					.getValue("categoryId"));
			mProductCategory.setProductCategoryName(attributes
					.getValue("categoryName"));
			productCategoryList.add(mProductCategory);
		} else if (localName.equalsIgnoreCase("Product")) {

			ProductDao mProduct = new ProductDao();
			// Each product carries its company, group and category ids, which lets callers join it
			// to the lists above. Price and size are kept as the raw strings.
			mProduct.setCompanyId(attributes.getValue("companyID"));
			mProduct.setGroupId(attributes.getValue("groupID"));
			mProduct
					.setProductCategoryId(attributes.getValue("categoryID"));
			mProduct.setProductSize(attributes.getValue("productSize"));
			mProduct.setProductId(attributes.getValue("productId"));
			mProduct.setProductName(attributes.getValue("productName"));
			mProduct.setProductPrice(attributes.getValue("productPrice"));
			productList.add(mProduct);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		super.endElement(uri, localName, qName);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<ProductGroupDao> getProductGroupList() {
		return productGroupList;
	}

	public List<ProductCategoryDao> getProductCategoryList() {
		return productCategoryList;
	}

	public List<ProductDao> getProductList() {
		return productList;
	}
}
