package com.draritia.livevideochat.datting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports a tap on any item of a RecyclerView with the item's adapter position. Each item view
 * gets the click listener when it is attached, so items laid out later are covered too.
 */
public class ItemClickSupport implements View.OnClickListener, RecyclerView.OnChildAttachStateChangeListener {
    private final RecyclerView recyclerView;
    private ItemClickListener itemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            int position = recyclerView.getChildViewHolder(v).getAdapterPosition();
            itemClickListener.onItemClicked(recyclerView, position, v);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    public interface ItemClickListener {

        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
