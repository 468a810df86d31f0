/*
 * Robolectric tests of the sticker picker. The first opens it and checks a three-column grid of
 * the three neon asset URLs. It then switches to the cat category and taps its second sticker,
 * expecting RESULT_OK with that path, is_color set and the screen finishing. The second follows
 * the storage permission request through a denial toast and a grant, then checks that the rebuilt
 * grid keeps one decoration and the same gaps.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IconActivityTest {
    private static final String ASSETS = "file:///android_asset/";

    @Test
    public void listsNeonStickersSwapsCategoryAndReturnsTheTappedSticker() {
        IconActivity icon = Start.open(IconActivity.class, null).get();
        RecyclerView grid = icon.findViewById(R.id.rvIconCollection);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList(ASSETS + "stickers_neon/stickers_neon_1.png", ASSETS + "stickers_neon/stickers_neon_2.png",
                ASSETS + "stickers_neon/stickers_neon_3.png"), icon.stickers);
        // The stand-in never loads a banner, so it stays hidden.
        assertEquals(View.GONE, icon.findViewById(R.id.adView).getVisibility());

        icon.findViewById(R.id.rl_cat).performClick();
        // Idling the main looper lets the adapter change reach the grid before its count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 1 is the second cat sticker, hence sticker_cat_2 in the result.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(icon).getResultCode());
        Intent result = shadowOf(icon).getResultIntent();
        assertEquals(ASSETS + "sticker_cat/sticker_cat_2.png", result.getStringExtra("image_path"));
        assertTrue(result.getBooleanExtra("is_color", false));
        assertTrue(icon.isFinishing());
    }

    @Test
    public void asksForStorageAndShowsTheDenialOrSetsTheGridUpAgainWithTheSameGaps() {
        IconActivity icon = Start.open(IconActivity.class, null).get();
        // The request was made while setup() created the screen; the test calls
        // onRequestPermissionsResult itself with each outcome.
        ShadowActivity.PermissionsRequest request = shadowOf(icon).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        assertEquals(Arrays.asList(permissions), Arrays.asList(request.requestedPermissions));

        icon.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());

        icon.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Idling lets the granted grid lay out its children before the first one is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = icon.findViewById(R.id.rvIconCollection);
        // Exactly one decoration: setting the grid up again must not add a second, which would
        // double every gap.
        assertEquals(1, grid.getItemDecorationCount());
        // Half the spacing on every side of each item, and the grid padded by the same half.
        int half = icon.getResources().getDimensionPixelSize(R.dimen.item_ofset_bg) / 2;
        // Integer halving drops a remainder: a 9 px spacing gives 4 px per side.
        View first = grid.getChildAt(0);
        assertEquals(half, grid.getLayoutManager().getLeftDecorationWidth(first));
        assertEquals(half, grid.getLayoutManager().getRightDecorationWidth(first));
        assertEquals(half, grid.getLayoutManager().getTopDecorationHeight(first));
        assertEquals(half, grid.getPaddingLeft());
    }
}
