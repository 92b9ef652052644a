package com.fennevex.sheenlac.utility;

import static org.junit.Assert.assertEquals;

import com.fennevex.sheenlac.AppTestCase;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.PurchasedOrderBean;
import com.fennevex.sheenlac.network.SyncManager;
import com.fennevex.sheenlac.ui.LoginTest;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The scheme rules on the stand-in's seeded schemes, after sales1 signs in and syncs (retailer 301 in Kochi, Kerala). */
public class DiscountEngineTest extends AppTestCase {

	DiscountEngine engine;

	@Before
	public void signInAndSync() throws Exception {
		LoginTest.nextScreen(LoginTest.signIn("sales1", "sales1pass"));
		assertEquals(0, SyncManager.getInstance().mannualSync(1, null));
		engine = new DiscountEngine(app);
	}

	/** The schemes' ids in order, joined by commas. */
	static String ids(List<DiscountDAO> schemes) {
		List<String> ids = new ArrayList<String>();
		for (DiscountDAO scheme : schemes) {
			ids.add(scheme.getDiscountId());
		}
		Collections.sort(ids);
		return String.join(",", ids);
	}

	static PurchasedOrderBean line(String itemId, String total) {
		PurchasedOrderBean line = new PurchasedOrderBean();
		line.setItemId(itemId);
		line.setItemCode("C" + itemId);
		line.setItemTotalPrice(total);
		return line;
	}

	@Test
	public void anItemSchemeTakesTheHighestQuantitySlabAndCountsItsFreeItemsAndAmountsPerSlab() throws Exception {
		assertEquals("", ids(engine.getSchemeOnItem("501", "1", "11", "301", "11", "9")));
		assertEquals("10", engine.getSchemeOnItem("501", "1", "11", "301", "11", "12").get(0).getDiscountPercentage());
		// from 20 on, the 15% slab applies too
		assertEquals("801,806", ids(engine.getSchemeOnItem("501", "1", "11", "301", "11", "25")));

		// one free primer per 5 enamels of the category
		DiscountDAO free = engine.getSchemeOnItem("503", "1", "11", "301", "12", "12").get(0);
		assertEquals("504", free.getFocDetailObjList().get(0).getFreeItemId());
		assertEquals("1", free.getFocDetailObjList().get(0).getFreeQty());
		assertEquals("2", free.getFocDetailObjList().get(0).getTotalFreeQty());

		// Rs 50 per 2 primers, for Kerala's parties only
		assertEquals("100.00", engine.getSchemeOnItem("504", "1", "11", "301", "13", "5").get(0).getTotalDiscountAmount());
		assertEquals("", ids(engine.getSchemeOnItem("504", "2", "21", "304", "13", "5")));
	}

	@Test
	public void anInvoiceSchemeFollowsTheInvoiceAmount() throws Exception {
		assertEquals("", ids(engine.getSchemeOnInvoice("4000", "1", "11", "301")));
		DiscountDAO above5000 = engine.getSchemeOnInvoice("6000", "1", "11", "301").get(0);
		assertEquals("250.00", above5000.getTotalDiscountAmount());
		assertEquals("6000.00", above5000.getTotalValue());
		List<DiscountDAO> above10000 = engine.getSchemeOnInvoice("12000", "1", "11", "301", true);
		assertEquals("803,807", ids(above10000));
		assertEquals("600.00", above10000.get("807".equals(above10000.get(0).getDiscountId()) ? 0 : 1).getTotalDiscountAmount());
	}

	@Test
	public void aComboAppliesOnlyWhenAllItsItemsAreBoughtForItsMinimum() throws Exception {
		List<PurchasedOrderBean> bought = new ArrayList<PurchasedOrderBean>();
		bought.add(line("502", "1400"));
		bought.add(line("501", "360"));
		bought.add(line("505", "890"));
		DiscountDAO combo = engine.getComboScheme("1", "11", "301", bought).get(0);
		assertEquals("804", combo.getDiscountId());
		assertEquals("4", combo.getDiscountApplicableOn());
		assertEquals("2290.00", combo.getTotalValue());
		assertEquals("114.50", combo.getTotalDiscountAmount());
		assertEquals(2, combo.getComboitemList().size());
		assertEquals("C505", combo.getComboitemList().get(1).getItemCode());

		bought.remove(2);
		bought.set(0, line("502", "5000"));
		assertEquals("", ids(engine.getComboScheme("1", "11", "301", bought)));
		bought.set(1, line("505", "500"));
		bought.set(0, line("502", "1000"));
		assertEquals("", ids(engine.getComboScheme("1", "11", "301", bought, true)));
	}

	@Test
	public void theSchemesOfTheCategoriesAreThoseOfTheirItemsAndTheInvoiceForTheParty() throws Exception {
		assertEquals("801,803,806,807", ids(engine.getSchemeOnCategory(new String[] { "11" }, "1", "11", "301")));
		assertEquals("802,803,805,807", ids(engine.getSchemeOnCategory(new String[] { "12", "13" }, "1", "11", "301")));
		assertEquals("802,803,807", ids(engine.getSchemeOnCategory(new String[] { "12", "13" }, "2", "21", "304")));
	}
}
