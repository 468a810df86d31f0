/*
 * Shows a three-column grid of sticker images listed from an asset folder and returns the tapped
 * one to the caller. onCreate loads a banner, wires seven category rows to categoryClickListener,
 * fills stickers from the default folder and builds the adapter. showCategory later swaps the
 * contents of that same list in place, so the adapter, which holds the list reference, sees the
 * new items. A tile's tag is its index in stickers, which onClick turns into the image_path result
 * before finishing. A granted storage permission rebuilds the grid.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telnobex.neon.photo.editor.custom.neon_signs.recycler.IconAdapter;
import com.telnobex.neon.photo.editor.custom.neon_signs.recycler.SpacingItemDecoration;
import com.telnobex.neon.photo.editor.custom.neon_signs.i.ImageSaver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IconActivity extends BaseAdActivity implements View.OnClickListener {
    IconAdapter adapter;
    /**
     * Shared with IconAdapter by reference. After setupRecycler it must only be changed in place,
     * because reassigning it would leave the adapter on the old list.
     */
    List<String> stickers = new ArrayList<>();
    /**
     * Read from the launching intent and passed on to the adapter's setOrientation.
     */
    boolean orientation = false;
    View.OnClickListener categoryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Each row id maps to one asset folder. A view with any other id is ignored.
            switch (view.getId()) {
                case R.id.rl_cat:
                    showCategory("sticker_cat");
                    break;
                case R.id.rl_dog:
                    showCategory("sticker_dog");
                    break;
                case R.id.rl_flowers:
                    showCategory("sticker_flower");
                    break;
                case R.id.rl_glasses:
                    showCategory("sticker_glasses");
                    break;
                case R.id.rl_hair:
                    showCategory("sticker_hair");
                    break;
                case R.id.rl_hat:
                    showCategory("sticker_hat");
                    break;
                case R.id.rl_neon:
                    showCategory("stickers_neon");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must run before setContentView or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Stays false when the intent carries no orientation extra.
        this.orientation = getIntent().getBooleanExtra("orientation", false);
        setContentView(R.layout.activity_icon);
        AdView adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.c("EC3EB00444C8C5C35852D66687F121A1");
        adView.loadAd(builder.d());
        // The banner becomes visible only when the listener's L() runs.
        adView.setAdListener(new AdListener() {
            @Override
            public void L() {
                super.L();
                adView.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.rl_neon).setOnClickListener(this.categoryClickListener);
        findViewById(R.id.rl_cat).setOnClickListener(this.categoryClickListener);
        findViewById(R.id.rl_dog).setOnClickListener(this.categoryClickListener);
        findViewById(R.id.rl_flowers).setOnClickListener(this.categoryClickListener);
        findViewById(R.id.rl_glasses).setOnClickListener(this.categoryClickListener);
        findViewById(R.id.rl_hair).setOnClickListener(this.categoryClickListener);
        findViewById(R.id.rl_hat).setOnClickListener(this.categoryClickListener);
        // Assigned before setupRecycler, so the adapter is built on the very list that
        // showCategory later edits.
        this.stickers = loadStickers("stickers_neon");
        setupRecycler();
        // Asks only when the permission is not yet granted. The answer arrives in
        // onRequestPermissionsResult with request code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts like back, and the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The tag is the Integer position set by IconAdapter. The cast unboxes it, so a clicked
        // view with no tag would throw.
        intent.putExtra("image_path", this.stickers.get((int) view.getTag()));
        // Every result sent from here has is_color set to true.
        intent.putExtra("is_color", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private List<String> loadStickers(String folder) {
        List<String> assetImages = ImageSaver.listAssetUris(this, folder);
        // Tiles appear in plain string order, so for example "s10" sorts before "s2".
        Collections.sort(assetImages);
        return assetImages;
    }

    private void showCategory(String folder) {
        // Clears and refills the list instead of reassigning it, because the adapter keeps the
        // same list object. notifyDataSetChanged then rebinds every tile.
        this.stickers.clear();
        this.stickers.addAll(loadStickers(folder));
        this.adapter.notifyDataSetChanged();
    }

    public void setupRecycler() {
        // Three columns, vertical scrolling, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = findViewById(R.id.rvIconCollection);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The decoration is added once, so calling this again after a permission grant keeps the
        // same gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_ofset_bg)));
        }
        // A new adapter is built on each call, still on the same stickers list.
        this.adapter = new IconAdapter(this, this.stickers).setOrientation(this.orientation).setItemClickListener(this);
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array, as on an interrupted request, counts as denied.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
            } else {
                setupRecycler();
            }
        }
    }
}
