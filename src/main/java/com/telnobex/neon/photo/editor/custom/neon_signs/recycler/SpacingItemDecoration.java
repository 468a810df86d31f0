/*
 * Gives every item a margin of half the given spacing on each side and pads the RecyclerView by
 * that half as well. For example, spacing 16 gives 8 around each item, so neighbours sit 16 apart
 * and the outer items sit 16 from the list edge.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Padding is reset only when the left padding differs, so later calls skip it. Turning off
        // clip-to-padding lets items scroll through the padding.
        if (recyclerView.getPaddingLeft() != this.spacing) {
            recyclerView.setPadding(this.spacing, this.spacing, this.spacing, this.spacing);
            recyclerView.setClipToPadding(false);
        }
        rect.top = this.spacing;
        rect.bottom = this.spacing;
        rect.left = this.spacing;
        rect.right = this.spacing;
    }
}
