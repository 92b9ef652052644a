/*
 * Binds push-message records to list rows and opens a detail screen when a row is tapped. getView
 * inflates the row layout only when no recycled view is supplied, caches its views in a ViewHolder
 * stored as the view's tag, then copies time, date, subject and message into the TextViews. Each
 * bind attaches a fresh click listener that packs the item's fields into Intent extras for
 * GcmMessageDetailsActivity.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.GcmMessageDAO;
import com.fennevex.sheenlac.ui.GcmMessageDetailsActivity;

import java.util.List;

public class GcmMessagesListAdatper extends ArrayAdapter<GcmMessageDAO>
{
	Context context;
	int resource;

	public GcmMessagesListAdatper(Context context, int resource,
			List<GcmMessageDAO> items) {
		super(context, resource, items);
		this.context = context;
		this.resource = resource;
	}

	/**
	 * Scratch values overwritten on every getView call; they hold only the most recently bound
	 * row's data.
	 */
	String time, date, subject, message;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			ViewHolder holder = new ViewHolder();

			// The adapter's context must be an Activity; any other Context fails this cast.
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(resource, parent, false);

			holder.llRoot = (LinearLayout) convertView.findViewById(R.id.gcm_message_list_item_root);
			holder.txtTime = (TextView) convertView.findViewById(R.id.gcm_message_time);
			holder.txtDate = (TextView) convertView.findViewById(R.id.gcm_message_date);
			holder.txtSubject = (TextView) convertView.findViewById(R.id.gcm_message_subject);
			holder.txtMessage = (TextView) convertView.findViewById(R.id.gcm_message_msg);

			convertView.setTag(holder);
		}

		// The tag is set only when a view is inflated, so a recycled convertView already carries
		// its holder.
		time = getItem(position).getTime();
		date = getItem(position).getDate();
		subject = getItem(position).getSubject();
		message = getItem(position).getMessage();

		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.txtTime.setText(time);
		holder.txtDate.setText(date);
		holder.txtSubject.setText(subject);
		holder.txtMessage.setText(message);
		
		// Set on every bind, not only on inflation, so a recycled row opens the item now at its
		// position. The listener calls getItem(position) at tap time, so it reads whatever item
		// sits at that index when tapped.
		holder.llRoot.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0)
			{
				Intent intentDetail=new Intent(context, GcmMessageDetailsActivity.class);
				intentDetail.putExtra("GCM_MESSAGE_ID", getItem(position).getMessageId());
				
				intentDetail.putExtra("GCM_DETAILS_DATE", getItem(position).getDate());
				intentDetail.putExtra("GCM_DETAILS_TIME", getItem(position).getTime());
				intentDetail.putExtra("GCM_DETAILS_SUBJECT", getItem(position).getSubject());
				intentDetail.putExtra("GCM_DETAILS_MESSAGE", getItem(position).getMessage());
				intentDetail.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS", getItem(position).getTakePhotoOfSampleBagStatus());
				intentDetail.putExtra("GCM_DETAILS_REPLY_MESSAGE", getItem(position).getReplyMessage());
				
				context.startActivity(intentDetail);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		public LinearLayout llRoot;
		public TextView txtTime, txtDate, txtSubject, txtMessage;
	}

}
