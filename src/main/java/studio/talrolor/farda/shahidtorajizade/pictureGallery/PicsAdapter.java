/*
 * Fills a grid with thumbnails of remote pictures, downloading each item's image_low URL in the
 * background. getView tags the cell with its Pics item, then either shows a cached picture at once
 * or clears the cell and starts an ImageLoader. The loader downloads on a worker thread. Back on
 * the main thread, it draws the bitmap only if the cell is still tagged with the same item, and it
 * stores the bitmap in the cache keyed by picture id either way.
 */
package studio.talrolor.farda.shahidtorajizade.pictureGallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import studio.talrolor.farda.shahidtorajizade.model.Pics;

public class PicsAdapter extends ArrayAdapter<Pics> {

	private Context context;
	private int imageWidth;

	private List<Pics> picsList;
	private LruCache<Integer, Bitmap> imageCache;

	public PicsAdapter(Context context, int imageWidth, List<Pics> objects) {
		super(context, imageWidth, objects);
		this.context = context;
		this.imageWidth = imageWidth;
		this.picsList = objects;

		// Maximum heap size in kilobytes.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

		// Cache capacity derived from 1/8th of that value.
		final int cacheSize = maxMemory / 8;

		// sizeOf is not overridden, so each entry counts as 1 and cacheSize caps the number of
		// bitmaps, not their bytes. For example, a 256 MB heap gives 262144 / 8 = 32768 entries.
		imageCache = new LruCache<>(cacheSize);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Pics pics = picsList.get(position);

		ImageView imageView;

		if (convertView == null) {
			imageView = new ImageView(context);
		} else {
			imageView = (ImageView) convertView;
		}
		// The loader fills this view only while it still shows this picture.
		imageView.setTag(pics);
		Bitmap bitmap = imageCache.get(pics.getId());

		if (bitmap != null) {
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView
						.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));
				// Draws the bitmap stored on the item itself, which the loader set in the same run
				// that filled the cache.
				imageView.setImageBitmap(pics.getBitmap());

		} else {

			// Clearing stops a recycled cell from showing its previous picture while the new one
			// loads.
			imageView.setImageDrawable(null);
			PostAndView p = new PostAndView();
			p.pics = pics;
			p.imageView = imageView;

			ImageLoader loader = new ImageLoader();
			loader.execute(p);
		}

		return imageView;
	}

	/**
	 * Carries the item and its target view into the worker thread and brings the decoded bitmap
	 * back out.
	 */
	class PostAndView {
		public Pics pics;
		public ImageView imageView;
		public Bitmap bitmap;
	}

	private class ImageLoader extends AsyncTask<PostAndView, Void, PostAndView> {

		@Override
		protected PostAndView doInBackground(PostAndView... params) {

			PostAndView p = params[0];
			Pics pics = p.pics;

			try {
				String imageurl = pics.getImage_low();
				InputStream in = (InputStream) new URL(imageurl).getContent();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				pics.setBitmap(bitmap);
				in.close();
				p.bitmap = bitmap;
			} catch (Exception e) {
				e.printStackTrace();
				// A null result makes onPostExecute fall into its catch, so the view stays
				// blank.
				p = null;
			}

			return p;
		}

		@Override
		protected void onPostExecute(PostAndView result) {
			try {
				// Identity check: if the cell was recycled for another item during the download,
				// its tag changed and this bitmap is not drawn there.
				if (result.imageView.getTag() == result.pics) {
					result.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					result.imageView.setLayoutParams(new AbsListView.LayoutParams(
							imageWidth, imageWidth));
					result.imageView.setImageBitmap(result.bitmap);
				}
					imageCache.put(result.pics.getId(), result.bitmap);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
