/*
 * Lists moon events in time order for a RecyclerView, each row with a time, text, optional colour
 * and optional icon. The constructor sorts the caller's list in place by TimeStamp. It also
 * replaces the shared static time format with the options manager's format, which all instances
 * then use. While binding, a delimiter is shown under today's event whose time has passed when the
 * next event's has not.
 */
package com.fenrebex.deluxemoonpremium.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.deluxemoonpremium.R;
import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.calc.MoonEvent;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MoonEventsAdapter extends RecyclerView.Adapter<MoonEventsAdapter.MoonEventViewHolder>
{
    List<MoonEvent> rawData;
    /**
     * Static, so each new adapter overwrites the format for every adapter.
     */
    private static DateFormat timeFormat= DateFormat.getTimeInstance(DateFormat.SHORT);


    public MoonEventsAdapter(List<MoonEvent> rawData)
    {
        this.rawData = rawData;
        timeFormat= DeluxeMoonApp.getOptionsManagerInstance().getTimeFormat();

        Collections.sort(this.rawData, new Comparator<MoonEvent>()
        {
            @Override
            public int compare(MoonEvent o1, MoonEvent o2)
            {
                // Calendar.compareTo orders by instant in milliseconds, earliest first.
                return o1.TimeStamp.compareTo(o2.TimeStamp);
            }
        });
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MoonEventViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType)
    {
        // create a new view
        LinearLayout v= (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.moon_event_list_item, parent, false);

        return new MoonEventViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MoonEventViewHolder holder, int position)
    {
        // get element from your dataset at this position
        // replace the contents of the view with that element

        MoonEvent event= rawData.get(position);

        holder.timeText.setText(timeFormat.format(event.TimeStamp.getTime()));
        holder.eventText.setText(event.EventText);

        // Zero means no custom colour, and the view keeps the colour it already has.
        if (event.TextColor!= 0)
            holder.eventText.setTextColor(event.TextColor);

        // The INVISIBLE branch keeps the icon's space, so text stays aligned across rows.
        if (event.ImageResID != 0)
        {
            holder.eventImage.setImageResource(event.ImageResID);
            holder.eventImage.setVisibility(View.VISIBLE);
        }
        else
            holder.eventImage.setVisibility(View.INVISIBLE);


        //Should we draw delimiter after this item
        holder.delimiter.setVisibility(View.GONE);
        // The delimiter was reset to GONE just above because holders are recycled; the current
        // time is taken afresh on every bind.
        Calendar today= Calendar.getInstance();
        // Only the event's own date is checked, and the last item never gets a delimiter. Example:
        // today's events at 09:00, 14:00 and 20:00 at 15:30 put it under 14:00; at 21:00 with the
        // next event tomorrow, it goes under 20:00.
        if (DateEqual(today, event.TimeStamp))//We are in this day
            if (position < rawData.size()-1) //Is there next one
            {
                MoonEvent nextEvent= rawData.get(position +1);

                if (today.getTime().getTime() >= event.TimeStamp.getTime().getTime() && today.getTime().getTime() < nextEvent.TimeStamp.getTime().getTime())
                    holder.delimiter.setVisibility(View.VISIBLE);
            }
    }

    private boolean DateEqual(Calendar d1,Calendar d2)
    {
        // Compares year, month and day of month, each read in its own Calendar's time zone.
        return d1.get(Calendar.YEAR)== d2.get(Calendar.YEAR) && d1.get(Calendar.MONTH)== d2.get(Calendar.MONTH) && d1.get(Calendar.DATE)== d2.get(Calendar.DATE);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount()
    {
        return rawData.size();
    }

    public static class MoonEventViewHolder extends RecyclerView.ViewHolder
    {
        public TextView timeText, eventText;
        public LinearLayout delimiter;
        public ImageView eventImage;

        public MoonEventViewHolder(View v)
        {
            super(v);

            timeText = v.findViewById(R.id.timeText);
            eventText = v.findViewById(R.id.eventText);
            delimiter= v.findViewById(R.id.delimiter);
            eventImage= v.findViewById(R.id.imageIcon);
        }
    }
}
