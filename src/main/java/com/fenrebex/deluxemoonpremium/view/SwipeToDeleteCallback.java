/*
 * Wires a RecyclerView swipe gesture to MoonDayRatesAdapter: ItemTouchHelper calls onSwiped once a
 * row is swiped away, and the adapter passed at construction removes that row.
 */
package com.fenrebex.deluxemoonpremium.view;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Deletes the swiped rate, to either side, through the adapter; rows are not dragged.
 */
public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback
{
    private MoonDayRatesAdapter mAdapter;

    public SwipeToDeleteCallback(MoonDayRatesAdapter adapter)
    {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        mAdapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
    {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
        // Either direction leads here; the row is found by its current adapter position.
        mAdapter.deleteItem(viewHolder.getAdapterPosition());
    }
}
