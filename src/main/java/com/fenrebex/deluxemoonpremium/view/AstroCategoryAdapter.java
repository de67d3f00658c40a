/*
 * Binds a list of DescriptionInfo entries to RecyclerView rows that show a category name, its
 * description and, when the rank is positive, a star rating and a calendar icon. Tapping the icon
 * plays a sound and opens ClosestDaysActivity with the adapter's date, the category and the rank.
 * Every row shares the one Calendar passed to the constructor.
 */
package com.fenrebex.deluxemoonpremium.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.deluxemoonpremium.ClosestDaysActivity;
import com.fenrebex.deluxemoonpremium.R;
import com.fenrebex.deluxemoonpremium.model.DeluxeMoonApp;
import com.fenrebex.deluxemoonpremium.model.astro.DescriptionInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Basic adapter used to  display info in a list view, such astro category, rank etc
 */
public class AstroCategoryAdapter  extends RecyclerView.Adapter<AstroCategoryAdapter.MyViewHolder> {
    /**
     * Holds the caller's list itself, since the constructor replaces this empty list and
     * getItemCount reads its size. Later changes to that list need a notify call on the adapter
     * before rows reflect them.
     */
    List<DescriptionInfo> rawData = new ArrayList<>();
    Calendar date;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView category_name;
        public StarRateCtrl category_rank;
        public ImageView calendar_image;
        public TextView category_text;
        public MyViewHolder(View v) {
            super(v);
            category_name = v.findViewById(R.id.category_name);
            category_rank = v.findViewById(R.id.category_rank);
            calendar_image = v.findViewById(R.id.calendar_image);
            category_text = v.findViewById(R.id.category_text);
        }
    }

    public AstroCategoryAdapter(List<DescriptionInfo> calendarData, Calendar date) {
        rawData= calendarData;
        this.date = date;
    }

    @Override
    public AstroCategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The cast requires the root of activity_astro_category to be a LinearLayout; any other
        // root type throws ClassCastException here.
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.activity_astro_category, parent, false);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(AstroCategoryAdapter.MyViewHolder holder, int position) {
        final DescriptionInfo mdr = rawData.get(position);
        holder.category_name.setText( mdr.Category );
        holder.category_text.setText(mdr.Description);

        // Both branches set visibility because holders are recycled: a row with rank 0 or below
        // must hide the views that an earlier positive-rank row made visible.
        if(mdr.Rank >0) {
            holder.category_rank.setRate(mdr.Rank);
            holder.category_rank.setVisibility( View.VISIBLE );
            holder.calendar_image.setVisibility(View.VISIBLE);
            // The calendar lists the days of the month whose rank in this category is in the same band
            holder.calendar_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeluxeMoonApp.playSound(1);
                    Intent intent = new Intent(v.getContext(), ClosestDaysActivity.class);
                    // The date travels as epoch milliseconds read at tap time, so the activity
                    // gets whatever the shared Calendar holds at that moment.
                    intent.putExtra("date", date.getTimeInMillis());
                    intent.putExtra("category", mdr.Category);
                    // The cast makes the extra an int, whatever numeric type Rank has.
                    intent.putExtra("rank", (int) mdr.Rank);
                    v.getContext().startActivity(intent);
                }
            });
        }
        else{
            holder.category_rank.setVisibility( View.GONE );
            holder.calendar_image.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return rawData.size();
    }
}
