/*
 * Binds film rows in a RecyclerView from six index-aligned string lists, one entry per row. The
 * row count comes from titles alone, so each other list needs at least as many entries or
 * fillViews throws IndexOutOfBoundsException. RecyclerView calls onCreateViewHolder, which
 * inflates a row and builds a FilmInfoViewHolder that finds six TextViews and sets their fonts. It
 * then calls onBindViewHolder, which passes that holder to fillViews to copy the strings at the
 * position into the views.
 */
package com.dalletor.adp.bollydialogue;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class FilmInfoAdapter extends RecyclerView.Adapter {
    private ArrayList<String> titles;
    private ArrayList<String> subtitles;
    private ArrayList<String> dates;
    private ArrayList<String> altDates;
    private ArrayList<String> casts;
    private ArrayList<String> altCasts;

    /**
     * Keeps the given list references rather than copies, so later changes to the lists appear in
     * rows bound afterwards.
     */
    FilmInfoAdapter(
                    ArrayList<String> titles,
                    ArrayList<String> subtitles,
                    ArrayList<String> dates,
                    ArrayList<String> altDates,
                    ArrayList<String> casts,
                    ArrayList<String> altCasts) {
        this.titles = titles;
        this.subtitles = subtitles;
        this.dates = dates;
        this.altDates = altDates;
        this.casts = casts;
        this.altCasts = altCasts;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateRow(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillViews((FilmInfoViewHolder) holder, position);
    }
    public void fillViews(FilmInfoViewHolder holder, int position) {
        holder.titleView.setText(titles.get(position));
        holder.titleAltView.setText(subtitles.get(position));
        holder.dateView.setText(dates.get(position));
        holder.dateAltView.setText(altDates.get(position));
        holder.castView.setText(casts.get(position));
        holder.castAltView.setText(altCasts.get(position));
    }
    public FilmInfoViewHolder inflateRow(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach it.
        View itemView =LayoutInflater.from(parent.getContext()).inflate(R.layout.filminfo_card_row,parent,false);
        return new FilmInfoViewHolder(itemView);
    }

    class FilmInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView titleAltView;
        private TextView dateView;
        private TextView dateAltView;
        private TextView castView;
        private TextView castAltView;

        /**
         * Both typefaces are loaded from assets again for each holder created. The main title,
         * date and cast use Overlock in bold; the alternate title uses AlegreyaSans in bold, and
         * the alternate date and cast use AlegreyaSans in its normal style.
         */
        FilmInfoViewHolder(View itemView) {
            super(itemView);

            Typeface font = Typeface.createFromAsset(
                    itemView.getContext().getAssets(),"fonts/Overlock-Regular.ttf");

            Typeface font2 = Typeface.createFromAsset(
                    itemView.getContext().getAssets(),"fonts/AlegreyaSans-Regular.otf");

            titleView = (TextView) itemView.findViewById(R.id.tv_fname);
            titleAltView = (TextView) itemView.findViewById(R.id.tv_fname2);
            dateView = (TextView) itemView.findViewById(R.id.tv_rdate);
            dateAltView = (TextView) itemView.findViewById(R.id.tv_rdate2);
            castView = (TextView) itemView.findViewById(R.id.tv_mcast);
            castAltView = (TextView) itemView.findViewById(R.id.tv_mcast2);

            titleView.setTypeface(font,Typeface.BOLD);
            titleAltView.setTypeface(font2,Typeface.BOLD);
            dateView.setTypeface(font,Typeface.BOLD);
            dateAltView.setTypeface(font2);
            castView.setTypeface(font,Typeface.BOLD);
            castAltView.setTypeface(font2);

        }
    }
}
