/*
 * Binds a list of predefined task records to rows that each show a numbered description, a
 * radio-button answer, a free-text comment and a status spinner, writing user edits straight back
 * into the task objects in mTaskList. Each view holder installs its comment and answer listeners
 * once and finds its task through the adapter position at event time. onBindViewHolder restores
 * the stored answer, comment and status whenever a row is shown. Every row's spinner is backed by
 * the same mTaskStatusList, and getSelectedPositionByStatusId maps a stored status id to its index
 * in that list.
 */
package com.fennevex.sheenlac.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.PreDefinedTaskStatusMasterDao;
import com.fennevex.sheenlac.dao.PredefinedTaskTransectionDao;
import com.fennevex.sheenlac.validation.CharacterValidation;

import java.util.List;

public class PreDefinedTaskRecycleAdapter extends RecyclerView.Adapter<PreDefinedTaskRecycleAdapter.MyViewHolder> {
    private List<PredefinedTaskTransectionDao> mTaskList;
    private List<PreDefinedTaskStatusMasterDao> mTaskStatusList;
    Context context;
    int resource;
    AssetInstallationStatusAdapter mAssetStatusAdapter = null;
    /**
     * Shared by every row and overwritten each time any spinner reports a selection, holding the
     * index in mTaskStatusList of that row's stored status id.
     */
    int selectedPos = 0;


    public PreDefinedTaskRecycleAdapter(Context context, List<PredefinedTaskTransectionDao> mTaskList, List<PreDefinedTaskStatusMasterDao> mTaskStatusList) {
        this.context = context;
        this.resource = resource;
        this.mTaskList = mTaskList;
        this.mTaskStatusList = mTaskStatusList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        try {
            // Inflates without attaching so the RecyclerView can attach the row itself; if
            // inflation throws, the method falls through and returns null.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.task_item_list, parent, false);


            return new MyViewHolder(itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Linear search comparing each status id with equals, returning the first matching index or -1
     * when none matches; for ids A, B, C, asking for C returns 2.
     */
    public int getSelectedPositionByStatusId(String assetStatusId) {
        for (int i = 0; i < mTaskStatusList.size(); i++) {
            if (mTaskStatusList.get(i).getStatusId().equals(assetStatusId)) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        try {
            // Numbering is one-based, so position 0 is shown as "Task 1 : " followed by the
            // description.
            holder.txtTaskName.setText("Task " + (position + 1) + " : " + mTaskList.get(position).getTaskDescription());
            // Restore this row's answer on the radio group without writing back into the item.
            String storedAnswer = mTaskList.get(position).getAnswer();
            // The flag makes the answer listener return early, so clearCheck and check below do
            // not write into the item; without it, clearCheck would report no checked button and
            // store an empty answer over the saved one.
            holder.isBinding = true;
            holder.radioGroupAnswer.clearCheck();
            // Buttons are matched by their label text, the same text the answer listener stores,
            // so a stored answer matching no label leaves the group cleared.
            for (int c = 0; c < holder.radioGroupAnswer.getChildCount(); c++) {
                View child = holder.radioGroupAnswer.getChildAt(c);
                if (child instanceof RadioButton && ((RadioButton) child).getText().toString().equals(storedAnswer)) {
                    holder.radioGroupAnswer.check(child.getId());
                }
            }
            holder.isBinding = false;
            holder.edtComment.setText(mTaskList.get(position).getComment());
            // Only comments longer than 50 characters get this touch listener.
            if(mTaskList.get(position).getComment().length()>50) {
                // Let a long comment scroll inside its field instead of scrolling the list
                holder.edtComment.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if (v.getId() == R.id.edt_comment) {
                            // Keeps the parent from intercepting the drag while the finger is down
                            // and releases it on ACTION_UP; returning false still lets the
                            // EditText handle the event and scroll.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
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
            // The mandatory hint is shown only for an empty-string answer; a null answer and any
            // non-empty answer both hide it.
            if (mTaskList.get(position).getAnswer()!=null && mTaskList.get(position).getAnswer().equals("")) {
                holder.txtMandatoryField.setVisibility(View.VISIBLE);
            } else {
                holder.txtMandatoryField.setVisibility(View.GONE);
            }
            // A fresh listener is set on each bind so it captures this row's position.
            holder.spnTaskStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int i, long id) {
                    // With a stored status whose index is 2: a report of 2 re-stores that id, a
                    // report of 0 puts the spinner back on 2 and keeps the id, and a report of 3
                    // stores the id at index 3. With no stored status, whatever index is reported
                    // is stored. A stored id missing from the list changes nothing.
                    Boolean isStateUpdate = false;
                    if (!mTaskList.get(position).getTaskStatusId().equals("")) {
                        selectedPos = getSelectedPositionByStatusId(mTaskList.get(position).getTaskStatusId());
                        if (selectedPos != -1) {
                            if (selectedPos == i) {
                                holder.spnTaskStatus.setSelection(selectedPos);
                                String taskStatusId= mTaskStatusList.get(selectedPos).getStatusId();
                                mTaskList.get(position).setTaskStatusId(taskStatusId);
                            } else if (i == 0 && selectedPos != -1) {
                                holder.spnTaskStatus.setSelection(selectedPos);
                                String taskStatusId= mTaskStatusList.get(selectedPos).getStatusId();
                                mTaskList.get(position).setTaskStatusId(taskStatusId);
                            } else {
                                holder.spnTaskStatus.setSelection(i);
                                String taskStatusId= mTaskStatusList.get(i).getStatusId();
                                mTaskList.get(position).setTaskStatusId(taskStatusId);
                            }
                        }
                    } else {
                        holder.spnTaskStatus.setSelection(i);
                        String statusId=mTaskStatusList.get(i).getStatusId();
                        mTaskList.get(position).setTaskStatusId(statusId);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new status adapter over the same shared list is set on every bind; when the list is
        // empty, the spinner keeps whatever adapter it already had.
        if (mTaskStatusList.size() > 0) {
            mAssetStatusAdapter = new AssetInstallationStatusAdapter(context, android.R.layout.simple_list_item_1, mTaskStatusList);
            holder.spnTaskStatus.setAdapter(mAssetStatusAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty task list.
        int rowCount = 0;
        try {
            if (mTaskList != null && mTaskList.size() > 0) {
                rowCount = mTaskList.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowCount;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView txtTaskName, txtMandatoryField;
        RadioGroup radioGroupAnswer;
        RadioButton radioYesNoButton;
        boolean isBinding;
        EditText edtComment;
        Spinner spnTaskStatus;
        /**
         * Regex passed to CharacterValidation as the comment field's input filter.
         */
        String pattern = "^[a-zA-Z0-9\\s-/,.]*$";

        MyViewHolder(View view) {
            super(view);
            try {
                txtTaskName = (TextView) view.findViewById(R.id.txt_taskName);
                txtMandatoryField = (TextView) view.findViewById(R.id.txt_answer_mandatory);
                radioGroupAnswer = (RadioGroup) view.findViewById(R.id.rg_answer);
                edtComment = (EditText) view.findViewById(R.id.edt_comment);
                spnTaskStatus = (Spinner) view.findViewById(R.id.spnTaskStatus);
                // setFilters replaces the field's current filter array, so this validator is the
                // only filter installed here.
                edtComment.setFilters(new InputFilter[]{
                        new CharacterValidation(pattern)
                });
               edtComment.addTextChangedListener(new TextWatcher() {
                   @Override
                   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                   }

                   @Override
                   public void onTextChanged(CharSequence s, int start, int before, int count) {

                   }

                   @Override
                   public void afterTextChanged(Editable s) {
                       // Both branches store the current text, an empty field becoming ""; setText
                       // during binding also passes through here and writes the same comment back
                       // to the row's item.
                       if (!s.toString().equals("")) {
                           int pos = getAdapterPosition();
                           mTaskList.get(pos).setComment(s.toString());
                       } else {
                           int pos = getAdapterPosition();
                           mTaskList.get(pos).setComment("");
                       }
                   }
               });
                // Installed once per holder and resolved through getAdapterPosition when it fires,
                // so a recycled holder writes to the task it currently shows.
                radioGroupAnswer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (isBinding) {
                            return;
                        }
                        int selectedId = radioGroupAnswer.getCheckedRadioButtonId();
                        // getCheckedRadioButtonId gives -1 when nothing is checked, which lands in
                        // the else branch: the answer becomes "" and the mandatory hint is shown.
                        if (selectedId > 0) {
                            // The checked button is looked up inside this row's view and its label
                            // text becomes the stored answer.
                            radioYesNoButton = (RadioButton) view.findViewById(selectedId);
                            String answer=String.valueOf(radioYesNoButton.getText().toString());
                            int pos = getAdapterPosition();
                            mTaskList.get(pos).setAnswer(answer);
                            txtMandatoryField.setVisibility(View.GONE);
                        } else {
                            int pos = getAdapterPosition();
                            mTaskList.get(pos).setAnswer("");
                            txtMandatoryField.setVisibility(View.VISIBLE);
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Builds a dialog that cannot be dismissed by back or outside touch; pressing Ok closes it and
     * clears the given field.
     */
    private void showErrorMessage(final EditText et) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Message");

        builder.setMessage("0 not allowed")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        et.setText("");
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
