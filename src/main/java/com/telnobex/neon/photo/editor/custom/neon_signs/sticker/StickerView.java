/*
 * Shows one bitmap through a Matrix and edits that matrix from touch input: drag the body to move
 * it, drag the resize handle to rotate and scale together, tap the flip handle to mirror, or pinch
 * with two fingers to scale. onDraw maps the bitmap's corners through the matrix, draws the bitmap
 * with alphaPaint and recomputes the four handle rects. onTouchEvent hit-tests against those rects
 * from the last draw, so handle positions trail the matrix until the next invalidate. setBitmap or
 * setImageResource must run first, since they set the bitmap, scale limits and icons that every
 * other step reads. Host code learns of delete, top, click, edit-mode and touch events through
 * StickerListener.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.view.MotionEventCompat;

import com.telnobex.neon.photo.editor.custom.neon_signs.R;

/**
 * Draws one bitmap through matrix with four corner handles. Delete sits at the mapped top-right
 * corner, resize at bottom-right, flip at bottom-left, and topRect at top-left, which brings
 * the view to front.
 */
public class StickerView extends AppCompatImageView {
    /**
     * Gesture modes: translating is set by a touch-down on the body, rotating by one on the resize
     * area, and twoFingerMode by a second finger; ACTION_UP and ACTION_CANCEL clear all three.
     */
    private boolean translating;
    private Paint borderPaint;
    private Paint alphaPaint;
    private Bitmap deleteIcon, topIcon, flipIcon, resizeIcon, bitmap;
    private Rect deleteRect, resizeRect, flipRect, topRect;
    /**
     * Handle icon sizes in pixels, each 70% of the decoded icon; they stay zero until loadIcons
     * runs.
     */
    private int deleteIconWidth = 0, deleteIconHeight = 0,
            topIconWidth = 0, topIconHeight = 0,
            flipIconWidth = 0, flipIconHeight = 0,
            resizeIconWidth = 0, resizeIconHeight = 0;
    /**
     * Pivot for rotate and scale. It is set by setCenterToTouch, not calculateCenter, so it is the
     * midpoint between the mapped top-left corner and the finger at touch-down.
     */
    private PointF center;
    /**
     * lastX and lastY hold the previous drag point; lastAngle holds the previous finger angle seen
     * from the top-left corner; lastTouchDistance holds the last accepted finger distance to
     * center, which is the base for the next incremental scale.
     */
    private float lastX, lastY, lastAngle, lastTouchDistance;
    private int screenWidth;
    private Matrix matrix;
    private StickerListener listener;
    /**
     * Half the unscaled bitmap diagonal. A corner sits this far from the center at scale 1, so
     * finger distance divided by it estimates the current scale.
     */
    private double halfDiagonal;
    /**
     * Scale bounds relative to the bitmap's own size, replaced by loadIcons. baseWidth is the
     * unscaled width used by the pinch estimate.
     */
    private float minScale, maxScale, baseWidth;
    private boolean inEdit;
    /**
     * Toggled by each flip tap, so it tracks whether the bitmap is currently mirrored.
     */
    private boolean flipped;
    /**
     * Time of the last tap on the body that opened a new double-tap window.
     */
    private long lastClickTime;
    private DisplayMetrics displayMetrics;
    private boolean twoFingerMode = false;
    private boolean rotating = false;
    /**
     * Finger spacing at ACTION_POINTER_DOWN, held fixed for the whole pinch.
     */
    private float initialSpan;

    public StickerView(Context context) {
        super(context);
        center = new PointF();
        matrix = new Matrix();
        // Starts in edit mode. The .5 and 1.2 limits hold only until setBitmap calls loadIcons.
        inEdit = true;
        minScale = .5f;
        maxScale = 1.2f;
        baseWidth = 0;
        alphaPaint = new Paint();
        flipped = false;
        init();
    }

    /**
     * Uses only the first pointer, measured against the stored center.
     */
    private float distanceToCenter(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - center.x, event.getY(0) - center.y);
    }

    private void init() {
        deleteRect = new Rect();
        resizeRect = new Rect();
        flipRect = new Rect();
        topRect = new Rect();
        borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.yellow_50));
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);


        displayMetrics = getResources().getDisplayMetrics();
        // screenWidth drives both the initial placement square in setBitmap and the scale limits
        // in loadIcons.
        screenWidth = displayMetrics.widthPixels;
    }

    /**
     * Bounds the bitmap's longer side between an eighth of the screen width (integer division) and
     * the full screen width. For example, screenWidth 1080 and a 540×300 bitmap give minScale
     * 135/540 = 0.25 and maxScale 1080/540 = 2. A side already shorter than the eighth gets
     * minScale 1, and one wider than the screen gets maxScale 1. bitmap must be set before this
     * runs.
     */
    private void loadIcons() {
        if (bitmap.getWidth() >=
                bitmap.getHeight()) {
            if (bitmap.getWidth() < screenWidth / 8) {
                minScale = 1;
            } else {
                minScale = (screenWidth / 8) * 1.0f / bitmap.getWidth();
            }
            if (bitmap.getWidth() <= screenWidth) {
                maxScale = screenWidth * 1.0f / bitmap.getWidth();
            } else {
                maxScale = 1;
            }
        } else {
            if (bitmap.getHeight() < screenWidth / 8) {
                minScale = 1;
            } else {
                minScale = (screenWidth / 8) * 1.0f / bitmap.getHeight();
            }
            if (bitmap.getHeight() <= screenWidth) {
                maxScale = screenWidth * 1.0f / bitmap.getHeight();
            } else {
                maxScale = 1;
            }
        }

        topIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_top_enable);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_delete);
        flipIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_flip);
        resizeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_resize);

        deleteIconWidth = (int) (deleteIcon.getWidth() * 0.7f);
        deleteIconHeight = (int) (deleteIcon.getHeight() * 0.7f);

        resizeIconWidth = (int) (resizeIcon.getWidth() * 0.7f);
        resizeIconHeight = (int) (resizeIcon.getHeight() * 0.7f);

        flipIconWidth = (int) (flipIcon.getWidth() * 0.7f);
        flipIconHeight = (int) (flipIcon.getHeight() * 0.7f);

        topIconWidth = (int) (topIcon.getWidth() * 0.7f);
        topIconHeight = (int) (topIcon.getHeight() * 0.7f);
    }

    /**
     * Maps the four corners through the matrix's affine values (indices 0 to 5: scale, skew,
     * translate). It passes them in perimeter order, top-left, top-right, bottom-right,
     * bottom-left, which isPointInQuad needs to get its side lengths.
     */
    private boolean isTouchInBitmap(MotionEvent event) {
        float[] dst = new float[9];
        float x1, x2, x3, x4;
        float y1, y2, y3, y4;
        matrix.getValues(dst);
        x1 = dst[0] * 0 + dst[1] * 0 + dst[2];
        y1 = dst[3] * 0 + dst[4] * 0 + dst[5];
        x2 = dst[0] * bitmap.getWidth() + dst[1] * 0 + dst[2];
        y2 = dst[3] * bitmap.getWidth() + dst[4] * 0 + dst[5];
        x3 = dst[0] * 0 + dst[1] * bitmap.getHeight() + dst[2];
        y3 = dst[3] * 0 + dst[4] * bitmap.getHeight() + dst[5];
        x4 = dst[0] * bitmap.getWidth() + dst[1] * bitmap.getHeight() + dst[2];
        y4 = dst[3] * bitmap.getWidth() + dst[4] * bitmap.getHeight() + dst[5];
        float[] xArr = {x1, x2, x4, x3};
        float[] yArr = {y1, y2, y4, y3};

        return isPointInQuad(xArr, yArr, event.getX(0), event.getY(0));
    }

    private boolean isTouchInRect(MotionEvent event, Rect rect) {
        int lx, rx, uy, dy;
        lx = rect.left;
        rx = rect.right;
        uy = rect.top;
        dy = rect.bottom;

        return event.getX(0) >= lx && event.getX(0) <= rx && event.getY(0) >= uy && event.getY(0) <= dy;
    }

    /**
     * Same test as isTouchInRect but 20 px wider on every side, so the resize handle is easier to
     * grab than the others.
     */
    private boolean isTouchInResizeArea(MotionEvent event) {
        int lx, rx, uy, dy;
        lx = resizeRect.left - 20;
        uy = resizeRect.top - 20;
        rx = resizeRect.right + 20;
        dy = resizeRect.bottom + 20;

        return event.getX(0) >= lx && event.getX(0) <= rx && event.getY(0) >= uy && event.getY(0) <= dy;
    }

    /**
     * Midpoint of the mapped top-left and bottom-right corners. That diagonal midpoint is the
     * bitmap's on-screen center under any rotation, scale or flip.
     */
    private void calculateCenter(PointF pointF) {
        float[] dst = new float[9];
        float x1, x2, y1, y2;
        matrix.getValues(dst);
        x1 = dst[0] * 0 + dst[1] * 0 + dst[2];
        y1 = dst[3] * 0 + dst[4] * 0 + dst[5];
        x2 = dst[0] * bitmap.getWidth() + dst[1] * bitmap.getHeight() + dst[2];
        y2 = dst[3] * bitmap.getWidth() + dst[4] * bitmap.getHeight() + dst[5];

        pointF.set((x1 + x2) / 2, (y1 + y2) / 2);
    }

    /**
     * When the touch is on the bottom-right handle, this lands near the bitmap center. For a pinch
     * it uses the first finger, so the pivot lies between that finger and the top-left corner.
     */
    private void setCenterToTouch(MotionEvent event) {
        float[] dst = new float[9];
        float x1, x2, y1, y2;
        matrix.getValues(dst);

        x1 = dst[0] * 0 + dst[1] * 0 + dst[2];
        y1 = dst[3] * 0 + dst[4] * 0 + dst[5];
        x2 = event.getX(0);
        y2 = event.getY(0);

        center.set((x2 + x1) / 2, (y2 + y1) / 2);
    }

    /**
     * Splits the quad into four triangles joining the point to each side, gets each area by
     * Heron's formula, and compares their sum with a*b, the area when the quad is a rectangle. A
     * point inside makes the sum equal a*b, and a point outside makes it larger, so the gap must
     * be under 0.5 px². Example: for a 100×50 rectangle with the point at its center, the four
     * triangles are 1250 each and sum to 5000, which equals a*b.
     */
    private boolean isPointInQuad(float[] xArr, float[] yArr, float x, float y) {
        double a = Math.hypot(xArr[0] - xArr[1], yArr[0] - yArr[1]);
        double b = Math.hypot(xArr[1] - xArr[2], yArr[1] - yArr[2]);
        double c = Math.hypot(xArr[3] - xArr[2], yArr[3] - yArr[2]);
        double d = Math.hypot(xArr[0] - xArr[3], yArr[0] - yArr[3]);
        double e = Math.hypot(x - xArr[0], y - yArr[0]);
        double f = Math.hypot(x - xArr[1], y - yArr[1]);
        double g = Math.hypot(x - xArr[2], y - yArr[2]);
        double h = Math.hypot(x - xArr[3], y - yArr[3]);

        double p, q, r, s;
        p = (a + e + f) / 2;
        q = (b + f + g) / 2;
        r = (c + g + h) / 2;
        s = (d + h + e) / 2;

        double area = a * b - (Math.sqrt(p * (p - a) * (p - e) * (p - f)) + Math.sqrt(q * (q - b) * (q - f) * (q - g)) + Math.sqrt(r * (r - c) * (r - g) * (r - h)) +
                Math.sqrt(s * (s - d) * (s - h) * (s - e)));

        return Math.abs(area) < 0.5;
    }

    /**
     * Angle in degrees from the mapped top-left corner to the first finger, from atan2, so it runs
     * from -180 to 180.
     */
    private float getRotationAngle(MotionEvent event) {
        float[] dst = new float[9];
        float x1, x2, y1, y2;
        matrix.getValues(dst);
        x1 = dst[0] * 0 + dst[1] * 0 + dst[2];
        y1 = dst[3] * 0 + dst[4] * 0 + dst[5];
        x2 = event.getX(0);
        y2 = event.getY(0);

        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    private void updateDiagonal() {
        halfDiagonal = Math.hypot(bitmap.getWidth(), bitmap.getHeight()) / 2;
    }

    /**
     * Spacing of the first two fingers. It is 0 unless exactly two pointers are down, and the
     * pinch code treats 0 as no change.
     */
    private float getPinchDistance(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } else {
            return 0;
        }
    }

    /**
     * The same Paint the bitmap is drawn with, so changes made by the caller show on the next
     * draw.
     */
    public Paint getAlphaPaint() {
        return alphaPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // Corners through the affine terms: 1 is top-left, 2 top-right, 3 bottom-left, 4
            // bottom-right.
            float[] dst = new float[9];
            float x1, x2, x3, x4;
            float y1, y2, y3, y4;
            matrix.getValues(dst);
            x1 = dst[0] * 0 + dst[1] * 0 + dst[2];
            y1 = dst[3] * 0 + dst[4] * 0 + dst[5];
            x2 = dst[0] * bitmap.getWidth() + dst[1] * 0 + dst[2];
            y2 = dst[3] * bitmap.getWidth() + dst[4] * 0 + dst[5];
            x3 = dst[0] * 0 + dst[1] * bitmap.getHeight() + dst[2];
            y3 = dst[3] * 0 + dst[4] * bitmap.getHeight() + dst[5];
            x4 = dst[0] * bitmap.getWidth() + dst[1] * bitmap.getHeight() + dst[2];
            y4 = dst[3] * bitmap.getWidth() + dst[4] * bitmap.getHeight() + dst[5];

            canvas.save();
            canvas.drawBitmap(bitmap, matrix, alphaPaint);

            // Each handle rect is centered on its corner at the icon's scaled size. The rects are
            // rewritten on every draw whether or not inEdit is set, and onTouchEvent reads them.
            deleteRect.left = (int) (x2 - deleteIconWidth / 2);
            deleteRect.right = (int) (x2 + deleteIconWidth / 2);
            deleteRect.top = (int) (y2 - deleteIconHeight / 2);
            deleteRect.bottom = (int) (y2 + deleteIconHeight / 2);

            resizeRect.left = (int) (x4 - resizeIconWidth / 2);
            resizeRect.right = (int) (x4 + resizeIconWidth / 2);
            resizeRect.top = (int) (y4 - resizeIconHeight / 2);
            resizeRect.bottom = (int) (y4 + resizeIconHeight / 2);

            topRect.left = (int) (x1 - flipIconWidth / 2);
            topRect.right = (int) (x1 + flipIconWidth / 2);
            topRect.top = (int) (y1 - flipIconHeight / 2);
            topRect.bottom = (int) (y1 + flipIconHeight / 2);

            flipRect.left = (int) (x3 - topIconWidth / 2);
            flipRect.right = (int) (x3 + topIconWidth / 2);
            flipRect.top = (int) (y3 - topIconHeight / 2);
            flipRect.bottom = (int) (y3 + topIconHeight / 2);
            // Only the border and icons depend on edit mode; the bitmap itself always draws.
            if (inEdit) {
                //border of the sticker view
                canvas.drawLine(x1, y1, x2, y2, borderPaint);
                canvas.drawLine(x2, y2, x4, y4, borderPaint);
                canvas.drawLine(x3, y3, x4, y4, borderPaint);
                canvas.drawLine(x3, y3, x1, y1, borderPaint);

                canvas.drawBitmap(deleteIcon, null, deleteRect, null);
                canvas.drawBitmap(resizeIcon, null, resizeRect, null);
                canvas.drawBitmap(flipIcon, null, flipRect, null);
                canvas.drawBitmap(topIcon, null, topRect, null);
            }
            canvas.restore();
        }
    }

    /**
     * handled starts true, so every action except a touch-down that misses all targets reports
     * handled and fires onTouchEnd. Returning false on ACTION_DOWN makes Android stop sending the
     * rest of that gesture to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x, y;
        PointF pointF;
        float scale = 1;
        boolean handled = true;

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // Targets are tested in the order delete, resize, flip, top, then body, so a
                // handle overlapping a bitmap corner wins over starting a drag.
                if (isTouchInRect(event, deleteRect)) {
                    if (listener != null) listener.onDelete();
                    handled = true;
                } else if (isTouchInResizeArea(event)) {
                    handled = true;
                    rotating = true;
                    // Stores the start angle, pivot and finger distance that the MOVE branch
                    // compares against.
                    lastAngle = getRotationAngle(event);
                    setCenterToTouch(event);
                    lastTouchDistance = distanceToCenter(event);
                } else if (isTouchInRect(event, flipRect)) {
                    handled = true;
                    pointF = new PointF();
                    calculateCenter(pointF);
                    // Mirrors horizontally in screen space about the current center, taking effect
                    // at once with no drag.
                    matrix.postScale(-1, 1, pointF.x, pointF.y);
                    flipped = !flipped;
                    invalidate();
                } else if (isTouchInRect(event, topRect)) {
                    handled = true;
                    bringToFront();
                    if (listener != null) listener.onTopClick(this);
                } else if (isTouchInBitmap(event)) {
                    handled = true;
                    translating = true;
                    lastX = event.getX(0);
                    lastY = event.getY(0);
                    // A tap within 250 ms of the recorded one counts as a click, but only in edit
                    // mode. That tap does not update lastClickTime, so any further taps inside the
                    // same 250 ms count too.
                    long clickTime = System.currentTimeMillis();
                    Log.d("StickerView", "" + (clickTime - lastClickTime));
                    if (clickTime - lastClickTime > 250) {
                        lastClickTime = clickTime;
                        Log.e("click", "Not");
                    } else {
                        Log.e("click", "else " + inEdit);
                        if (inEdit) {
                            if (listener != null) {
                                listener.onClick(this);
                                Log.e("click", "clicked");
                            }
                        }
                    }
                } else {
                    handled = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                translating = false;
                rotating = false;
                twoFingerMode = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                rotating = false;
                translating = false;
                twoFingerMode = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!twoFingerMode) {
                    if (rotating) {
                        handled = true;
                        // Rotates about center by twice the change in finger angle seen from the
                        // top-left corner; for example, an angle moving from 30 to 40 degrees
                        // turns the matrix 20 degrees.
                        matrix.postRotate((getRotationAngle(event) - lastAngle) * 2, center.x, center.y);
                        lastAngle = getRotationAngle(event);
                        // Example: halfDiagonal 100 and a finger 150 px from the centre give an
                        // estimated scale of 1.5, which blocks growth at maxScale 1.2.
                        double estimatedScale = distanceToCenter(event) / halfDiagonal;
                        // Incremental scale against the last accepted distance: moving from 100 px
                        // to 110 px gives 1.1.
                        scale = distanceToCenter(event) / lastTouchDistance;
                        if ((estimatedScale <= minScale && scale < 1) || (estimatedScale >= maxScale && scale > 1)) {
                            // at a scale limit: stop only once the finger has left the resize handle
                            if (!isTouchInResizeArea(event)) {
                                rotating = false;
                            }
                            scale = 1;
                        } else {
                            // Only an accepted step moves the base, so a blocked step is measured
                            // again from the same distance next time.
                            lastTouchDistance = distanceToCenter(event);
                        }
                        matrix.postScale(scale, scale, center.x, center.y);
                        invalidate();
                    } else if (translating) {
                        handled = true;
                        x = event.getX(0);
                        y = event.getY(0);
                        matrix.postTranslate(x - lastX, y - lastY);
                        lastX = x;
                        lastY = y;
                        invalidate();
                    }
                } else {
                    handled = true;

                    // scaleFactor keeps 9% of the span change: initialSpan 200 and spacing 300
                    // give 1 + (1.5 − 1) × 0.09 = 1.045. It is measured against the fixed
                    // initialSpan and applied on every MOVE, so holding the fingers apart keeps
                    // growing the sticker. Spacings under 20 px give 1.
                    float distance = getPinchDistance(event);

                    float scaleFactor = 1;
                    if (distance != 0) {
                        if (distance >= 20) {
                            scaleFactor = (distance / initialSpan);
                            scaleFactor -= 1;
                            scaleFactor *= .09f;
                            scaleFactor += 1;
                        }
                    }

                    // Estimates the resulting scale from the distance between the bottom handles
                    // and the unscaled width.
                    float estimatedScale = ((float) Math.hypot(flipRect.left - resizeRect.left, flipRect.top - resizeRect.top) * scaleFactor) / baseWidth;

                    // Example: handles 300 px apart, scaleFactor 1.045 and baseWidth 250 give
                    // 1.254, which is at or above a maxScale of 1.2, so growth is blocked while
                    // shrinking still passes.
                    if ((estimatedScale <= minScale && scaleFactor < 1) || (estimatedScale >= maxScale && scaleFactor > 1)) {
                        scale = 1;
                    } else {
                        scale = scaleFactor;
                        lastTouchDistance = distanceToCenter(event);
                    }

                    // Pivot is the center set at ACTION_POINTER_DOWN.
                    matrix.postScale(scale, scale, center.x, center.y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handled = true;
                translating = false;
                rotating = false;
                // A second finger closer than 21 px starts no pinch. Either way, the one-finger
                // modes stop.
                if (getPinchDistance(event) > 20) {
                    initialSpan = getPinchDistance(event);
                    twoFingerMode = true;
                    setCenterToTouch(event);
                } else {
                    twoFingerMode = false;
                }
                break;
        }
        if (handled && listener != null) listener.onTouchEnd(this);
        return handled;
    }

    /**
     * On OutOfMemoryError, retries at 1/8 of the width and height, then at 1/16. A third failure
     * propagates to the caller.
     */
    @Override
    public void setImageResource(int drawableId) {
        try {
            setBitmap(BitmapFactory.decodeResource(getResources(), drawableId));
        } catch (OutOfMemoryError outOfMemoryError) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            try {
                options.inSampleSize = 8;
                setBitmap(BitmapFactory.decodeResource(getResources(), drawableId, options));
            } catch (OutOfMemoryError e) {
                options.inSampleSize = 16;
                setBitmap(BitmapFactory.decodeResource(getResources(), drawableId, options));
            }
        }
    }

    /**
     * Discards all earlier moves, recomputes diagonal, limits and icons for the new bitmap, then
     * centers it in a screenWidth square anchored at the top-left. For example, screenWidth 1080
     * and a 400×200 bitmap translate by (340, 440). The postScale by 1 leaves the matrix
     * unchanged. bitmap must be non-null.
     */
    public void setBitmap(Bitmap bitmap) {
        matrix.reset();
        this.bitmap = bitmap;
        updateDiagonal();
        loadIcons();
        int w = this.bitmap.getWidth();
        int h = this.bitmap.getHeight();
        baseWidth = w;
        matrix.postScale(1.0f, 1.0f, w / 2, h / 2);
        matrix.postTranslate(screenWidth / 2 - w / 2, screenWidth / 2 - h / 2);
        invalidate();
    }

    /**
     * Swaps the pixels but keeps the matrix, halfDiagonal, scale limits, icons and baseWidth from
     * the previous bitmap, so it suits a bitmap of the same size.
     */
    public void setSameBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * Calls the listener without a null check, so setOperationListener must run first.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        listener.onEditModeChanged(this, alphaPaint, inEdit);
        invalidate();
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    /**
     * onTouchEnd fires after every handled event, not only when the finger lifts.
     */
    public interface StickerListener {

        void onEditModeChanged(StickerView view, Paint alphaPaint, boolean inEditMode);

        void onDelete();

        void onTopClick(StickerView view);

        void onTouchEnd(StickerView view);

        void onClick(StickerView view);
    }

}
