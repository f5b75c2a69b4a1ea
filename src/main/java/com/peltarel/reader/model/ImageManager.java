package com.peltarel.reader.model;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Cover and icon loading through Glide.
 */
public class ImageManager {

    /**
     * Loads url into imageView; placeholderRes shows while loading and stays when the load fails
     * or url is empty.
     */
    public static void display(Context context, String url, int placeholderRes, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(imageView);
    }
}
