/*
 * Shows dialogue rows in a RecyclerView from two index-aligned lists, each row pairing a dialogue
 * with its alternate text. The row count comes from dialogues, so altDialogues needs at least as
 * many entries or binding throws IndexOutOfBoundsException. onCreateViewHolder inflates a row and
 * builds the holder, and onBindViewHolder casts it and lets fillViews set both texts.
 */
package com.dalletor.adp.bollydialogue;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class FullDialoguesAdapter extends RecyclerView.Adapter {
    private ArrayList<String> dialogues;
    private ArrayList<String> altDialogues;

    FullDialoguesAdapter(ArrayList<String> dialogues, ArrayList<String> altDialogues) {
        this.dialogues = dialogues;
        this.altDialogues = altDialogues;
    }

    @Override
    public int getItemCount() {
        return dialogues.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateRow(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillViews((FullDialoguesViewHolder) holder,position);
    }

    public void fillViews(FullDialoguesViewHolder holder, int position) {
        holder.dialogueView.setText(dialogues.get(position));
        holder.altDialogueView.setText(altDialogues.get(position));
    }

    public FullDialoguesViewHolder inflateRow(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row its layout params;
        // RecyclerView attaches it itself.
        View itemView =LayoutInflater.from(parent.getContext()).inflate(R.layout.full_dialogues_card_row,parent,false);
        return new FullDialoguesViewHolder(itemView);
    }

    class FullDialoguesViewHolder extends RecyclerView.ViewHolder {
        private TextView dialogueView;
        private TextView altDialogueView;

        /**
         * Only the alternate text gets a set font, AlegreyaSans loaded from assets for each
         * holder; the dialogue view keeps the typeface its layout gives it.
         */
        FullDialoguesViewHolder(View itemView) {
            super(itemView);

            Typeface font2 = Typeface.createFromAsset(
                    itemView.getContext().getAssets(),"fonts/AlegreyaSans-Regular.otf");
            dialogueView = (TextView) itemView.findViewById(R.id.thin);
            altDialogueView = (TextView) itemView.findViewById(R.id.teng);
            altDialogueView.setTypeface(font2);
        }
    }
}
