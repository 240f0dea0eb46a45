/*
 * Looks up a bitmap first in memory, then in a file named from the URL's hash, and last by
 * downloading it into that file. Both the file read and the download put the decoded bitmap into
 * the memory cache. initCache must run before any lookup, because memCache stays null until then.
 */
package com.selritra.smdq.asyncimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.selritra.smdq.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Images by URL: a memory cache, a file cache in the app's cache folder, and a download (through
 * the JVM's proxy settings) that fills both.
 */
public class AsyncImageUtil {
	private static LruCache<String, Bitmap> memCache;

	public static void initCache() {
		// The limit is counted in bytes, as sizeOf reports bytes: with a 64 MB heap limit, the
		// cache holds up to 8 MB of bitmaps before it evicts the least recently used one.
		int size = (int) (Runtime.getRuntime().maxMemory() / 8);
		memCache = new LruCache<String, Bitmap>(size) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	public static Bitmap getBitmapFromMemCache(String url) {
		return memCache.get(url);
	}

	public static Bitmap getBitmapFromLocal(String url) {
		File file = localFile(url);
		if (!file.exists()) {
			return null;
		}
		// A file that does not decode gives null and is not cached.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null) {
			memCache.put(url, bitmap);
		}
		return bitmap;
	}

	/** Downloads the image into the file cache; null when it can't be had. */
	public static Bitmap getImageFromNetwork(String url) {
		File file = localFile(url);
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			// The partial file is removed so that a later getBitmapFromLocal does not find it.
			file.delete();
			e.printStackTrace();
			return null;
		}
		return getBitmapFromLocal(url);
	}

	private static File localFile(String url) {
		File dir = new File(App.context.getCacheDir(), "images");
		dir.mkdirs();
		// Integer.toHexString writes a negative hash as unsigned, so a hash of -1 gives the file
		// name ffffffff.
		return new File(dir, Integer.toHexString(url.hashCode()));
	}
}
