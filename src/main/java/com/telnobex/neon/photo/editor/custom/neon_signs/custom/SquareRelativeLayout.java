/*
 * Remeasures so that its height is exactly heightRatio / widthRatio times the width spec's size.
 * Both ratios are 1, so the height equals the width; for example, a width of 300 gives 1.0 / 1.0 ×
 * 300 = 300.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    private float heightRatio = 1.0f;
    private float widthRatio = 1.0f;

    public SquareRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec passed in is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (this.heightRatio / this.widthRatio * MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.EXACTLY));
    }
}
