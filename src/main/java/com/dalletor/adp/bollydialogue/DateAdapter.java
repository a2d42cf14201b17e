/*
 * Shows a list of strings in a RecyclerView, one per card row, and styles each row's text view
 * with a font loaded from the app assets. The adapter keeps the caller's list as given, so that
 * list's size and order decide what appears.
 */
package com.dalletor.adp.bollydialogue;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> dates;

    /**
     * Stores the reference rather than a copy, so later changes to the caller's list show up once
     * rows are rebound or the adapter is notified.
     */
    DateAdapter(ArrayList<String> dates) {
        this.dates = dates;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns DateViewHolder instances.
        bindDate((DateViewHolder) holder, position);
    }

    public void bindDate(DateViewHolder holder, int position) {
        holder.dateText.setText(dates.get(position));
    }

    public DateViewHolder createDateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bdlist_card_row, parent, false);
        return new DateViewHolder(itemView);
    }



    class DateViewHolder extends RecyclerView.ViewHolder{

        private TextView dateText;

        DateViewHolder(final View itemView) {
            super(itemView);
            // The font loads once for each holder the RecyclerView creates, not once per bind,
            // because holders are reused while scrolling.
            Typeface typeFaceOtari = Typeface.createFromAsset(itemView.getContext().getAssets(),
                    "fonts/OtariMedium.ttf");
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            dateText.setTypeface(typeFaceOtari);

        }
    }
}
