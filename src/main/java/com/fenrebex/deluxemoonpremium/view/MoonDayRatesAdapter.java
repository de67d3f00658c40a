/*
 * Feeds a RecyclerView with saved moon day rates, each row showing the moon day, a star rating and
 * the date. rawData holds the full list, and buildDataSet copies either all of it or one moon
 * day's rows into mDataset, which backs every position. viewItemsForDay changes that filter.
 * deleteItem removes a rate from the database, reloads all rates and rebuilds the array.
 */
package com.fenrebex.deluxemoonpremium.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.deluxemoonpremium.R;
import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.dao.MoonDayRate;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MoonDayRatesAdapter extends RecyclerView.Adapter<MoonDayRatesAdapter.MyViewHolder>
{
    /**
     * Full unfiltered list; the constructor keeps the caller's list by reference.
     */
    List<MoonDayRate> rawData;

    private MoonDayRate[] mDataset;
    /**
     * Moon day filter; -1 or any value below 1 means no filtering.
     */
    private int moonDay=-1;

    public MoonDayRatesAdapter(List<MoonDayRate> rawData)
    {
        this.rawData = rawData;
        this.buildDataSet();
    }

    protected void buildDataSet()
    {
        List<MoonDayRate> filteredData = rawData;

        // Example: rawData with moon days 3, 5, 3 and moonDay 3 gives a two-item mDataset; moonDay
        // 0 keeps all three.
        if (this.moonDay > 0)
        {
            filteredData = new ArrayList<MoonDayRate>();
            for (int i = 0; i < rawData.size(); i++)
            {
                if (rawData.get(i).moonday == moonDay)
                    filteredData.add(rawData.get(i));
            }
        }

        this.mDataset = new MoonDayRate[filteredData.size()];
        // toArray fills the presized array in filteredData's order.
        this.mDataset = filteredData.toArray(this.mDataset);
    }

    /**
     * Inflate specific moon day items
     * @param mMoonDay Moon day to show, values below 1 show all items
     */
    public void viewItemsForDay(int mMoonDay)
    {
        // Only a changed filter rebuilds the array and refreshes the whole list.
        if (mMoonDay != this.moonDay)
        {
            this.moonDay = mMoonDay;
            this.buildDataSet();

            notifyDataSetChanged();
        }
    }


    // Create new views (invoked by the layout manager)
    @Override
    public MoonDayRatesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType)
    {
        // create a new view
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.moon_day_rate_rec_layout, parent, false);

        return new MoonDayRatesAdapter.MyViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MoonDayRatesAdapter.MyViewHolder holder, int position)
    {
        MoonDayRate forecast = mDataset[position];

        // The number is made a String first, since setText with an int is read as a string
        // resource id.
        holder.moonDayText.setText("" + forecast.moonday);
        holder.rateMoonDay.setRate(forecast.rate);

        java.text.DateFormat dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT);
        Calendar calendar = Calendar.getInstance();
        // rateDate holds epoch milliseconds, shown in the device's short date style.
        calendar.setTimeInMillis(forecast.rateDate);
        String strDate = dateFormat.format(calendar.getTime());


        holder.rateDateText.setText(strDate);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount()
    {
        return mDataset.length;
    }

    /**
     * Deletes rates form the database and from the list
     * @param pos Element position to delete
     */
    public void deleteItem(int pos)
    {
        // Positions outside the array are ignored.
        if (pos>-1 && pos<mDataset.length)
        {
            MoonDayRate item = mDataset[pos];

            DeluxeMoonApp.db.moonDayRatesDao().delete(item);

            // Reloading replaces rawData from the database, and buildDataSet applies the current
            // filter again.
            this.rawData = DeluxeMoonApp.db.moonDayRatesDao().getAll();
            this.buildDataSet();

            // The array is already rebuilt, so getItemCount is one lower when RecyclerView learns
            // that this single row left.
            notifyItemRemoved(pos);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView moonDayText, rateDateText;
        public StarRateCtrl rateMoonDay;

        public MyViewHolder(View v)
        {
            super(v);

            moonDayText = v.findViewById(R.id.moonDayText);
            rateDateText = v.findViewById(R.id.rateDateText);
            rateMoonDay = v.findViewById(R.id.rateMoonDay);
        }
    }
}
