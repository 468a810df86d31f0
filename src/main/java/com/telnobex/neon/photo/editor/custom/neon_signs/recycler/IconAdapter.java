/*
 * Binds sticker URI strings into grid tiles through Picasso, and an empty string shows the
 * built-in add-sticker drawable instead. The list passed in is kept by reference, so the owner can
 * refill it and call notifyDataSetChanged. Each tile's layout is tagged with its position and,
 * when a listener was set, gets that listener.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs.recycler;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telnobex.neon.photo.editor.custom.neon_signs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {
    private View.OnClickListener itemClickListener;
    /**
     * The constructor replaces this empty default with the caller's list.
     */
    private List<String> icons = new ArrayList<>();

    public IconAdapter(Context context, List<String> list) {
        this.icons = list;
    }

    @Override
    public int getItemCount() {
        return this.icons.size();
    }

    @Override
    public void onBindViewHolder(IconViewHolder iconViewHolder, int position) {
        RequestCreator request;
        String path = this.icons.get(position);
        // Only URI images get centerInside, and both kinds are fit to the view.
        if (path.isEmpty()) {
            request = Picasso.get().load(R.drawable.ic_add_sticker);
        } else {
            request = Picasso.get().load(Uri.parse(path));
            request.centerInside();
        }
        request.fit();
        request.into(iconViewHolder.icon);
        // Set on every bind, because holders are reused for other positions.
        iconViewHolder.iconLayout.setTag(position);
        if (this.itemClickListener != null) {
            iconViewHolder.iconLayout.setOnClickListener(this.itemClickListener);
        }
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new IconViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_icon, null));
    }

    // The flag is not used.
    public IconAdapter setOrientation(boolean orientation) {
        return this;
    }

    public IconAdapter setItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
        return this;
    }

    /**
     * Looks up the icon image and its clickable container once per holder.
     */
    class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public RelativeLayout iconLayout;

        public IconViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.ivIcon);
            this.iconLayout = view.findViewById(R.id.rlIcon);
        }
    }
}
