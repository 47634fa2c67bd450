package studio.talrolor.farda.shahidtorajizade.pictureGallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import studio.talrolor.farda.shahidtorajizade.ImgDetailActivity;
import studio.talrolor.farda.shahidtorajizade.helpers.AppConstant;

/**
 * One ImageView a page. An entry is either a picture URL (online), downloaded off the main
 * thread, or a bundled file name under AppConstant.folder_image_large (offline). A tap on a page
 * opens it in ImgDetailActivity.
 */
public class FullScreenImageAdapter extends PagerAdapter {

	private Activity activity;
	private ArrayList<String> imagePaths;

	public FullScreenImageAdapter(Activity activity, ArrayList<String> imagePaths) {
		this.activity = activity;
		this.imagePaths = imagePaths;
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final String path = imagePaths.get(position);
		final boolean online = URLUtil.isNetworkUrl(path);

		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (online) {
			new ImageLoader(imageView).execute(path);
		} else {
			try {
				InputStream istr = activity.getAssets().open(AppConstant.folder_image_large + path);
				imageView.setImageBitmap(BitmapFactory.decodeStream(istr));
				istr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, ImgDetailActivity.class);
				// ImgDetailActivity reads the URL online, and the index into its bundled names
				// offline.
				if (online) {
					i.putExtra("img_large_url", path);
				} else {
					i.putExtra("id_img_offline", position);
				}
				activity.startActivity(i);
			}
		});

		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Downloads one picture and shows it; the page stays empty when the download fails.
	 */
	private static class ImageLoader extends AsyncTask<String, Void, Bitmap> {

		private ImageView imageView;

		ImageLoader(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			try {
				InputStream in = new URL(urls[0]).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				imageView.setImageBitmap(result);
			}
		}
	}
}
