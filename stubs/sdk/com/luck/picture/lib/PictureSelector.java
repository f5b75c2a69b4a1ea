// Stand-in for PictureSelector (v2 API): forResult opens the system's image picker
// (ACTION_GET_CONTENT, image/*); obtainMultipleResult copies the picked image into the app's cache and
// returns it as a LocalMedia with that file's path.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Set by create(); obtainMultipleResult has no context of its own. */
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /** Only images can be asked for (PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity);
    }

    /** The picked image, or an empty list when there is none or it cannot be read. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri == null || appContext == null) {
            return result;
        }
        String type = appContext.getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return result;
            }
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | SecurityException e) {
            return result;
        }
        result.add(new LocalMedia(file.getAbsolutePath()));
        return result;
    }
}
