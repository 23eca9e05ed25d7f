/*
 * Stand-in for AndBase's (com.ab) picture loader: loads a picture URL into an ImageView off the
 * main thread, keeping it in AbImageCache (memory) and AbFileUtil's folder (files). The "no
 * image" picture shows while loading and for an empty URL, the error picture when loading fails.
 * Type 1 cuts the picture to width x height; other types scale it to fit inside that size.
 */
package com.ab.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ab.util.AbFileUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AbImageDownloader {

	private static final ExecutorService LOADERS = Executors.newFixedThreadPool(3);

	private final Context context;
	private int width = 100, height = 100, type, errorImage, noImage;

	public AbImageDownloader(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setErrorImage(int resId) {
		errorImage = resId;
	}

	public void setNoImage(int resId) {
		noImage = resId;
	}

	public void display(final ImageView view, final String url) {
		if (view != null) {
			view.setTag(url);
			if (url == null || url.trim().length() == 0) {
				show(view, url, null, noImage);
				return;
			}
		}
		final String key = url + "#" + width + "x" + height + "#" + type;
		Bitmap cached = AbImageCache.CACHE.get(key);
		if (cached != null) {
			show(view, url, cached, 0);
			return;
		}
		show(view, url, null, noImage);
		final int w = width, h = height, t = type, error = errorImage;
		LOADERS.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, w, h, t);
				if (bitmap != null) {
					AbImageCache.CACHE.put(key, bitmap);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						show(view, url, bitmap, error);
					}
				});
			}
		});
	}

	private Bitmap load(String url, int w, int h, int t) {
		try {
			File dir = AbFileUtil.getCacheDir(context);
			File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
			if (!file.exists()) {
				File part = File.createTempFile("part", null, dir);
				try (InputStream in = new URL(url).openStream()) {
					Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
					part.renameTo(file);
				} finally {
					part.delete();
				}
			}
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap == null) {
				file.delete();
				return null;
			}
			if (t == 1) {
				return ThumbnailUtils.extractThumbnail(bitmap, w, h);
			}
			float scale = Math.min(1f, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
			return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		} catch (Exception e) {
			return null;
		}
	}

	/** Shows the picture, or the given placeholder, unless the view has since been given another URL. */
	private static void show(ImageView view, String url, Bitmap bitmap, int placeholder) {
		if (view == null || (url != null && !url.equals(view.getTag()))) {
			return;
		}
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else if (placeholder != 0) {
			view.setImageResource(placeholder);
		}
	}
}
