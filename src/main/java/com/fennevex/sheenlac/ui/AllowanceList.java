/*
 * Shows the allowance tag types loaded from the application's DBManager in a ListView and passes
 * the chosen tag's description and id to the host activity through OnItemSelectedListener.
 * onAttach requires the host to implement that interface, and onCreateView sets the orientation
 * from the screen size, loads the list and, on large screens, sends the first entry straight away.
 * The highlighted row lives in the inner adapter's selectedPos, which is saved under
 * "selected_pos" and restored in onActivityCreated. When no tags load, the host activity is
 * finished and ErrorScreen is started instead.
 */
package com.fennevex.sheenlac.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.application.SoloApplication;
import com.fennevex.sheenlac.dao.TagDAO;
import com.fennevex.sheenlac.data.DBManager;
import com.fennevex.sheenlac.errorhandling.ErrorScreen;

import java.util.List;

public class AllowanceList extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Backs the adapter, so a list position in onItemClick indexes straight into it.
     */
    List<TagDAO> _alwntype;

    private SoloApplication _solo = null;
    private DBManager db = null;
    private ListView _listItem;

    //for big and small screen....
    boolean isSmallDevice = false;
    AllowanceAdapter adapter;
    /**
     * Never changed here; it only supplies 0 to onSaveInstanceState when no adapter was built.
     */
    private int selectedPos = 0;
    Bundle savedState = null;
    private OnItemSelectedListener communicator;

    //attach the activity
    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        // Failing at attach time stops a host that lacks the interface before any click can reach
        // the null communicator.
        if (!(a instanceof OnItemSelectedListener)) {
            throw new ClassCastException(a.toString() + " must implemenet MyListFragment.Communicator");
        } else {
            communicator = (OnItemSelectedListener) a;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, but onCreateView still runs again and
        // reloads the list.
        setRetainInstance(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Keeps only the size bits, so NORMAL and SMALL count as small (portrait) and LARGE or any
        // other size, such as XLARGE, counts as large (landscape).
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                isSmallDevice = false;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                isSmallDevice = true;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                isSmallDevice = true;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                isSmallDevice = false;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        _solo = (SoloApplication) getActivity().getApplication();
        db = _solo.getDbManager();
        _alwntype = db.getTagallownType("");

        View v = inflater.inflate(R.layout.allwancelist, container, false);


        _listItem = (ListView) v.findViewById(R.id.tada_list);


        if (_alwntype != null && _alwntype.size() > 0) {
                adapter = new AllowanceAdapter(getActivity(), R.layout.route_retailer_list_item, _alwntype);
                _listItem.setAdapter(adapter);
                _listItem.setOnItemClickListener(this);
                // On large screens the first tag is sent at once so the neighbouring pane has
                // content, matching the adapter's default highlight of row 0.
                if (!isSmallDevice) {
                    if (_alwntype != null && _alwntype.size() > 0) {
                        updateFragment(_alwntype.get(0).getTagDesc(), _alwntype.get(0).getTagId());
                    }
                }

        } else {
            // The view is still returned after the activity is finished and the error screen is
            // launched.
            getActivity().finish();
            Intent intent = new Intent(getActivity(), ErrorScreen.class);
            intent.putExtra("title", "");
            intent.putExtra("description", "Allowance list not sync properly... Please sync again");
            intent.putExtra("savedCode", "");
            startActivity(intent);
        }
        return v;
    }

    //update next fragment..
    private void updateFragment(String desc, String id) {
        communicator.Message(desc, id);
    }

    //clicklistenre to get position...
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String desc = _alwntype.get(position).getTagDesc();
        String id2 = _alwntype.get(position).getTagId();

        // clearState runs before Message so the host drops the previous tag's state before it
        // receives the new one.
        communicator.clearState();
        updateFragment(desc, id2);
        adapter.setSelectedPosition(position);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Prefers the adapter's live highlight; with no adapter (empty list) 0 is stored.
        savedInstanceState.putInt("selected_pos", adapter != null ? adapter.getSelectedPosition() : selectedPos);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        if (savedInstanceState != null) {
            // Restores only when the list was filled; a missing "selected_pos" key reads as 0, the
            // first row.
            if (adapter != null && _listItem.getCount() > 0) {
                int position = savedState.getInt("selected_pos");
                adapter.setSelectedPosition(position);
            }

        }
    }

    //select the item
    public void setSelection(int position) {
        // Does nothing when the list was empty and no adapter exists.
        if (adapter != null && adapter.getCount() >= position) {
            adapter.setSelectedPosition(position);
        }
    }

    //adapter class
    private class AllowanceAdapter extends ArrayAdapter<TagDAO> {

        /**
         * Overwritten on every getView call, so it only holds the last description bound.
         */
        private String allowncename;
        private int selectedPos = 0;

        class ViewHolder {
            public TextView allowncename;
        }

        public AllowanceAdapter(Context aContext, int resourceId,
                                List<TagDAO> aObjects) {
            super(aContext, resourceId, aObjects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // A new row is inflated only when none is recycled; a recycled row already carries its
            // ViewHolder as its tag.
            if (row == null) {
                ViewHolder holder = new ViewHolder();
                // The cast works because the adapter is built with getActivity() as its context.
                LayoutInflater inflater = ((Activity) getContext())
                        .getLayoutInflater();
                row = inflater.inflate(R.layout.customtextview, parent, false);

                holder.allowncename = (TextView) row.findViewById(R.id.tv);
                row.setTag(holder);
            }
            allowncename = getItem(position).getTagDesc();

            ViewHolder hold = (ViewHolder) row.getTag();
            hold.allowncename.setText(allowncename);

            // Both colours are set on every bind, so a recycled row never keeps an old highlight;
            // for example, after selecting row 2, row 0 is redrawn with the normal colours.
            if (selectedPos == position) {
                hold.allowncename
                        .setTextColor(getActivity().getResources().getColor(
                                R.color.txt_color_white));
                hold.allowncename.setBackgroundColor(getActivity()
                        .getResources().getColor(
                                R.color.color_list_item_selected));
            } else {
                hold.allowncename
                        .setTextColor(getActivity().getResources().getColor(
                                R.color.txt_color));
                hold.allowncename.setBackgroundColor(getActivity()
                        .getResources().getColor(
                                R.color.color_list_item_normal));
            }

            return row;
        }

        public void setSelectedPosition(int position) {
            selectedPos = position;
            // Rebinds the visible rows so the highlight moves to the new position.
            notifyDataSetChanged();
        }

        public int getSelectedPosition() {
            return selectedPos;
        }
    }

    /**
     * The host gets the tag description as message1 and the tag id as message2.
     */
    public interface OnItemSelectedListener {
        void Message(String message1, String message2);

        void clearState();
    }

}
