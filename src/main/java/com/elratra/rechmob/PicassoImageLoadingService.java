/*
 * Adapts Picasso to the banner slider's loading interface. Each request fetches the address
 * asynchronously into the given ImageView.
 */
package com.elratra.rechmob;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

// Loads the banner slider's images with Picasso.
public class PicassoImageLoadingService implements ImageLoadingService {
	/**
	 * Used only to reach Picasso's shared instance.
	 */
	private Context context;

	public PicassoImageLoadingService(Context context) {
		this.context = context;
	}

	@Override
	public void loadImage(String url, ImageView imageView) {
		Picasso.with(context).load(url).into(imageView);
	}
}
