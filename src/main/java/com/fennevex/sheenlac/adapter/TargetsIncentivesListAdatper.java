/*
 * Lists targets and incentives in rows built from the constructor's layout resource, with the
 * looked-up views cached in a ViewHolder on each row's tag. Each bind fills in the number, short
 * description, minimum and achieved values, an incentive amount that depends on the item's type,
 * and the end date converted from year-month-day to day-month-year. Tapping a row opens
 * TargetsIncentivesDetailsActivity. The descriptions, the duration and any present start and end
 * dates are passed to it as extras, with both dates reformatted by changedDateFormat.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.TargetsIncentivesShowDAO;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.ui.TargetsIncentivesDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TargetsIncentivesListAdatper extends ArrayAdapter<TargetsIncentivesShowDAO>{
	
	Context context; 
    int resource;
	public TargetsIncentivesListAdatper(Context context, int resource,
			List<TargetsIncentivesShowDAO> incentiveShowDAOs) {
		
		super(context, resource, incentiveShowDAOs);
		this.context = context; 
		this.resource = resource;
	}
	
	@Override 
    public View getView(final int position, View convertView, ViewGroup parent)
	 {
		 ViewHolder viewHolder;
		 if (convertView == null)
		 {
			 viewHolder = new ViewHolder();
			 LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			 convertView = (View) inflater.inflate(resource, parent, false);
			 
			 // The gradient background is applied only when a row is first inflated, so recycled
			 // rows keep it without setting it again.
			 LinearLayout ll=(LinearLayout)convertView.findViewById(R.id.target_incentive_root);
			 ll.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gradient_bg));
			 viewHolder.llRoot = (LinearLayout) convertView.findViewById(R.id.target_incentive_root);
			 viewHolder.txtNumber = (TextView) convertView.findViewById(R.id.target_incentive_number);
			 viewHolder.txtDesc = (TextView) convertView.findViewById(R.id.target_incentive_desc);
			 viewHolder.txtMinimumValue = (TextView) convertView.findViewById(R.id.target_incentive_minimum_value);
			 viewHolder.txtAchievedValue = (TextView) convertView.findViewById(R.id.target_incentive_achieved_value);
			 viewHolder.txtIncentiveAmount = (TextView) convertView.findViewById(R.id.target_incentive_incentive_amount);
			 
			 viewHolder.txtLastDate = (TextView) convertView.findViewById(R.id.target_incentive_last_date);
			 convertView.setTag(viewHolder);
		 }
		 else
		 {
			 viewHolder = (ViewHolder) convertView.getTag();
		 }
		 
		 
		 
		 // Type "1" shows an empty amount and type "2" shows the reward amount. Any other type
		 // shows an empty amount. getType must not be null.
		 if(getItem(position).getType().equals("1"))
		 {
			 viewHolder.txtIncentiveAmount.setVisibility(View.VISIBLE);
			 viewHolder.txtIncentiveAmount.setText("");
		 }
		 else if(getItem(position).getType().equals("2"))
		 {
			 viewHolder.txtIncentiveAmount.setVisibility(View.VISIBLE);
			 viewHolder.txtIncentiveAmount.setText(getItem(position).getRewardAmount());
		 }
		 else
		 {
			 // Visibility is not set in this branch, so a recycled row keeps whatever visibility
			 // it had from its previous item.
			 viewHolder.txtIncentiveAmount.setText("");
		 }
			 
		 viewHolder.txtNumber.setText(getItem(position).getNumber());
		 
		 viewHolder.txtDesc.setText(getItem(position).getShortDesc());
		 viewHolder.txtMinimumValue.setText(getItem(position).getMinimumValue());
		 viewHolder.txtAchievedValue.setText(getItem(position).getAchievedValue());
			
		 String lastDateStr = "";
		 // A null or empty end date shows as blank, and so does one that changedDateFormat cannot
		 // parse.
		 if(getItem(position).getEndDate() != null && !getItem(position).getEndDate().equals(""))
			 lastDateStr = changedDateFormat(getItem(position).getEndDate());
		 
		 viewHolder.txtLastDate.setText(lastDateStr);
		 
		
		 // The listener is replaced on every bind because the same view is recycled for different
		 // positions.
		 viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TargetsIncentivesDetailsActivity.class);
				
				intent.putExtra("targets_incentives_short_description", getItem(position).getShortDesc());
				intent.putExtra("targets_incentives_long_description", getItem(position).getLongDesc());
				
				String stringDate = "";
				// The from and to extras are added only when the matching date is present.
				// Otherwise the details screen receives no extra at all for it, not an empty
				// string.
				if(getItem(position).getStartDate() != null && !getItem(position).getStartDate().equals(""))
				{
					stringDate = changedDateFormat(getItem(position).getStartDate());
					intent.putExtra("targets_incentives_from_date", stringDate);
				}
					
				
				stringDate = "";
				if(getItem(position).getEndDate() != null && !getItem(position).getEndDate().equals(""))
				{
					stringDate = changedDateFormat(getItem(position).getEndDate());
					intent.putExtra("targets_incentives_to_date", stringDate);
				}
					
				
				
				intent.putExtra("targets_incentives_duration", getItem(position).getDuration());
				
				context.startActivity(intent);
			}
		});
		 
		 
		 
		 return convertView;
   }
	
	/**
	 * Parses the input as yyyy-MM-dd and reformats it as dd-MM-yyyy, reordering day, month and
	 * year. On a parse failure it logs the error and returns "".
	 */
	private String changedDateFormat(String date)
	{
		String reStr = "";
		try
		{
			// New formatters are built on each call because SimpleDateFormat is not safe to share
			// between threads.
			SimpleDateFormat serverSDF = new SimpleDateFormat("yyyy-MM-dd");
			Date serverDate = serverSDF.parse(date);
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			reStr = sdf.format(serverDate);
		}catch(Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return reStr;
	}

    /**
     * Holds the child views found at inflation so that later binds skip findViewById.
     */
    static class ViewHolder 
    {
	   public LinearLayout llRoot;
	   public TextView txtNumber;
	   public TextView txtDesc;
	   public TextView txtMinimumValue;
	   public TextView txtAchievedValue;
	   public TextView txtLastDate;
	   public TextView txtIncentiveAmount;
    }

}
