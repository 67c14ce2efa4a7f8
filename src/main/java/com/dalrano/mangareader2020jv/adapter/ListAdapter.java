/*
 * RecyclerView adapter that owns its own list of titles and binds each one to a cover and a name.
 * setItems, addAll and clear change that list and then redraw the whole grid. Each bound row
 * passes its title to the listener given at construction. loadCover is also used by the detail
 * screen for its single cover.
 */
package com.dalrano.mangareader2020jv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrano.mangareader2020jv.R;
import com.dalrano.mangareader2020jv.model.AnimeData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid items: each title's cover (loaded from img) above its name. A tap hands the title on.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(AnimeData data);
    }

    /**
     * Holds its own references to the titles passed in, so later changes to a caller's list do not
     * reach the grid until setItems or addAll is called again.
     */
    private final ArrayList<AnimeData> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public ListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<AnimeData> animes) {
        // Clearing before addAll lets one notifyDataSetChanged cover both steps.
        items.clear();
        addAll(animes);
    }

    public void addAll(List<AnimeData> animes) {
        items.addAll(animes);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anime, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AnimeData anime = items.get(position);
        holder.name.setText(anime.name);
        loadCover(anime.img, holder.cover);
        // A new listener on each bind captures the title now at this position, so a recycled row
        // never reports the title it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(anime);
            }
        });
    }

    /**
     * Picasso refuses an empty address, so a title without a cover keeps the view blank.
     */
    public static void loadCover(String img, ImageView view) {
        if (img != null && !img.isEmpty()) Picasso.get().load(img).into(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            name = itemView.findViewById(R.id.name);
        }
    }
}
