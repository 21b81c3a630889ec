/*
 * Fills settings list rows with the user name and fleet name of each user record, reusing row
 * views through a holder kept in the view tag.
 */
package com.miberix.tekirdag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.db.tbl_Users;

import java.util.List;

public class SettingsFleetAdapter extends ArrayAdapter<tbl_Users> {

    /**
     * Caches a row's two text views so that a recycled row skips the lookups.
     */
    private static class UserHolder {
        TextView rowUserName;
        TextView rowFleetName;
    }

    public SettingsFleetAdapter(Context context, List<tbl_Users> users) {
        super(context, R.layout.fragment_settings_fleet_row, users);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SettingsFleetAdapter.UserHolder userHolder;
        // On first use of a row it is inflated, both text views are looked up once and the holder
        // is stored in the tag; recycled rows read the holder back.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.fragment_settings_fleet_row, parent, false);
            userHolder = new SettingsFleetAdapter.UserHolder();
            userHolder.rowFleetName = convertView.findViewById(R.id.txtRowFleetName);
            userHolder.rowUserName = convertView.findViewById(R.id.txtRowUserName);
            convertView.setTag(userHolder);
        } else {
            userHolder = (SettingsFleetAdapter.UserHolder) convertView.getTag();
        }
        tbl_Users user = getItem(position);
        // Names are written only for users whose active flag is false; for any other user the
        // row's texts keep their previous contents.
        if (!user.getUser_is_active()) {
            userHolder.rowUserName.setText(user.getUser_name());
            userHolder.rowFleetName.setText(user.getUser_fleet());
        }
        return convertView;
    }
}
