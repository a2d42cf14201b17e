/*
 * Shows trending dialogue rows in a RecyclerView from three index-aligned lists: dialogue,
 * alternate text and film name. The row count comes from dialogues, so the other two lists need at
 * least as many entries or fillViews throws IndexOutOfBoundsException. onCreateViewHolder inflates
 * a row into a holder that finds four TextViews and sets their fonts; onBindViewHolder casts the
 * holder and passes it to fillViews.
 */
package com.dalletor.adp.bollydialogue;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class TrendingDialoguesAdapter extends RecyclerView.Adapter {
    private ArrayList<String> dialogues;
    private ArrayList<String> altDialogues;
    private ArrayList<String> filmNames;

    TrendingDialoguesAdapter(ArrayList<String> dialogues,
                             ArrayList<String> altDialogues,
                             ArrayList<String> filmNames) {
        this.dialogues = dialogues;
        this.altDialogues = altDialogues;
        this.filmNames = filmNames;
    }

    @Override
    public int getItemCount() {
        return dialogues.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateRow(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateRow is the only source of holders for this adapter.
        fillViews((TrendingDialoguesViewHolder)holder,position);
    }

    /**
     * Sets three of the holder's four views; filmView is never given text here, so it shows
     * whatever its layout defines.
     */
    public void fillViews(TrendingDialoguesViewHolder holder, int position) {
        holder.dialogueView.setText(dialogues.get(position));
        holder.altDialogueView.setText(altDialogues.get(position));
        holder.filmNameView.setText(filmNames.get(position));
    }

    public TrendingDialoguesViewHolder inflateRow(ViewGroup parent, int viewType) {
        View itemView =LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_dialogues_card_row,parent,false);
        return new TrendingDialoguesViewHolder(itemView);
    }

    class TrendingDialoguesViewHolder extends RecyclerView.ViewHolder {
        private TextView dialogueView;
        private TextView altDialogueView;
        private TextView filmNameView;
        private TextView filmView;

        /**
         * Loads two typefaces from assets for each holder. The alternate text uses Overlock plain,
         * the film name AlegreyaSans bold and filmView AlegreyaSans plain; dialogueView keeps the
         * font from its layout.
         */
        TrendingDialoguesViewHolder (View itemView) {
            super(itemView);

            Typeface font = Typeface.createFromAsset(itemView.getContext().getAssets(),"fonts/Overlock-Regular.ttf");
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(),"fonts/AlegreyaSans-Regular.otf");

            dialogueView = (TextView) itemView.findViewById(R.id.tv_dig_hin);
            altDialogueView = (TextView) itemView.findViewById(R.id.tv_dig_eng);
            filmNameView = (TextView) itemView.findViewById(R.id.tv_film_name);
            filmView = (TextView) itemView.findViewById(R.id.tv_film);

            altDialogueView.setTypeface(font);
            filmNameView.setTypeface(font2,Typeface.BOLD);
            filmView.setTypeface(font2);
        }
    }
}
