/*
 * Loads pictures from URLs into an AppCompatImageView through Glide, and hands out Glide
 * RequestOptions. One static default option set is shared: init creates it, release drops it, and
 * getDefaultImageLoader recreates it lazily, so callers still get one after release. buildOptions
 * instead makes a fresh option set on each call, with either a drawable resource or a solid colour
 * as the placeholder.
 */
package com.global.foodpanda.android.custom.images;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * An image view that loads its picture from a URL (Glide).
 */
public class FPImageView extends AppCompatImageView {
    private static RequestOptions defaultOptions;

    public FPImageView(Context context) {
        super(context);
    }

    public FPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void init(Context context) {
        defaultOptions = new RequestOptions();
    }

    public static void release() {
        defaultOptions = null;
    }

    public static RequestOptions getDefaultImageLoader() {
        if (defaultOptions == null) {
            defaultOptions = new RequestOptions();
        }
        return defaultOptions;
    }

    /**
     * Options with a placeholder drawable and a background colour (RGB).
     */
    public static RequestOptions buildOptions(int placeholderId, int backgroundColor) {
        // A non-zero id is taken as a drawable resource; 0 falls through to the colour
        // placeholder.
        if (placeholderId != 0) {
            return new RequestOptions().placeholder(placeholderId);
        }
        // ORing in 0xFF000000 makes the alpha byte fully opaque, so an RGB value such as 0x336699
        // becomes 0xFF336699; any alpha the caller passed is overridden.
        return new RequestOptions().placeholder(new ColorDrawable(0xFF000000 | backgroundColor));
    }

    public void loadUrl(String url, RequestOptions options) {
        // A null or empty URL clears the current image instead of starting a Glide request, so a
        // reused view shows no stale picture.
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
            return;
        }
        Glide.with(getContext()).load(url).apply(options).into(this);
    }

    public void loadImage(String url, RequestOptions options) {
        loadUrl(url, options);
    }
}
