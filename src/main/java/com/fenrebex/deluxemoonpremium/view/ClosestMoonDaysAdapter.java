/*
 * Binds MoonDayInfo entries to rows that show the moon day number, the day of month and time of
 * its start and end, and its rating. Times use the user's format from the options manager. Each
 * row's share icon plays a sound and asks a calendar app to create an event covering that moon
 * day, titled with the localized moon day label and its number.
 */
package com.fenrebex.deluxemoonpremium.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.deluxemoonpremium.R;
import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.MoonDayInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class ClosestMoonDaysAdapter  extends RecyclerView.Adapter <ClosestMoonDaysAdapter.MyViewHolder>{

    /**
     * The caller's list itself, read on every bind and on every count.
     */
    List<MoonDayInfo> rawData;
    private int moonDay = -1;

    static public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView moonDayText;
        public TextView startDateText;
        public TextView startTimeText;
        public TextView endDateText;
        public TextView endTimeText;
        public StarRateCtrl rateMoonDay;
        public ImageView btn_share_moonTime;
        public MyViewHolder(View v) {
            super(v);
            moonDayText = v.findViewById(R.id.moonDayText);
            startDateText = v.findViewById(R.id.startDateText);
            startTimeText = v.findViewById(R.id.startTimeText);
            endDateText = v.findViewById(R.id.endDateText);
            endTimeText = v.findViewById(R.id.endTimeText);
            rateMoonDay = v.findViewById(R.id.rateMoonDay);
            btn_share_moonTime = v.findViewById(R.id.btn_share_moonTime);
        }
    }


    public ClosestMoonDaysAdapter(List<MoonDayInfo> moonDayRates) {
        this.rawData= moonDayRates;
    }

    @Override
    public ClosestMoonDaysAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The cast requires the root of moon_day_start_end_layout to be a LinearLayout.
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.moon_day_start_end_layout, parent, false);
        return new ClosestMoonDaysAdapter.MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ClosestMoonDaysAdapter.MyViewHolder holder, int position) {
        final MoonDayInfo mdr = this.rawData.get(position);
        // Concatenating with an empty string turns the number into a String before it reaches
        // setText.
        holder.moonDayText.setText(""+mdr.Number);
        SimpleDateFormat df = new SimpleDateFormat("dd");
        DateFormat timeFormat = DeluxeMoonApp.getOptionsManagerInstance().getTimeFormat();
        // Dates show only the day of month, so a moon day that starts on the 31st and ends on the
        // 1st shows 31 and 1 with no month.
        holder.startDateText.setText( "" + mdr.Starts.get(Calendar.DAY_OF_MONTH) );
        holder.startTimeText.setText( timeFormat.format(mdr.Starts.getTime()) );
        holder.endDateText.setText( "" + mdr.Ends.get(Calendar.DAY_OF_MONTH) );
        holder.endTimeText.setText( timeFormat.format(mdr.Ends.getTime()) );
        holder.rateMoonDay.setRate(mdr.Rate);
        holder.btn_share_moonTime.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                DeluxeMoonApp.playSound(0);

                String title = DeluxeMoonApp.getAppContext().getString(R.string.moon_day) +" "+ mdr.Number;
                Calendar cal = Calendar.getInstance();
                // ACTION_EDIT with the event item MIME type opens a calendar app's event editor,
                // prefilled from the extras. beginTime and endTime are the epoch milliseconds of
                // the moon day's bounds.
                Intent intent = new Intent(Intent.ACTION_EDIT);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra("beginTime", mdr.Starts.getTimeInMillis());
                intent.putExtra("allDay", false);
                intent.putExtra("endTime", mdr.Ends.getTimeInMillis());
                intent.putExtra("title", title);
                try {
                    DeluxeMoonApp.getAppContext().startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    // no calendar app: the tap does nothing
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.rawData.size();
    }

}
