/*
 * Creates folders and files for saved images and writes bitmaps into them as PNG. getInstance
 * lazily builds one shared instance and stores the application context, which getFilesDirPath
 * needs, so getInstance must run before anything reaches that path. saveBitmap goes through
 * getInstance, then createImageFile, which asks getCategoryDir for a per-type folder inside
 * getAppDir's folder on external storage, creates an empty timestamped file there and hands it
 * back for the PNG write. The two remaining static helpers list bundled assets as URIs and ask the
 * media scanner to index a saved file.
 */
package com.telnobex.neon.photo.editor.custom.neon_signs.i;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.telnobex.neon.photo.editor.custom.neon_signs.ElementType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageSaver {
    /**
     * Set from the first caller's application context inside getInstance and never replaced;
     * getFilesDirPath dereferences it, so it is null until getInstance has run.
     */
    private static Context appContext;
    private static ImageSaver instance;

    /**
     * Runs once, inside getInstance's lock, and creates a subfolder of the app's internal files
     * directory only when external storage is mounted and reports read and write access.
     */
    private ImageSaver() {
        if (isExternalStorageWritable()) {
            createFilesSubdir("Neon Photo Editor");
        }
    }

    public static List<String> listAssetUris(Activity context, String path) {
        List<String> assets = new ArrayList<>();
        try {
            assets.addAll(Arrays.asList(context.getAssets().list(path)));
            for (int i = 0; i < assets.size(); i++) {
                assets.set(i, "file:///android_asset/" + path + File.separator + assets.get(i));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assets;
    }

    /**
     * CAMERA maps to Camera Dir; TEXT and every other type share the Neon Photo Editor folder.
     */
    private String getFolderName(ElementType elementType) {
        if (elementType == ElementType.CAMERA) {
            return "Camera Dir";
        } else if (elementType == ElementType.TEXT) {
            return "Neon Photo Editor";
        }
        return "Neon Photo Editor";
    }

    /**
     * The outer null test skips the lock once the instance exists, and any ctx passed after the
     * first call is ignored.
     */
    public static ImageSaver getInstance(Context ctx) {
        if (instance == null) {
            synchronized (ImageSaver.class) {
                if (instance == null) {
                    appContext = ctx.getApplicationContext();
                    instance = new ImageSaver();
                }
            }
        }
        return instance;
    }

    private static String getFilesDirPath() {
        return appContext.getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * Returns the absolute path of the written PNG, or null if any exception is thrown. The file
     * is created before the write, so a failed write can leave an empty file behind. PNG is
     * lossless, so the quality value 100 has no effect.
     */
    public static String saveBitmap(ElementType elementType, Bitmap bitmapImage, Context context) {
        String filepath = null;
        try {
            File f = ImageSaver.getInstance(context).createImageFile(elementType, "IMG_", ".png");
            FileOutputStream fos = new FileOutputStream(f);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            filepath = f.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("path", e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("path", e.getMessage());
        } catch (Exception e) {
            Log.e("path", e.getMessage());
            e.printStackTrace();
        }
        return filepath;
    }

    /**
     * Asks the media scanner to index one path; the null MIME array lets it infer the type from
     * the extension, and the callback only logs.
     */
    public static void scanFile(Context context, String path) {

        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("TAG", "Finished scanning " + path);
                    }
                });
    }

    public File createFilesSubdir(String name) {
        File f = new File(getFilesDirPath() + name);
        f.mkdirs();
        return f;
    }

    /**
     * Names the file prefix, then current epoch milliseconds, then suffix, for example
     * IMG_<millis>.png. If that name already exists, createNewFile returns false and the existing
     * file is returned.
     */
    public File createImageFile(ElementType elementType, String prefix, String suffix) throws IOException {
        File image = new File(getCategoryDir(elementType)
                + File.separator
                + prefix
                + System.currentTimeMillis()
                + suffix);
        image.createNewFile();
        return image;
    }

    /**
     * Builds the category folder inside getAppDir, so TEXT resolves to Neon Photo Editor nested
     * inside Neon Photo Editor. The .nomedia marker, which tells media scanners to skip the
     * folder, is written only when the TEXT folder is first created.
     */
    public String getCategoryDir(ElementType elementType) {
        File folder = new File(getAppDir()
                + File.separator
                + getFolderName(elementType)
        );
        if (!folder.exists()) {
            folder.mkdirs();
            if (elementType == ElementType.TEXT) {
                File noMedia = new File(folder, ".nomedia");
                if (!noMedia.exists()) {
                    try {
                        noMedia.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return folder.getAbsolutePath();
    }

    public String getAppDir() {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "Neon Photo Editor");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    /**
     * True only when the state is MEDIA_MOUNTED and the storage root reports both write and read
     * access.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return Environment.getExternalStorageDirectory().canWrite() &&
                    Environment.getExternalStorageDirectory().canRead();
        }
        return false;
    }

}
