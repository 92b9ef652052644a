package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.log.Log;

/**
 * This activity displays the order list and manages the interaction with the
 * order list. Touch event for each row item is managed.
 * 
 */
public class OrderScreen extends Activity {

	LinearLayout llQtyRoot;
	EditText edCurrentSelectQtyBox;
	protected static final String TAG = "OrderScreen";
	String[] qtyArray;
	/**
	 * Entry point of the activity. This method will be called only once and
	 * when the activity is first created. Layout files are initialized here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.order_screen);
		llQtyRoot = (LinearLayout) findViewById(R.id.order_qty_btn_root);
		ListView itemList = (ListView) findViewById(R.id.order_itemList);
		// qtyArray must be filled before the adapter is built, since it supplies one row per
		// entry.
		setDummyArray();
		itemList.setAdapter(new OrderItemAdapter(this,
				R.layout.order_list_item, R.id.order_qty_btn, qtyArray));
		initializeQtyBtn(llQtyRoot);
		super.onCreate(savedInstanceState);

	}

	/**
	 * This method creates a list of button using a layout button master.
	 */
	private void initializeQtyBtn(LinearLayout linearLayout) {
		
		// Adds keypad buttons for digits 0 to 9, then a Clear button. Each digit appends its label
		// to the selected quantity box.
		for (int i = 0; i <= 9; i++) {

			Button continueBtn = (Button) getLayoutInflater().inflate(
					R.layout.order_qty_btn_master, null);
			continueBtn.setText("" + i);
			continueBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					String btnVal = ((Button) v).getText().toString();
					
					try {
						// No box is selected until a row's box is touched; until then digits
						// change nothing, though the toast still shows.
						if (edCurrentSelectQtyBox != null) {
							edCurrentSelectQtyBox.setText((edCurrentSelectQtyBox
									.getText().toString() + btnVal));
						}

						Toast.makeText(getBaseContext(), btnVal,
								Toast.LENGTH_SHORT).show();
					} catch (Exception ex) {
						Log.i(TAG, ex.getMessage());
					}
				}
			});
		
			linearLayout.addView(continueBtn);

		}
	
		Button clearBtn = (Button) getLayoutInflater().inflate(
				R.layout.order_qty_btn_master, null);
		clearBtn.setText("Clear");
		clearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String btnVal = ((Button) v).getText().toString();
				
				try {
					if (edCurrentSelectQtyBox != null) {

						String existingText = edCurrentSelectQtyBox.getText()
								.toString();
						// Clear removes the last character; text of one character or less becomes
						// empty.
						if (existingText.length() > 1)
							edCurrentSelectQtyBox.setText(existingText
									.substring(0, existingText.length() - 1));
						else {
							edCurrentSelectQtyBox.setText("");
						}
					}

				} catch (Exception ex) {
					Log.i(TAG, ex.getMessage());
				}
			}
		});
		linearLayout.addView(clearBtn);

	}


	/**
	 * This method sets the dummy data for order list
	 */
	void setDummyArray() {
		
		// Twenty empty entries give twenty blank quantity rows.
		qtyArray = new String[20];
		for (int i = 0; i < 20; i++) {
			qtyArray[i] = "";
		}
	}

	/**
	 * This is a adapter class for order item which have a quantity box user
	 * can enter quantity for particular item
	 * 
	 */
	class OrderItemAdapter extends ArrayAdapter<String> {
		public OrderItemAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// A fresh EditText is built for every row and convertView is not reused. The text
			// starts from the array entry.
			EditText etQty = new EditText(getBaseContext());
			etQty.setSingleLine(true);
			etQty.setText(getItem(position));
			etQty.setTag(position);
			if (edCurrentSelectQtyBox != null
					&& Integer.valueOf(position).equals(edCurrentSelectQtyBox.getTag())) {
				edCurrentSelectQtyBox = etQty;
			}
			etQty.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					qtyArray[position] = s.toString();
				}
			});
			etQty.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					// The touched box becomes the keypad target. Returning false lets normal touch
					// handling such as focus and cursor still run.
					edCurrentSelectQtyBox = (EditText) v;

					Log.i(TAG,
							((EditText) v).toString());
					return false;
				}

				
			});
			return etQty;

		}
	}

}
