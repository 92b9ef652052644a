package com.fennevex.sheenlac.XMLparsers;

import com.fennevex.sheenlac.dao.CityDAO;
import com.fennevex.sheenlac.dao.ResponseStatus;
import com.fennevex.sheenlac.dao.StateDAO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects State rows into StateDAO objects and City rows into CityDAO objects.
 */
public class State_CityHandler extends DefaultHandler {

	private ResponseStatus status;
	private List<StateDAO> mStateList;
	private List<CityDAO> mCityList;

	@Override
	public void startDocument() throws SAXException {
		status = new ResponseStatus();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		if (localName.equalsIgnoreCase("Sts")) {
			String strStatusCode = attributes.getValue("Code");
			int iCode = 0;
			if (strStatusCode != null) {
				try {
					if (!strStatusCode.equals(""))
						iCode = Integer.parseInt(strStatusCode);
				} catch (Exception e) {
				}
			}
			status.setStatusCode(iCode);
			if (iCode == 0) {
				mStateList = new ArrayList<StateDAO>();
				mCityList = new ArrayList<CityDAO>();
			}
		} else if (localName.equalsIgnoreCase("State")) {
			StateDAO state = new StateDAO();
			state.setStateId(attributes.getValue("stateId"));
			state.setStateName(attributes.getValue("stateName"));
			mStateList.add(state);
		} else if (localName.equalsIgnoreCase("City")) {
			CityDAO city = new CityDAO();
			city.setState_id(attributes.getValue("state_id"));
			city.setCityId(attributes.getValue("cityId"));
			city.setCityName(attributes.getValue("cityName"));
			mCityList.add(city);
		}
		super.startElement(uri, localName, qName, attributes);
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public List<StateDAO> getStateList() {
		return mStateList;
	}

	public List<CityDAO> getCityList() {
		return mCityList;
	}
}
