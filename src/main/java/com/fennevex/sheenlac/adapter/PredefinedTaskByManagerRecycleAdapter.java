/*
 * Displays an editable list of task descriptions, each with a comment box, a status toggle button
 * and a delete icon, backed by the list passed to the constructor. Edits made in a row are written
 * straight back into that list: the holder's TextWatcher stores the typed text, the status button
 * flips the status fields, and the confirm dialog removes the item. After each of these, the whole
 * list is rebound. Each row's task id decides which controls it shows. A row with an empty task id
 * hides the status button and can offer deletion once its comment is cleared. A row with any other
 * task id keeps the button and hides the delete icon.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.EmployeeTaskDescriptionDao;
import com.fennevex.sheenlac.dao.PreDefinedTaskStatusMasterDao;
import com.fennevex.sheenlac.validation.CharacterValidation;

import java.util.List;

public class PredefinedTaskByManagerRecycleAdapter extends RecyclerView.Adapter<PredefinedTaskByManagerRecycleAdapter.MyViewHolder> {

	Context context;
	int resource;
	Boolean valid = false;
	AssetInstallationStatusAdapter mAssetStatusAdapter = null;
	/**
	 * The caller's list object is stored as is, so every change made here through the watcher, the
	 * toggle or deletion is visible to whoever holds the same list.
	 */
	private List<EmployeeTaskDescriptionDao> mEmployeeTaskDescription;
	/**
	 * In the code here this list is read only by getSelectedPositionByStatusId.
	 */
	private List<PreDefinedTaskStatusMasterDao> mTaskStatusList;
	int selectedPos = 0;
	String selectedTaskStatus = "";

	public PredefinedTaskByManagerRecycleAdapter(Context context, List<EmployeeTaskDescriptionDao> modelList,
			List<PreDefinedTaskStatusMasterDao> taskStrsList) {

		this.context = context;
		this.resource = resource;
		this.mEmployeeTaskDescription = modelList;
		this.mTaskStatusList = taskStrsList;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		try {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.manager_task_item_list, parent,
					false);
			return new MyViewHolder(itemView);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Linear search returning the index of the first status whose id equals statusId, or -1 when
	 * none does. For example, with ids "A" then "I", asking for "I" returns 1. A null statusId
	 * never matches.
	 */
	public int getSelectedPositionByStatusId(String statusId) {
		for (int i = 0; i < mTaskStatusList.size(); i++) {
			if (mTaskStatusList.get(i).getStatusId().equals(statusId)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		// Setting the text fires the holder's TextWatcher, which writes the text back and changes
		// visibilities, so the visibility steps further down run after it and decide the final
		// state.
		holder.edtComment.setText(mEmployeeTaskDescription.get(position).getTaskDescription());
		holder.btntaskStatus.setText(mEmployeeTaskDescription.get(position).getTaskStatusId());
		// Only comments longer than 50 characters get the touch listener, which lets the EditText
		// scroll its own text inside the scrolling list.
		if (mEmployeeTaskDescription.get(position).getTaskDescription() != null
				&& mEmployeeTaskDescription.get(position).getTaskDescription().length() > 50) {
			holder.edtComment.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (v.getId() == R.id.edt_comment) {
						// While a finger is down on the comment, the parent is told not to steal
						// the gesture; this is released again on ACTION_UP. Returning false still
						// lets the EditText handle the event itself.
						v.getParent().requestDisallowInterceptTouchEvent(true);
						// Masking removes the pointer-index bits so that multi-touch variants of
						// the action compare correctly.
						switch (event.getAction() & MotionEvent.ACTION_MASK) {
							case MotionEvent.ACTION_UP:
								v.getParent().requestDisallowInterceptTouchEvent(false);
								break;
						}
					}
					return false;
				}
			});
		}

		holder.ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion always goes through the confirmation dialog, never straight to the
				// list.
				deleteInvoiceDialog(position);
			}
		});

		holder.btntaskStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The toggle treats exactly "Active" as active: it becomes "Inactive" with code
				// "I". Any other value, including "Inactive", becomes "Active" with code "A".
				// getTaskStatusId must not be null here.
				if (mEmployeeTaskDescription.get(position).getTaskStatusId().equals("Active")) {
					holder.btntaskStatus.setText("Inactive");
					mEmployeeTaskDescription.get(position).setTaskStatusId("Inactive");
					mEmployeeTaskDescription.get(position).setTaskStatus("I");
				} else {
					holder.btntaskStatus.setText("Active");
					mEmployeeTaskDescription.get(position).setTaskStatusId("Active");
					mEmployeeTaskDescription.get(position).setTaskStatus("A");
				}
				// Rebinds every row, so the button text set just above is also reapplied from the
				// model.
				notifyDataSetChanged();
			}
		});

		// The mandatory marker shows only for a description that is exactly "", and a null
		// description hides it. The watcher stores "" for whitespace-only input, so clearing a row
		// down to spaces also shows the marker.
		if (mEmployeeTaskDescription.get(position).getTaskDescription() != null
				&& mEmployeeTaskDescription.get(position).getTaskDescription().equals("")) {
			holder.txtMandatoryField.setVisibility(View.VISIBLE);
		} else {
			holder.txtMandatoryField.setVisibility(View.GONE);
		}

		// An empty task id hides the status button. Any other value, null included, shows the
		// button and hides the delete icon. In the empty-id branch the delete icon's visibility is
		// not set here; it keeps whatever the view or the watcher last gave it.
		if (mEmployeeTaskDescription.get(position).getTaskId() != null
				&& mEmployeeTaskDescription.get(position).getTaskId().equals("")) {
			holder.btntaskStatus.setVisibility(View.GONE);
		} else {
			holder.btntaskStatus.setVisibility(View.VISIBLE);
			holder.ivDelete.setVisibility(View.GONE);
		}

	}

	@Override
	public int getItemCount() {
		int listSize = 0;
		try {
			// A null or empty list both give a count of 0.
			if ((mEmployeeTaskDescription != null) && (mEmployeeTaskDescription.size() > 0)) {
				listSize = mEmployeeTaskDescription.size();
			}
			return listSize;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Views, the input filter and the watcher are set up once per holder and then reused for
	 * whichever row the holder is bound to. For that reason the watcher looks up its row through
	 * getAdapterPosition on every change instead of keeping a fixed index.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView txtTaskName;
		ImageView ivDelete;
		TextView txtMandatoryField;
		Button btntaskStatus;
		EditText edtComment;
		String pattern = "^[a-zA-Z0-9\\s-/,.]*$";

		MyViewHolder(View view) {
			super(view);
			try {
				txtTaskName = (TextView) view.findViewById(R.id.txt_taskName);
				ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
				txtMandatoryField = (TextView) view.findViewById(R.id.txt_answer_mandatory);
				edtComment = (EditText) view.findViewById(R.id.edt_comment);
				btntaskStatus = (Button) view.findViewById(R.id.btn_status);
				// The filter runs before text reaches the EditText, so the watcher only sees
				// characters that CharacterValidation accepted under pattern.
				edtComment.setFilters(new InputFilter[] { new CharacterValidation(pattern) });
				edtComment.addTextChangedListener(new TextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						// Non-blank text is stored exactly as typed, untrimmed. Blank or
						// whitespace-only text is stored as "".
						if (!s.toString().trim().equals("")) {
							mEmployeeTaskDescription.get(getAdapterPosition()).setTaskDescription(s.toString());
							txtMandatoryField.setVisibility(View.GONE);
							ivDelete.setVisibility(View.GONE);
						} else {
							mEmployeeTaskDescription.get(getAdapterPosition()).setTaskDescription("");
							txtMandatoryField.setVisibility(View.VISIBLE);
							// When the comment is cleared, the delete icon comes back only on rows
							// whose task id is an empty string.
							if (mEmployeeTaskDescription.get(getAdapterPosition()).getTaskId() != null
									&& mEmployeeTaskDescription.get(getAdapterPosition()).getTaskId().equals("")) {
								ivDelete.setVisibility(View.VISIBLE);
							} else {
								ivDelete.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onClick(View view) {

		}
	}

	/**
	 * Shows a yes/no confirmation for removing the item at pos. The dialog is not cancelable, so
	 * only the two buttons close it.
	 */
	void deleteInvoiceDialog(int pos) {
		View vi = LayoutInflater.from(context).inflate(R.layout.alert_custom_dialog_confirm, null, false);
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(vi);
		dialog.setCancelable(false);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copying the current attributes first means only the width and height change. The dialog
		// spans the screen width and is as tall as its content.
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);

		TextView tvTitle = (TextView) vi.findViewById(R.id.tv_title);
		TextView tvMessage = (TextView) vi.findViewById(R.id.tv_message);
		final Button yesBtn = (Button) vi.findViewById(R.id.btn_yes);
		Button noBtn = (Button) vi.findViewById(R.id.btn_no);

		// hides the background of the dialogbox, so just the custom layout
		// should appear
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		tvTitle.setText("Confirm");
		tvMessage.setText("Are You Sure You Want To Delete This Task ?");

		yesBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Removing shifts later items down by one. For example, deleting index 1 of three
				// moves the old index 2 to index 1, which the rebind that follows then shows.
				mEmployeeTaskDescription.remove(pos);
				notifyDataSetChanged();
				dialog.cancel();
			}
		});

		noBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

}
