/*
 * Holds a bitmap, a mirrored flag and an int opacity that starts at 1. The constructor keeps only
 * the bitmap and mirrored arguments and ignores flipVertical, fontSource and fontFamily.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs;

import android.graphics.Bitmap;
import android.graphics.Typeface;

public class NeonLayer {
    private Bitmap bitmap;
    private boolean mirrored;
    private int opacity = 1;

    public NeonLayer(Bitmap bitmap, boolean flipVertical, String fontSource, Typeface fontFamily, boolean mirrored) {
        this.bitmap = bitmap;
        this.mirrored = mirrored;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public boolean isMirrored() {
        return this.mirrored;
    }

    public int getOpacity() {
        return this.opacity;
    }

    /**
     * Stores any int; no range is enforced.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }
}
