/*
 * Loads a remote image URL into an ImageView with Glide, with one helper for user avatars and one
 * for banners. Both skip the memory cache but keep disk caching of all versions, turn off the fade
 * animation and centre-crop the image. Both show the same bundled image as the placeholder while
 * loading and as the fallback on error, and they differ only in which image that is.
 */
package com.dorleno.indon.uangcash.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorleno.indon.uangcash.R;

public class GlideUtils {

    public static void UserGlide(Context mContex, String url, ImageView mAppUserImg) {
        Glide.with(mContex)
                .load(url)
                .skipMemoryCache(true ).diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().error(R.mipmap.app_user_img)
                .centerCrop()
                .placeholder(R.mipmap.app_user_img)
                .into(mAppUserImg);
    }

    public static void bannerGlide(Context mContex, String url, ImageView mAppUserImg) {
        Glide.with(mContex)
                .load(url)
                .skipMemoryCache(true ).diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().error(R.mipmap.bannerror)
                .centerCrop()
                .placeholder(R.mipmap.bannerror)
                .into(mAppUserImg);
    }
}
