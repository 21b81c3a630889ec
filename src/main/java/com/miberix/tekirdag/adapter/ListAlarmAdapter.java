/*
 * Shows push messages as rows with title, body and creation date, in the order of the given list
 * and with no filtering. The caller's list is held directly, and each getView call refills a
 * reused or newly inflated row from the message at that position.
 */
package com.miberix.tekirdag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miberix.tekirdag.R;
import com.miberix.tekirdag.model.PushMessageList;

import java.util.List;

public class ListAlarmAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<PushMessageList> mAlarmList;

    public ListAlarmAdapter(Context context, List<PushMessageList> alarmList) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAlarmList = alarmList;
    }

    @Override
    public int getCount() {
        return mAlarmList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlarmList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves when messages are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Only inflate when the list has no recycled row to hand back; attach is false because the
        // list adds the row itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_alarm_row, parent, false);
        }

        final TextView alarm_plate = convertView.findViewById(R.id.alarm_plate);
        final TextView alarm_datatime = convertView.findViewById(R.id.alarm_datatime);
        final TextView alarm_title = convertView.findViewById(R.id.alarm_title);

        PushMessageList message = mAlarmList.get(position);

        // The message title fills the view with the alarm_plate id and the body fills alarm_title;
        // the layout ids decide where each text shows.
        alarm_plate.setText(message.getMessageTitle());
        alarm_title.setText(message.getMessageBody());
        alarm_datatime.setText(message.getCreatedDate());

        return convertView;
    }

}
