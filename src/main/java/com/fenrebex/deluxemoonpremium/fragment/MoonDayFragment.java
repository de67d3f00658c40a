/*
 * Shows the moon-day list. It inflates a RecyclerView from its layout, stacks the rows vertically
 * and attaches the moonDayAdapter that the hosting activity owns. The data and its refreshes live
 * in the activity, and this fragment only supplies the view.
 */
package com.fenrebex.deluxemoonpremium.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.deluxemoonpremium.AdvancedAstroActivity;
import com.fenrebex.deluxemoonpremium.R;

public class MoonDayFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.astro_moonday_fragment_layout, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cast requires an AdvancedAstroActivity host, and any other host throws
        // ClassCastException here. If the adapter field is null, the list shows nothing.
        list.setAdapter(((AdvancedAstroActivity) getActivity()).moonDayAdapter);
        return list;
    }
}
