/*
 * Binds a list of image files into grid tiles loaded through Picasso and tracks which files are
 * ticked for deletion. setSelectionMode shows or hides every tile's checkbox, and a checkbox click
 * toggles its file in selectedFiles. deleteSelected deletes those files from disk, drops them from
 * the shared list and leaves selection mode. Tiles get the click listener, and checkboxes get
 * their toggle, only if setItemClickListener was called before binding.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs.recycler;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telnobex.neon.photo.editor.custom.neon_signs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryViewHolder> {
    private View.OnClickListener itemClickListener;
    /**
     * Kept in tap order. contains and remove compare File objects by path through File.equals.
     */
    private List<File> selectedFiles = new ArrayList<>();
    private boolean selectionMode;
    /**
     * This is the caller's own list, so deleteSelected removes entries from it as well.
     */
    private List<File> files;

    public GalleryAdapter(Context context, List<File> list) {
        this.files = list;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GalleryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery, null));
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        RequestCreator request = Picasso.get().load(Uri.fromFile(this.files.get(position)));
        request.centerCrop(Gravity.CENTER);
        request.fit();
        request.into(holder.image);
        // Tagged with the adapter position so the item click listener can look up the file.
        holder.image.setTag(position);
        holder.deleteCheckBox.setVisibility(this.selectionMode ? View.VISIBLE : View.GONE);
        // A recycled checkbox shows whether this file is selected, not the last file it showed.
        holder.deleteCheckBox.setChecked(this.selectedFiles.contains(this.files.get(position)));
        if (this.itemClickListener != null) {
            holder.image.setOnClickListener(this.itemClickListener);
            holder.deleteCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File file = GalleryAdapter.this.files.get(position);
                    // A second tap on the same file removes it again.
                    if (GalleryAdapter.this.selectedFiles.contains(file)) {
                        GalleryAdapter.this.selectedFiles.remove(file);
                    } else {
                        GalleryAdapter.this.selectedFiles.add(file);
                    }
                }
            });
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public GalleryAdapter setItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
        return this;
    }

    public void deleteSelected() {
        for (File file : this.selectedFiles) {
            // The file leaves the list whether or not delete() succeeded.
            file.delete();
            this.files.remove(file);
        }
        this.selectedFiles.clear();
        // setSelectionMode already calls notifyDataSetChanged, so the tiles redraw with their
        // checkboxes hidden.
        setSelectionMode(false);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change what deleteSelected
     * removes.
     */
    public List<File> getSelectedFiles() {
        return this.selectedFiles;
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }
}
