/*
 * Keeps a fixed 6:8 width-to-height shape. The height is set exactly to 8 / 6 of the width spec's
 * size, truncated to int, whatever height the parent offered; for example, a width of 300 gives
 * 400, and 100 gives 133.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TattoRelativeLayout extends RelativeLayout {
    private float heightRatio = 8.0f;
    private float widthRatio = 6.0f;

    public TattoRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is computed from the width spec's size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (this.heightRatio / this.widthRatio * MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.EXACTLY));
    }
}
