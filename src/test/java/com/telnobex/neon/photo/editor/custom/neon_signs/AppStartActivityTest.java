package com.telnobex.neon.photo.editor.custom.neon_signs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.telnobex.neon.photo.editor.custom.neon_signs.recycler.GalleryViewHolder;
import com.telnobex.neon.photo.editor.custom.neon_signs.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The start screen on Robolectric's default 320 px wide screen: a 160 px sticker is placed at
 * 80..240 on the 320 px square canvas, with its handles 33 px wide on its corners.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest {
    private static final String NEON_1 = "file:///android_asset/stickers_neon/stickers_neon_1.png";
    private AppStartActivity screen;
    private ViewGroup canvas;

    private void openScreen() {
        // A null intent starts the screen the way it is opened without extras.
        this.screen = Start.open(AppStartActivity.class, null).get();
        this.canvas = this.screen.findViewById(R.id.rlCanvas);
    }

    /** "Sticker", then the picker's result for that path. */
    private StickerView pickSticker(String path) {
        this.screen.findViewById(R.id.btnSticker).performClick();
        Intent picker = shadowOf(this.screen).getNextStartedActivity();
        assertEquals(IconActivity.class.getName(), picker.getComponent().getClassName());
        // AppStartActivity reads only image_path. is_color is sent because the picker sends it
        // too.
        shadowOf(this.screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("image_path", path).putExtra("is_color", true));
        frame();
        // The newest sticker is always the last child of the canvas.
        return (StickerView) this.canvas.getChildAt(this.canvas.getChildCount() - 1);
    }

    /** Lays out and draws the canvas as a frame on screen does; drawing places the handles. */
    private void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        // Drawing into a throwaway bitmap sets the handle positions that taps are checked against.
        this.canvas.draw(new Canvas(Bitmap.createBitmap(this.canvas.getWidth(), this.canvas.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private boolean touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        // Gives false when no sticker took the touch, meaning nothing lies under the point.
        boolean handled = this.canvas.dispatchTouchEvent(event);
        event.recycle();
        frame();
        return handled;
    }

    private boolean tap(float x, float y) {
        boolean handled = touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        return handled;
    }

    /** Drags from (x, y) along the diagonal through the given offsets, a move each, then lifts. */
    private void drag(float x, float y, float... offsets) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (float offset : offsets) {
            touch(MotionEvent.ACTION_MOVE, x + offset, y + offset);
        }
        touch(MotionEvent.ACTION_UP, x + offsets[offsets.length - 1], y + offsets[offsets.length - 1]);
    }

    private File galleryDir() {
        // The folder that GALLERY pictures are saved to, as ImageSaverTest checks.
        return new File(Environment.getExternalStorageDirectory(), "Neon Photo Editor/Neon Photo Editor");
    }

    @Test
    public void stickerButtonOpensThePickerAtOnceWhenNoAdIsReady() {
        openScreen();
        this.screen.findViewById(R.id.btnSticker).performClick();
        // No ad is ever ready here, so the picker starts at once with request code 1.
        assertEquals(1, shadowOf(this.screen).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void pickedStickerIsPlacedThenDraggedFlippedAndDeletedByItsHandles() {
        openScreen();
        StickerView sticker = pickSticker(NEON_1);
        assertEquals(1, this.canvas.getChildCount());
        assertSame(sticker, this.screen.currentSticker);
        // (100, 160) lies inside the sticker's 80..240 square.
        assertTrue(tap(100, 160));

        // Grabbing the centre and moving it by 60 shifts the square from 80..240 to 140..300.
        drag(160, 160, 60);
        // Now at 140..300: the old spot is empty.
        assertFalse(tap(100, 160));
        // Top-left handle: brings to front, deletes nothing.
        assertTrue(tap(140, 140));
        assertEquals(1, this.canvas.getChildCount());
        // Bottom-left handle flips, which puts the delete handle on the top-left corner.
        assertTrue(tap(140, 300));
        tap(140, 140);
        assertEquals(0, this.canvas.getChildCount());
    }

    @Test
    public void touchedStickerBecomesCurrentAndTheOpacityBarFollowsIt() {
        openScreen();
        StickerView first = pickSticker(NEON_1);
        // The second sticker lies on top, so the drag from the centre moves only it, to 140..300.
        // The first stays at 80..240.
        StickerView second = pickSticker(NEON_1);
        drag(160, 160, 60);
        SeekBar opacity = this.screen.findViewById(R.id.sbOpacity);

        int secondAlpha = second.getAlphaPaint().getAlpha();
        // (100, 160) lies only inside the first sticker.
        tap(100, 160);
        assertSame(first, this.screen.currentSticker);
        opacity.setProgress(100);
        assertEquals(100, first.getAlphaPaint().getAlpha());
        // The bar changed only the current sticker's alpha.
        assertEquals(secondAlpha, second.getAlphaPaint().getAlpha());

        // (260, 220) lies only inside the second sticker, because the first ends at 240.
        tap(260, 220);
        assertSame(second, this.screen.currentSticker);
        assertEquals(secondAlpha, opacity.getProgress());
        tap(100, 160);
        assertEquals(100, opacity.getProgress());
    }

    @Test
    public void resizeHandleStopsAtTheStickersScaleLimits() {
        openScreen();
        // Shrinking stops at an eighth of the screen width (t / 80 <= 0.25), so the last allowed
        // step leaves the corners at 135..185, and the delete handle at (185, 135).
        pickSticker(NEON_1);
        // The corner's half size from the centre is 80 + offset. At -55 it is 25, and 25/80 = 0.31
        // is allowed. At -65 it is 15, and 15/80 = 0.19 is refused, and so is -75.
        drag(240, 240, -15, -25, -35, -45, -55, -65, -75);
        tap(185, 135);
        assertEquals(0, this.canvas.getChildCount());

        // Growing stops at the screen width (t / 80 >= 2), so the corners end at 5..315.
        pickSticker(NEON_1);
        // At +75 the half size is 155, and 155/80 = 1.94 is allowed. At +85 it is 165, and 165/80
        // = 2.06 is refused, so every later step is refused too.
        drag(240, 240, 5, 15, 25, 35, 45, 55, 65, 75, 85, 95, 105, 115, 125, 135, 145, 155, 165);
        // y = 300 lies within the bottom edge at 315, and y = 318 lies below it.
        assertTrue(tap(160, 300));
        assertFalse(tap(160, 318));
    }

    @Test
    public void pinchStopsAtTheScreenWidthAlsoWhenTheStickerIsTurned() {
        openScreen();
        pickSticker(NEON_1);
        // The resize handle, carried a quarter turn around the centre, turns the sticker with it:
        // its corners then sit at 80 and 240 with the delete handle at (240, 240).
        double radius = Math.hypot(80, 80);
        // About 113.1 px, the distance from the centre to a corner. Moving on this circle turns
        // the sticker without resizing it. The corner starts at 45° and ends at 135°, which is
        // (80, 240).
        touch(MotionEvent.ACTION_DOWN, 240, 240);
        for (int degrees = 60; degrees <= 135; degrees += 15) {
            touch(MotionEvent.ACTION_MOVE, (float) (160 + radius * Math.cos(Math.toRadians(degrees))), (float) (160 + radius * Math.sin(Math.toRadians(degrees))));
        }
        touch(MotionEvent.ACTION_UP, 80, 240);

        // Pinch on the resize corner, pivoting on the centre: each move grows it by 9% until it
        // would pass the screen width, which leaves the delete handle at about (319, 319).
        pinch(MotionEvent.ACTION_DOWN, 80, 140);
        // Pointer index 1 goes into the action bits, so this event is the second finger going
        // down.
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 140);
        for (int i = 0; i < 10; i++) {
            // The second finger moves from 100 to 200 px away from the first, and each later move
            // repeats the same points.
            pinch(MotionEvent.ACTION_MOVE, 80, 40);
        }
        pinch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 40);
        // Handles are 33 px wide, so the handle around (319, 319) reaches from about 302 to 335
        // and takes (313, 313).
        tap(313, 313);
        assertEquals(0, this.canvas.getChildCount());
    }

    /** A two-finger event on the canvas, the first finger on (80, 240). */
    private void pinch(int action, float x, float y) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 80;
        at[0].y = 240;
        at[1].x = x;
        at[1].y = y;
        // ACTION_DOWN carries only the first finger, and every later event carries both.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        this.canvas.dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    @Test
    public void saveWritesTheCanvasAsPngAndTheGridShowsIt() {
        openScreen();
        pickSticker(NEON_1);
        this.screen.findViewById(R.id.btnSave).performClick();

        File[] saved = galleryDir().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("IMG_\\d+\\.png"));
        assertEquals("Saved to " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        RecyclerView grid = this.screen.findViewById(R.id.rvGallery);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void saveSaysSoWhenThePictureCannotBeWritten() throws IOException {
        // A file where the pictures' folder belongs.
        galleryDir().getParentFile().mkdirs();
        // A plain file at the folder's path means the picture cannot be written there.
        galleryDir().createNewFile();
        openScreen();
        this.screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Saving failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void savedPicturesGoOnTheCanvasAndDeleteRemovesOnlyTheCheckedOne() throws IOException {
        galleryDir().mkdirs();
        // Written in reverse name order, to show that the screen sorts them.
        for (String name : new String[]{"IMG_2.png", "IMG_1.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(galleryDir(), name))) {
                Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        openScreen();
        RecyclerView grid = this.screen.findViewById(R.id.rvGallery);
        assertEquals(Arrays.asList(new File(galleryDir(), "IMG_1.png"), new File(galleryDir(), "IMG_2.png")), this.screen.savedFiles);
        View item = grid.getChildAt(0);
        // Items are 8:6 tall to wide, and the cast truncates like the layout's integer sizes.
        assertEquals((int) (8f / 6f * item.getWidth()), item.getHeight());
        assertEquals(this.canvas.getWidth(), this.canvas.getHeight());

        // After sorting, position 1 is IMG_2.png.
        holder(grid, 1).image.performClick();
        assertEquals(1, this.canvas.getChildCount());

        View delete = this.screen.findViewById(R.id.btnDelete);
        delete.performClick();
        frame();
        assertEquals(View.VISIBLE, holder(grid, 0).deleteCheckBox.getVisibility());
        holder(grid, 0).deleteCheckBox.performClick();
        // A second tap deselects.
        holder(grid, 1).deleteCheckBox.performClick();
        holder(grid, 1).deleteCheckBox.performClick();
        delete.performClick();
        frame();

        // Only IMG_1.png was left checked, so only it is deleted.
        assertFalse(new File(galleryDir(), "IMG_1.png").exists());
        assertTrue(new File(galleryDir(), "IMG_2.png").exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, holder(grid, 0).deleteCheckBox.getVisibility());
        // Selecting again starts with nothing checked.
        delete.performClick();
        frame();
        assertFalse(holder(grid, 0).deleteCheckBox.isChecked());
    }

    private static GalleryViewHolder holder(RecyclerView grid, int position) {
        GalleryViewHolder holder = (GalleryViewHolder) grid.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder;
    }
}
