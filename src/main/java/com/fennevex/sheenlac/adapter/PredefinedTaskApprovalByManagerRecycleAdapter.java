/*
 * Binds a list of employee task approval rows to cards where a manager reviews each task, views
 * remarks and picks a status from a shared status list. onBindViewHolder fills each card from its
 * EmployeeTaskApprovalListDao row and wires touch, click and spinner listeners, while the holder's
 * text watcher writes the manager's typed remark straight back into that row. Spinner picks are
 * translated through getSelectedPositionByStatusId into status ids stored on the row, so the
 * caller's list is the place the manager's choices end up. Remark dialogs are built on demand by
 * openDialogForShowDetails, which needs the adapter's context to be an Activity.
 */
package com.fennevex.sheenlac.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.EmployeeTaskApprovalListDao;
import com.fennevex.sheenlac.dao.PreDefinedTaskStatusMasterDao;
import com.fennevex.sheenlac.utility.ProjectUtil;
import com.fennevex.sheenlac.validation.CharacterValidation;

import java.util.List;

public class PredefinedTaskApprovalByManagerRecycleAdapter extends RecyclerView.Adapter<PredefinedTaskApprovalByManagerRecycleAdapter.MyViewHolder> {
    int resource;
    /**
     * Replaced by a fresh adapter on every bind when statuses exist, so it only ever refers to the
     * spinner bound most recently.
     */
    AssetInstallationStatusAdapter mAssetStatusAdapter = null;
    Context context;
    private List<EmployeeTaskApprovalListDao> mEmployeeTaskDescription;
    private List<PreDefinedTaskStatusMasterDao> mTaskStatusList;
    /**
     * Scratch value shared by all rows; each spinner callback overwrites it before reading it.
     */
    int selectedPos = 0;

    public PredefinedTaskApprovalByManagerRecycleAdapter(Context context, List<EmployeeTaskApprovalListDao> empTaskApprovalList, List<PreDefinedTaskStatusMasterDao> mTaskStatusList) {
        this.context = context;
        this.resource = resource;
        mEmployeeTaskDescription = empTaskApprovalList;
        this.mTaskStatusList = mTaskStatusList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.manager_approval_task_list, parent, false);
            return new MyViewHolder(v);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Linear scan returning the index of the first status whose id equals statusId, or -1 when
     * none matches or the list is empty.
     */
    public int getSelectedPositionByStatusId(String statusId) {
        int index = -1;
        for (int i = 0; i < mTaskStatusList.size(); i++) {

            if (mTaskStatusList.get(i).getStatusId().equals(statusId)) {
                index = i;
                break;
            }
        }

        return index;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {

            // Setting the remark here also fires the holder's text watcher, which writes the same
            // value back into the row.
            holder.edtComment.setText(mEmployeeTaskDescription.get(position).getManagerRemark());
            holder.txtEmpRemark.setText(mEmployeeTaskDescription.get(position).getEmpRemark());
            holder.txtEmpStatus.setText(mEmployeeTaskDescription.get(position).getEmpStatus());


            // Rows marked "old" are read-only for status; a "Not Filled" employee status disables
            // the spinner even on new rows because the second check runs after the first.
            if (mEmployeeTaskDescription.get(position).getTaskRowType().equals("old")) {
                holder.spnTaskMgrStatus.setEnabled(false);
            } else {
                holder.spnTaskMgrStatus.setEnabled(true);

            }
            if (mEmployeeTaskDescription.get(position).getEmpStatus().equals("Not Filled")) {
                holder.spnTaskMgrStatus.setEnabled(false);
            }


            // Only predefined tasks get a number, from the zero-based position: position 0 shows
            // "Task 1 : ...".
            if (mEmployeeTaskDescription.get(position).getTaskType().equals("predefined")) {
                holder.txtTaskName.setText("Task " + (position + 1) + " : " + mEmployeeTaskDescription.get(position).getTaskDescription());
                holder.txtEmpStatus.setVisibility(View.VISIBLE);
                holder.txtEmpRemark.setVisibility(View.VISIBLE);
                holder.txtHeadingEmpStatus.setVisibility(View.VISIBLE);
                holder.txtHeadingEmpRemark.setVisibility(View.VISIBLE);

            } else {
                holder.txtEmpStatus.setVisibility(View.GONE);
                holder.txtEmpRemark.setVisibility(View.GONE);
                holder.txtHeadingEmpStatus.setVisibility(View.GONE);
                holder.txtHeadingEmpRemark.setVisibility(View.GONE);

                holder.txtTaskName.setText("Other Task  : " + mEmployeeTaskDescription.get(position).getTaskDescription());
            }

            // For old rows the comment box acts as a viewer: on finger-up its input type becomes
            // TYPE_NULL so no keyboard opens, and a click listener opens the manager remark in a
            // dialog when it is non-empty.
            if (mEmployeeTaskDescription.get(position).getTaskRowType().equals("old")) {
                ProjectUtil.hideSoftKeyboard((Activity) context);
                holder.edtComment.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        ProjectUtil.hideSoftKeyboard((Activity) context);
                        if (v.getId() == R.id.edt_comment) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_UP:
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                    holder.edtComment.setInputType(InputType.TYPE_NULL);
                                    holder.edtComment.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ProjectUtil.hideSoftKeyboard((Activity) context);
                                            if (mEmployeeTaskDescription.get(position).getManagerRemark().length() > 0) {
                                                openDialogForShowDetails("Manager Remark", mEmployeeTaskDescription.get(position).getManagerRemark());
                                            }
                                        }
                                    });
                                    holder.edtComment.canScrollVertically(1);
                                    break;

                            }
                        }
                        // Returning false leaves the touch to the EditText's own handling, so the
                        // click listener installed on finger-up can still fire.
                        return false;
                    }
                });
            } else {

                holder.edtComment.setEnabled(true);


                // Only remarks longer than 50 characters get this handler; while the finger is
                // down the parent list is told not to steal the gesture so the box can scroll its
                // own text, and the hold is released on finger-up.
                if (mEmployeeTaskDescription.get(position).getManagerRemark().length() > 50) {
                    holder.edtComment.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v.getId() == R.id.edt_comment) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                    case MotionEvent.ACTION_UP:
                                        v.getParent().requestDisallowInterceptTouchEvent(false);
                                        holder.edtComment.canScrollVertically(1);
                                        break;

                                }
                            }
                            return false;
                        }
                    });

                }
            }

            // The employee remark opens in a dialog only when non-empty; empty remarks get no
            // click listener at all.
            if (mEmployeeTaskDescription.get(position).getEmpRemark().length() > 0) {
                holder.txtEmpRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDialogForShowDetails("Employee Remark", mEmployeeTaskDescription.get(position).getEmpRemark());
                    }
                });
            }


            holder.spnTaskMgrStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Boolean check = false;
                    // Rows whose stored status is not "A" resolve the stored id to a spinner index
                    // first. If it matches the pick, the stored status is kept; a pick of index 0,
                    // which is also where a freshly set adapter starts, is pushed back to the
                    // stored status; any other pick replaces it. Example: stored status at index
                    // 2, callback with i=0 restores 2, callback with i=3 stores the id at index 3.
                    // When the stored id is not in the list (-1), the pick is ignored and the row
                    // keeps its value.
                    if (!mEmployeeTaskDescription.get(position).getManagerStatus().equals("A")) {
                        selectedPos = getSelectedPositionByStatusId(mEmployeeTaskDescription.get(position).getManagerStatus());

                        if (selectedPos != -1) {

                            if (selectedPos == i) {

                                holder.spnTaskMgrStatus.setSelection(selectedPos);

                                String statusId = mTaskStatusList.get(selectedPos).getStatusId();
                                mEmployeeTaskDescription.get(position).setManagerStatus(statusId);

                            } else if ((i == 0) && (selectedPos != -1)) {

                                holder.spnTaskMgrStatus.setSelection(selectedPos);

                                String statusId = mTaskStatusList.get(selectedPos).getStatusId();
                                mEmployeeTaskDescription.get(position).setManagerStatus(statusId);
                            } else {
                                holder.spnTaskMgrStatus.setSelection(i);

                                String statusId = mTaskStatusList.get(i).getStatusId();
                                mEmployeeTaskDescription.get(position).setManagerStatus(statusId);

                            }

                        }
                    } else {
                        // With stored status "A" every pick, including index 0, is taken as-is and
                        // its id stored on the row.
                        holder.spnTaskMgrStatus.setSelection(i);

                        String statusId = mTaskStatusList.get(i).getStatusId();
                        mEmployeeTaskDescription.get(position).setManagerStatus(statusId);

                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is attached after the listener, so the spinner's reaction to the new adapter
        // already goes through the mapping above; with an empty status list the spinner keeps
        // whatever adapter it had.
        if (mTaskStatusList.size() > 0) {
            mAssetStatusAdapter = new AssetInstallationStatusAdapter(context, android.R.layout.simple_list_item_1, mTaskStatusList);
            holder.spnTaskMgrStatus.setAdapter(mAssetStatusAdapter);
        }
    }

    /**
     * Opens a full-screen, untitled dialog showing one remark under the given heading; both its
     * back and submit buttons only hide the keyboard and dismiss it.
     */
    private void openDialogForShowDetails(String title, String remark) {
        // The context is cast to Activity here and in every hideSoftKeyboard call, so the adapter
        // must be built with an Activity.
        final Dialog dialog = new Dialog((Activity) context);
        dialog.setTitle("");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.task_remark_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes before widening them, so only width and height
        // change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        TextView txtTimeMessage = dialog.findViewById(R.id.text_header);
        txtTimeMessage.setText(title);
        TextView txtUpTimeDetails = dialog.findViewById(R.id.txt_task_remark);
        txtUpTimeDetails.setText(remark);
        Button btnSubmit = dialog.findViewById(R.id.btn_submit);
        ImageButton backButton = dialog.findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectUtil.hideSoftKeyboard((Activity) context);
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectUtil.hideSoftKeyboard((Activity) context);
                dialog.dismiss();


            }
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.header_color)));
        }
        dialog.show();
    }

    @Override
    public int getItemCount() {
        try {
            // A null or empty list yields zero rows.
            return (mEmployeeTaskDescription != null && mEmployeeTaskDescription.size() > 0) ? mEmployeeTaskDescription.size() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Returning the position as the view type gives each row its own type, so RecyclerView only
     * reuses a holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds one card's views; its remark filter and text watcher are set once at creation and stay
     * with the holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

      TextView txtTaskNo,txtHeadingEmpStatus,txtHeadingEmpRemark;
      TextView txtEmpStatus,txtEmpRemark,txtManagerStatus,txtManagerRemark,txtTaskName;
      EditText edtComment;
      Spinner spnTaskMgrStatus;



        /**
         * Pattern of letters, digits, whitespace and a few punctuation marks, handed to
         * CharacterValidation as the comment box's only input filter.
         */
        String pattern = "^[a-zA-Z0-9\\s-/,.]*$";
        MyViewHolder(View view) {
            super(view);
            try {
                txtTaskNo = view.findViewById(R.id.txt_taskNo);
                txtEmpStatus = view.findViewById(R.id.txt_empStatus);
                txtHeadingEmpStatus=view.findViewById(R.id.txt_heading_emp_status);
                txtHeadingEmpRemark=view.findViewById(R.id.txt_heading_emp_remark);
                txtEmpRemark = view.findViewById(R.id.txt_empRemark);
                txtManagerStatus = view.findViewById(R.id.txt_mgrStatus);
                txtManagerRemark = view.findViewById(R.id.txt_mgrRemark);
                txtTaskName = view.findViewById(R.id.txt_taskName);
                edtComment = view.findViewById(R.id.edt_comment);
                spnTaskMgrStatus = view.findViewById(R.id.spnTaskMgrStatus);


                edtComment.setFilters(new InputFilter[]{new CharacterValidation(pattern)
                });

                edtComment.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (!editable.toString().equals("")) {
                            mEmployeeTaskDescription.get(getAdapterPosition()).setManagerRemark(editable.toString());
                        } else {
                            mEmployeeTaskDescription.get(getAdapterPosition()).setManagerRemark("");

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
}
