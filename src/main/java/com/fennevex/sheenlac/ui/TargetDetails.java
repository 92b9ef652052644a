/*
 * Sets up a screen with a target list view and a month spinner that is preselected to the current
 * month and then hidden. It also defines an ArrayAdapter that draws each TargetDAO as a row
 * showing its description, start date and end date. Rows reuse inflated views through a ViewHolder
 * kept in the view's tag, and their backgrounds alternate by position.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.TargetDAO;

import java.util.Calendar;
import java.util.List;

public class TargetDetails extends Activity {

	ListView lvTarget;
	Spinner spnMonth;
	List<TargetDAO> targetList;
	SoloApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the findViewById calls below can already
		// resolve views.
		setContentView(R.layout.target_details);
		app=(SoloApplication)getApplication();
		lvTarget=(ListView)findViewById(R.id.target_details_lvTarget);
		spnMonth=(Spinner)findViewById(R.id.target_details_spnMonth);
		// Calendar.MONTH is zero-based and is used directly as the spinner position. In June it
		// returns 5, which selects the sixth entry, so the entries must run in calendar order
		// starting at January.
		spnMonth.setSelection(getCurrentMonth());
		spnMonth.setVisibility(View.GONE);
		super.onCreate(savedInstanceState);
	}
	/**
	 * Returns 0 for January through 11 for December, in the device's default time zone.
	 */
	private int getCurrentMonth(){
		Calendar cal=Calendar.getInstance();
		return cal.get(Calendar.MONTH);
	}
	
	
	class TargetAdapter extends ArrayAdapter<TargetDAO>{

		public TargetAdapter(Context context, int textViewResourceId,
				List<TargetDAO> objects) {
			super(context, textViewResourceId, objects);
			
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflation and the view lookups happen only for a new row. A recycled row already
			// carries its holder in the tag that is read on the next line.
			if (convertView==null) {
				convertView=getLayoutInflater().inflate(R.layout.target_details_list_item, null);
				ViewHolder holder=new ViewHolder();
				holder.txtDesc=(TextView)convertView.findViewById(R.id.target_details_item_desc);
				holder.txtSdate=(TextView)convertView.findViewById(R.id.target_details_item_sdate);
				holder.txtEdate=(TextView)convertView.findViewById(R.id.target_details_item_edate);
				holder.llRoot=(LinearLayout)convertView.findViewById(R.id.target_details_item_root);
				convertView.setTag(holder);
			}
			ViewHolder holder=(ViewHolder)convertView.getTag();
			// The colour is set on every call because a recycled row keeps whatever colour it had
			// before. Positions 0, 2, 4 get the even colour and 1, 3, 5 get the odd one.
			if (position%2 != 0) {
				holder.llRoot.setBackgroundColor(getResources().getColor(R.color.list_odd_background));
			}
			else {
				holder.llRoot.setBackgroundColor(getResources().getColor(R.color.list_even_background));
			}
			TargetDAO target=getItem(position);
			holder.txtDesc.setText(target.getDescription());
			holder.txtSdate.setText(target.getStartDate());
			holder.txtEdate.setText(target.getEndDate());
			
			return convertView;
		}
		
		/**
		 * Caches the row's child views so that binding a recycled row needs no further
		 * findViewById calls.
		 */
		class ViewHolder{
			public LinearLayout llRoot;
			public TextView txtDesc;
			public TextView txtSdate;
			public TextView txtEdate;
		}
	}
}
