/*
 * Checks the folders under external storage that getCategoryDir maps element types to: CAMERA gets
 * its own "Camera Dir", while TEXT and GALLERY share one inner "Neon Photo Editor" folder.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.telnobex.neon.photo.editor.custom.neon_signs.ElementType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {

    @Test
    public void cameraShotsGetTheirOwnFolderAndTextAndGallerySharePictures() {
        ImageSaver saver = ImageSaver.getInstance(RuntimeEnvironment.getApplication());
        File app = new File(Environment.getExternalStorageDirectory(), "Neon Photo Editor");
        assertEquals(new File(app, "Camera Dir").getAbsolutePath(), saver.getCategoryDir(ElementType.CAMERA));
        assertEquals(new File(app, "Neon Photo Editor").getAbsolutePath(), saver.getCategoryDir(ElementType.TEXT));
        assertEquals(new File(app, "Neon Photo Editor").getAbsolutePath(), saver.getCategoryDir(ElementType.GALLERY));
        // The test creates no folders, so the camera folder must already exist once the saver is
        // obtained and asked for paths.
        assertTrue(new File(app, "Camera Dir").isDirectory());
    }
}
