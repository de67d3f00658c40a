package com.fenrebex.deluxemoonpremium.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.deluxemoonpremium.R;
import com.fenrebex.deluxemoonpremium.model.astro.DescriptionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic adapter used to  display info in a list view, such astro category, rank etc
 */
public class AstroCategoryAdapter  extends RecyclerView.Adapter<AstroCategoryAdapter.MyViewHolder> {
    List<DescriptionInfo> rawData = new ArrayList<>();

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

    public AstroCategoryAdapter(List<DescriptionInfo> calendarData) {
        rawData= calendarData;
    }

    @Override
    public AstroCategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.activity_astro_category, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(AstroCategoryAdapter.MyViewHolder holder, int position) {
        DescriptionInfo mdr = rawData.get(position);
        holder.category_name.setText( mdr.Category );
        holder.category_text.setText(mdr.Description);

        if(mdr.Rank >0) {
            holder.category_rank.setRate(mdr.Rank);
            holder.category_rank.setVisibility( View.VISIBLE );
            holder.calendar_image.setVisibility(View.GONE);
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
