/*
 * SAX handler that builds one AllowanceDAONew from an allow element and its allowDtls children,
 * and reads the status from Sts. Each allow start creates a new header and an empty detail list.
 * Each allowDtls adds one detail to the current list, and the end of allow attaches that list to
 * the header. When several allow elements appear, getAdn returns only the last.
 */
package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.AllowanceDAONew;
import com.fennevex.sheenlac.dao.AllowanceDetailDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AllowanceListHandler extends DefaultHandler
{
	private ResponseStatus status;
	private String allownce_id;
	private AllowanceDAONew adn;
	private java.util.ArrayList<AllowanceDetailDAO> _listadetdao;
	public static final String FLAG_INACTIVE = "I";
	public static final String FLAG_ACTIVE = "A";

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		status = new ResponseStatus();
	}

	@Override
	public void endDocument() throws SAXException
	{
		super.endDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);

		// status code
		if (localName.equalsIgnoreCase("Sts"))
		{
			// A missing, empty or non-numeric Code leaves the status code at 0.
			String code = attributes.getValue("Code");
			int statusCode = 0;
			if (code != null)
			{
				try
				{
					if (!code.equals(""))
					{
						statusCode = Integer.parseInt(code);
					}

				} catch (Exception e)
				{
				}
			}
			status.setStatusCode(statusCode);
			// allowance header
		} else if (localName.equalsIgnoreCase("allow"))
		{
			// allowDtls elements must follow an allow start, because the list they are added to is
			// created here.
			_listadetdao = new ArrayList<AllowanceDetailDAO>();
			adn = new AllowanceDAONew();
			adn.setAppDate(attributes.getValue("app_date"));
			adn.setSalesmanId(attributes.getValue("srId"));
			adn.setComment(attributes.getValue("cmt"));
			adn.setParentID(attributes.getValue("allwsId"));
			adn.setSelectedCityId(attributes.getValue("city_id"));
			adn.setSelectedCityName(attributes.getValue("city_name"));
		} else if (localName.equalsIgnoreCase("allowDtls"))
		{
			AllowanceDetailDAO detDao = new AllowanceDetailDAO();
			detDao.setAllowanceType(attributes.getValue("alw_type"));
			detDao.setAmt(attributes.getValue("amt"));
			detDao.setRemarksBill(attributes.getValue("rmark"));
			detDao.setAllwns_cat_id(attributes.getValue("allwns_cat_id"));
			// A flag of "A", in any case, marks the detail as default; any other value such as "I"
			// marks it non-default. For example, "a" gives true.
			if (attributes.getValue("flag").equalsIgnoreCase(FLAG_ACTIVE))
			{
				detDao.setDefault(true);
			} else
			{
				detDao.setDefault(false);
			}
			_listadetdao.add(detDao);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		super.endElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("allow"))
		{
			// The list is attached only when allow closes, so the header holds its details once
			// the element is complete.
			adn.setDetails(_listadetdao);

		}
	}

	public ResponseStatus getStatus()
	{
		return status;
	}

	public String getAllownce_id()
	{
		return allownce_id;
	}

	public AllowanceDAONew getAdn()
	{
		return adn;
	}

}
