/*
 * Shows an editable list of task descriptions in a RecyclerView. Edits are written straight back
 * into the shared list. Each row's comment field carries a TextWatcher, added once when the holder
 * is created. The watcher stores the text at the holder's current adapter position and toggles the
 * "mandatory" hint and delete icon. Binding fills the field, marks empty descriptions as
 * mandatory, and wires the delete icon to a confirmation dialog. That dialog removes the entry
 * from the same list and triggers a full rebind.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.dao.EmployeeTaskDescriptionDao;
import com.fennevex.sheenlac.validation.CharacterValidation;

import java.util.List;

public class OtherTaskRecycleAdapter extends RecyclerView.Adapter<OtherTaskRecycleAdapter.MyViewHolder> {

    Context context;
    /**
     * Declared but not assigned anywhere in this adapter.
     */
    AssetInstallationStatusAdapter mAssetStatusAdapter = null;

    /**
     * Shared with the caller. Edits and deletions made here change this list directly, so the
     * caller sees them without any copy-back.
     */
    private List<EmployeeTaskDescriptionDao> mEmployeeTaskDescription;

    public OtherTaskRecycleAdapter(Context context, List<EmployeeTaskDescriptionDao> task) {
        this.context = context;
        mEmployeeTaskDescription = task;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        try {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_task_list_item, parent, false);
            MyViewHolder holder = new MyViewHolder(itemView);
            return holder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Binding runs in a fixed order: it sets the comment text, adds inner scrolling for long
     * texts, wires delete, and then shows or hides the mandatory hint. Any exception is printed
     * and the row is left partly bound.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            holder.edtComment.setText(mEmployeeTaskDescription.get(position).getTaskDescription());

            // let a long comment scroll inside the field instead of the list
            if (mEmployeeTaskDescription.get(position).getTaskDescription().length() > 50) {
                holder.edtComment.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (v.getId() == R.id.edt_comment) {
                            // Stops the RecyclerView from claiming the gesture, so the drag
                            // scrolls the field's text; ACTION_UP hands touches back to the list.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_UP:
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                    break;
                            }
                        }
                        // Returning false lets the EditText still handle the event itself, so
                        // scrolling and cursor placement keep working.
                        return false;
                    }
                });
            }

            // The dialog receives the position captured at bind time; the full rebind after a
            // removal refreshes these captured positions.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteInvoiceDialog(position);
                }
            });

            // The hint shows only for an empty, non-null description.
            if (mEmployeeTaskDescription.get(position).getTaskDescription() != null &&
                    mEmployeeTaskDescription.get(position).getTaskDescription().equals("")) {
                holder.txtMandatoryField.setVisibility(View.VISIBLE);
            } else {
                holder.txtMandatoryField.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        try {
            // A null or empty list yields zero rows.
            return mEmployeeTaskDescription != null && mEmployeeTaskDescription.size() > 0 ? mEmployeeTaskDescription.size() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtTaskName, txtMandatoryField;
        EditText edtComment;
        Spinner spnTaskStatus;
        /**
         * Handed to CharacterValidation, which becomes the comment field's only InputFilter;
         * setFilters replaces any filters declared in the layout.
         */
        String pattern = "^[a-zA-Z0-9\\s-/,.]*$";
        ImageView ivDelete;

        MyViewHolder(View view) {
            super(view);
            try {
                txtTaskName = (TextView) view.findViewById(R.id.txt_taskName);
                txtMandatoryField = (TextView) view.findViewById(R.id.txt_answer_mandatory);
                edtComment = (EditText) view.findViewById(R.id.edt_comment);
                ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
                spnTaskStatus = (Spinner) view.findViewById(R.id.spnTaskStatus);

                InputFilter[] fa = new InputFilter[1];
                fa[0] = new CharacterValidation(pattern);
                edtComment.setFilters(fa);

                edtComment.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!s.toString().trim().equals("")) {
                            mEmployeeTaskDescription.get(getAdapterPosition()).setTaskDescription(s.toString());
                            txtMandatoryField.setVisibility(View.GONE);
                            ivDelete.setVisibility(View.GONE);
                        } else {
                            mEmployeeTaskDescription.get(getAdapterPosition()).setTaskDescription("");
                            txtMandatoryField.setVisibility(View.VISIBLE);
                            ivDelete.setVisibility(View.VISIBLE);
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
     * Shows a full-width, non-cancelable confirmation dialog, so only its buttons close it. Yes
     * removes the entry at pos and rebinds all rows; No just closes.
     */
    void deleteInvoiceDialog(int pos) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.alert_custom_dialog_confirm, null, false);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(mView);
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the dialog window's current attributes before overriding width and height, so the
        // other window settings are kept.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        TextView tv_information = (TextView) mView.findViewById(R.id.tv_title);
        TextView tv_alert_msg = (TextView) mView.findViewById(R.id.tv_message);
        Button btn_yes = (Button) mView.findViewById(R.id.btn_yes);
        Button btn_no = (Button) mView.findViewById(R.id.btn_no);

        // transparent window background
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tv_information.setText("Confirm");
        tv_alert_msg.setText("Are You Sure You Want To Delete This Task ?");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing shifts every later entry down by one; notifyDataSetChanged rebinds all
                // rows so positions and captured indices match the list again.
                mEmployeeTaskDescription.remove(pos);
                notifyDataSetChanged();
                dialog.cancel();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }
}
