// Stand-in for PictureSelector's ImageEngine: how the picker would load an image into a view. The
// stand-in picker is the system's, so it never calls the engine.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
