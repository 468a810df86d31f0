/*
 * Stickers reach the canvas by two paths: a picker result (request code 1) decoded from an asset,
 * or a tap on a saved picture in the three-column grid. Both go through addSticker, which stacks a
 * full-size StickerView and hands it to onTouchEnd, the only code that sets currentSticker. The
 * opacity bar, onDelete and savePicture act on that field, and savePicture appends each written
 * file to savedFiles and the grid.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.telnobex.neon.photo.editor.custom.neon_signs.custom.SquareRelativeLayout;
import com.telnobex.neon.photo.editor.custom.neon_signs.i.ImageSaver;
import com.telnobex.neon.photo.editor.custom.neon_signs.i.SimpleSeekBarListener;
import com.telnobex.neon.photo.editor.custom.neon_signs.recycler.GalleryAdapter;
import com.telnobex.neon.photo.editor.custom.neon_signs.recycler.SpacingItemDecoration;
import com.telnobex.neon.photo.editor.custom.neon_signs.sticker.StickerView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Start screen: stickers picked in IconActivity or from the saved pictures are placed on a square
 * canvas, edited through their handles and the opacity bar, and the canvas is saved as a PNG.
 */
public class AppStartActivity extends BaseAdActivity implements View.OnClickListener, StickerView.StickerListener {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    SquareRelativeLayout canvas;
    SeekBar opacityBar;
    /**
     * Null until the first sticker is added; afterwards it is the last sticker passed to
     * onTouchEnd.
     */
    StickerView currentSticker;
    /**
     * Indexed by grid position: gallery taps look files up by the view's tag, and savePicture
     * appends at the end.
     */
    List<File> savedFiles = new ArrayList<>();
    GalleryAdapter galleryAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_start);
        this.canvas = findViewById(R.id.rlCanvas);
        this.opacityBar = findViewById(R.id.sbOpacity);
        // Progress becomes the paint's alpha (0 to 255) whether the user or setProgress moved it;
        // with no current sticker nothing changes.
        this.opacityBar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (AppStartActivity.this.currentSticker != null) {
                    AppStartActivity.this.currentSticker.getAlphaPaint().setAlpha(progress);
                    AppStartActivity.this.currentSticker.invalidate();
                }
            }
        });
        findViewById(R.id.btnSticker).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnDelete).setOnClickListener(this);

        // listFiles gives null for a missing folder, which leaves the list empty. Sorting compares
        // paths as strings, so IMG_1.png precedes IMG_2.png, but IMG_10.png also precedes
        // IMG_2.png.
        File[] pngs = new File(ImageSaver.getInstance(this).getCategoryDir(ElementType.GALLERY)).listFiles((dir, name) -> name.endsWith(".png"));
        if (pngs != null) {
            this.savedFiles.addAll(Arrays.asList(pngs));
            Collections.sort(this.savedFiles);
        }
        RecyclerView recyclerView = findViewById(R.id.rvGallery);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_ofset_bg)));
        this.galleryAdapter = new GalleryAdapter(this, this.savedFiles).setItemClickListener(this);
        recyclerView.setAdapter(this.galleryAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSticker:
                // A() opens the picker with the code that onActivityResult checks; when showAdThen
                // returns false, A() runs at once.
                AdListener openPicker = new AdListener() {
                    @Override
                    public void A() {
                        startActivityForResult(new Intent(AppStartActivity.this, IconActivity.class), 1);
                    }
                };
                if (!showAdThen(openPicker)) {
                    openPicker.A();
                }
                break;
            case R.id.btnSave:
                savePicture();
                break;
            case R.id.btnDelete:
                // The first press only turns on selection mode; the next press deletes what was
                // checked.
                if (this.galleryAdapter.isSelectionMode()) {
                    this.galleryAdapter.deleteSelected();
                } else {
                    this.galleryAdapter.setSelectionMode(true);
                }
                break;
            case R.id.ivGallery:
                // The tag is the position that GalleryAdapter binds to the picture.
                addSticker(BitmapFactory.decodeFile(this.savedFiles.get((int) view.getTag()).getAbsolutePath()));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String path = data.getStringExtra("image_path");
            // try-with-resources closes the stream; a missing asset is printed and adds no
            // sticker.
            try (InputStream in = getAssets().open(path.substring(ASSET_PREFIX.length()))) {
                addSticker(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void addSticker(Bitmap bitmap) {
        StickerView sticker = new StickerView(this);
        // setInEdit calls the listener without a check, so it is set first.
        sticker.setOperationListener(this);
        sticker.setBitmap(bitmap);
        // MATCH_PARENT lets every sticker view cover the canvas, and adding it last draws it above
        // the earlier ones.
        this.canvas.addView(sticker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onTouchEnd(sticker);
    }

    private void savePicture() {
        if (this.currentSticker != null) {
            // Handles are hidden first so they are not drawn into the saved picture.
            this.currentSticker.setInEdit(false);
        }
        Bitmap bitmap = Bitmap.createBitmap(this.canvas.getWidth(), this.canvas.getHeight(), Bitmap.Config.ARGB_8888);
        this.canvas.draw(new Canvas(bitmap));
        String path = ImageSaver.saveBitmap(ElementType.GALLERY, bitmap, this);
        // Null means the write failed; savedFiles and the grid stay unchanged.
        if (path == null) {
            Toast.makeText(this, "Saving failed", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageSaver.scanFile(this, path);
        this.savedFiles.add(new File(path));
        // The new position is the index after the append: with two files listed, it is 2.
        this.galleryAdapter.notifyItemInserted(this.savedFiles.size() - 1);
        Toast.makeText(this, "Saved to " + path, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onEditModeChanged(StickerView view, Paint alphaPaint, boolean inEditMode) {
        // Only entering edit mode moves the bar, to that sticker's alpha; leaving edit mode leaves
        // the bar as it is.
        if (inEditMode) {
            this.opacityBar.setProgress(alphaPaint.getAlpha());
        }
    }

    @Override
    public void onDelete() {
        this.canvas.removeView(this.currentSticker);
    }

    @Override
    public void onTopClick(StickerView view) {
    }

    @Override
    public void onTouchEnd(StickerView view) {
        // The touched sticker becomes the current one and shows its handles; the old one hides its.
        if (this.currentSticker != null && this.currentSticker != view) {
            this.currentSticker.setInEdit(false);
        }
        // Set before setInEdit(true): if that call reaches onEditModeChanged, setProgress fires
        // the bar's listener, which then writes this sticker's own alpha back to this sticker, not
        // to the previous one.
        this.currentSticker = view;
        view.setInEdit(true);
    }

    @Override
    public void onClick(StickerView view) {
    }
}
