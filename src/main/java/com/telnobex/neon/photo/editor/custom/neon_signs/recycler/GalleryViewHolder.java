package com.telnobex.neon.photo.editor.custom.neon_signs.recycler;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.telnobex.neon.photo.editor.custom.neon_signs.R;

/**
 * Looks up the tile's image view and delete checkbox by id once per holder, so GalleryAdapter can
 * bind without searching the view again.
 */
public class GalleryViewHolder extends RecyclerView.ViewHolder {
    public AppCompatCheckBox deleteCheckBox;
    public ImageView image;

    public GalleryViewHolder(View view) {
        super(view);
        this.image = view.findViewById(R.id.ivGallery);
        this.deleteCheckBox = view.findViewById(R.id.acCheckBoxDelete);
    }
}
