/*
 * Shows an image from a URL in an ImageView. It tries a memory cache first, then local storage,
 * and only if both miss does it download the image on a background AsyncTask. The view's tag
 * records which request the view is now waiting for, so a late download is applied only while that
 * tag still matches.
 */
package com.selritra.smdq.asyncimage;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

public class AsyncImageLoader {

	public static void show(ImageView imageView, String imgUrl) {
		// Backslashes become forward slashes, so pic\icon.png and pic/icon.png share one cache
		// key.
		imgUrl = imgUrl.replaceAll("\\\\", "/");
		// Names no task, so a load still pending for the view's earlier image is dropped.
		imageView.setTag(imgUrl);
		// 在内存缓存中，则返回Bitmap对象
		Bitmap bitmap = AsyncImageUtil.getBitmapFromMemCache(imgUrl);
		if (bitmap == null) {
			bitmap = AsyncImageUtil.getBitmapFromLocal(imgUrl);
			if (bitmap == null) {
				AsyncImageTask asyncImageTask = new AsyncImageTask(imageView);
				asyncImageTask.execute(imgUrl);
				// Tagging the view with this task's own toString() lets onPostExecute check
				// whether the view is still waiting on this task.
				imageView.setTag(asyncImageTask.toString());
			} else {
				imageView.setImageBitmap(bitmap);
			}
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	private static class AsyncImageTask extends
			AsyncTask<String, Integer, Bitmap> {
		private ImageView imageView;

		public AsyncImageTask(ImageView imageView) {
			this.imageView = imageView;
		}

		protected Bitmap doInBackground(String... params) {
			return AsyncImageUtil.getImageFromNetwork(params[0]);
		}

		protected void onPostExecute(Bitmap bitmap) {
			// The bitmap is set only when the download succeeded and no later show() call has
			// retagged the view.
			if (bitmap != null && imageView != null
					&& imageView.getTag().equals(this.toString()))
				imageView.setImageBitmap(bitmap);
		}
	}
}
