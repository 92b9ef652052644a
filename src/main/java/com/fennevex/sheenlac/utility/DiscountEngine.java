package com.fennevex.sheenlac.utility;

import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.ComboDAO;
import com.fennevex.sheenlac.dao.ComboItemList;
import com.fennevex.sheenlac.dao.DiscountDAO;
import com.fennevex.sheenlac.dao.FocDetailData;
import com.fennevex.sheenlac.dao.PurchasedOrderBean;
import com.fennevex.sheenlac.data.DBManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Works out which schemes apply to an item, an invoice, a combo of items or the categories, from the
 * scheme tables that the sync fills. A scheme applies from its minimum quantity or amount (its slab);
 * the queries give one row per free item, item and party row, and the engine keeps one scheme per
 * discount with all its free items and fills the totals that the order screens read. A trailing argument (the distributor's check of an
 * order taken earlier) also takes schemes that are out of date or not active, as the queries do.
 */
public class DiscountEngine {

	private final DBManager db;

	public DiscountEngine(SoloApplication app) {
		db = app.getDbManager();
	}

	/**
	 * Schemes on an item (or on comma-joined items of one category, with their summed quantity) that the
	 * quantity reaches. Amounts and free quantities are given once per minimum quantity bought.
	 */
	public List<DiscountDAO> getSchemeOnItem(String itemId, String stateId, String cityId, String retailerId,
			String categoryId, String quantity, Boolean... anyDate) throws Exception {
		List<DiscountDAO> rows = db.getSchemeOnItemForAllParties(categoryId, itemId, quantity, anyDate);
		rows.addAll(db.getSchemeOnItemOtherThanAllParties(categoryId, itemId, quantity, stateId, cityId,
				retailerId, anyDate));
		List<DiscountDAO> schemes = merge(rows, false);
		for (DiscountDAO scheme : schemes) {
			double minimum = number(scheme.getMinimumValue());
			fill(scheme, minimum > 0 ? Math.floor(number(quantity) / minimum) : 1, null);
		}
		return schemes;
	}

	/** Schemes on an invoice whose amount reaches their minimum; totalValue is the invoice's amount. */
	public List<DiscountDAO> getSchemeOnInvoice(String amount, String stateId, String cityId, String retailerId,
			Boolean... anyDate) throws Exception {
		List<DiscountDAO> rows = db.getSchemeOnInvoiceForAllParties(amount, anyDate);
		rows.addAll(db.getSchemeOnInvoiceOtherThanAllParties(amount, stateId, cityId, retailerId, anyDate));
		List<DiscountDAO> schemes = merge(rows, false);
		for (DiscountDAO scheme : schemes) {
			scheme.setTotalValue(String.format(Locale.US, "%.2f", number(amount)));
			fill(scheme, 1, number(amount));
		}
		return schemes;
	}

	/**
	 * Combo schemes whose items were all bought and whose bought value reaches the combo's minimum. Each
	 * carries its items and that value (totalValue).
	 */
	public List<DiscountDAO> getComboScheme(String stateId, String cityId, String retailerId,
			List<PurchasedOrderBean> purchased, Boolean... anyDate) throws Exception {
		List<DiscountDAO> schemes = new ArrayList<DiscountDAO>();
		Set<String> done = new HashSet<String>();
		for (ComboDAO combo : db.getAllComboScheme(stateId, cityId, retailerId, anyDate)) {
			List<ComboItemList> items = new ArrayList<ComboItemList>();
			double value = 0;
			for (String itemId : combo.getItemList()) {
				ComboItemList item = null;
				for (PurchasedOrderBean line : purchased) {
					if (itemId.equals(line.getItemId())) {
						if (item == null) {
							item = new ComboItemList();
							item.setItemId(itemId);
							item.setItemCode(line.getItemCode());
							item.setItemName(line.getItemName());
						}
						value += number(line.getItemTotalPrice());
					}
				}
				if (item == null) {
					break;
				}
				items.add(item);
			}
			if (done.contains(combo.getDiscountID()) || items.isEmpty() || items.size() < combo.getItemList().size()
					|| value < number(combo.getMinimumDiscountAmount())) {
				continue;
			}
			DiscountDAO scheme = db.getDiscountDetailForComboScheme(combo.getDiscountID());
			if (scheme.getDiscountId() == null) {
				continue;
			}
			done.add(combo.getDiscountID());
			scheme.setDiscountApplicableOn("4");
			scheme.setComboitemList(items);
			scheme.setTotalValue(String.format(Locale.US, "%.2f", value));
			fill(scheme, 1, value);
			schemes.add(scheme);
		}
		return schemes;
	}

	/** The schemes of these categories (of all of them when more than one is given), per item. */
	public List<DiscountDAO> getSchemeOnCategory(String[] categoryIds, String stateId, String cityId,
			String retailerId) throws Exception {
		String[] ids = categoryIds;
		if (categoryIds.length > 1) {
			// the queries take a list of categories after a first element "0"
			ids = new String[categoryIds.length + 1];
			ids[0] = "0";
			System.arraycopy(categoryIds, 0, ids, 1, categoryIds.length);
		}
		List<DiscountDAO> rows = db.getSchemeOnAllPartieskad(ids);
		rows.addAll(db.getSchemeOnOtherThenAllPartiesKad(ids, stateId, cityId, retailerId));
		List<DiscountDAO> schemes = merge(rows, true);
		for (DiscountDAO scheme : schemes) {
			fill(scheme, 1, null);
		}
		return schemes;
	}

	/**
	 * One scheme per discount (and per item, byItem) out of the rows of its party, item and free-item
	 * joins; the rows of one scheme add their free items.
	 */
	private static List<DiscountDAO> merge(List<DiscountDAO> rows, boolean byItem) {
		Map<String, DiscountDAO> schemes = new LinkedHashMap<String, DiscountDAO>();
		for (DiscountDAO row : rows) {
			String key = byItem ? row.getDiscountId() + "|" + row.getItemId() : row.getDiscountId();
			DiscountDAO kept = schemes.get(key);
			if (kept == null) {
				schemes.put(key, row);
				continue;
			}
			for (FocDetailData foc : row.getFocDetailObjList()) {
				boolean known = false;
				for (FocDetailData keptFoc : kept.getFocDetailObjList()) {
					known |= Objects.equals(foc.getFocId(), keptFoc.getFocId())
							&& foc.getFreeItemId().equals(keptFoc.getFreeItemId());
				}
				if (!known) {
					kept.getFocDetailObjList().add(foc);
				}
			}
		}
		return new ArrayList<DiscountDAO>(schemes.values());
	}

	/**
	 * Fills the totals: an amount off (type "2") and free quantities times the factor, a percentage
	 * (type "1") of the base value where there is one, else "0".
	 */
	private static void fill(DiscountDAO scheme, double times, Double base) {
		if (scheme.getDiscountApplicableOn() == null) {
			scheme.setDiscountApplicableOn("");
		}
		double total = 0;
		if ("2".equals(scheme.getDiscountType())) {
			total = number(scheme.getDiscountAmount()) * times;
		} else if ("1".equals(scheme.getDiscountType()) && base != null) {
			total = base * number(scheme.getDiscountPercentage()) / 100;
		}
		scheme.setTotalDiscountAmount(String.format(Locale.US, "%.2f", total));
		for (FocDetailData foc : scheme.getFocDetailObjList()) {
			if (foc.getFreeQty().length() > 0) {
				foc.setTotalFreeQty(new BigDecimal(foc.getFreeQty()).multiply(BigDecimal.valueOf(times))
						.stripTrailingZeros().toPlainString());
			}
		}
	}

	private static double number(String value) {
		return value == null || value.trim().length() == 0 ? 0 : Double.parseDouble(value.trim());
	}
}
