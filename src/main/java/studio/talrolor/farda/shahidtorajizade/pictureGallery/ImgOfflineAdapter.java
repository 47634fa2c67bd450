/*
 * Feeds a grid with the small bundled pictures, one square cell for each name in the array it is
 * given. getView reuses a recycled ImageView when the grid offers one. It then decodes the picture
 * from the pic/low/ asset folder through decodeFile on every call, with no caching, so scrolling
 * back to a cell reads and decodes the asset again.
 */
package studio.talrolor.farda.shahidtorajizade.pictureGallery;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import studio.talrolor.farda.shahidtorajizade.helpers.AppConstant;

public class ImgOfflineAdapter extends BaseAdapter {

	private Context context;
    ImageView imageView;
	private int imageWidth;

	private String[] imageNames;

	/**
	 * imgWidth is the side of each square cell in pixels, and the names are file names relative to
	 * pic/low/.
	 */
	public ImgOfflineAdapter(Context context, String[] img, int imgWidth) {
		this.context = context;
		this.imageNames = img;
		this.imageWidth = imgWidth;
	}

	@Override
	public int getCount() {
		return imageNames.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than the picture name.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
            imageView = new ImageView(context);
		} else {
            imageView = (ImageView) convertView;
		}

            Bitmap image = decodeFile(imageNames[position],imageWidth, imageWidth);
		// GridView properties
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView
                .setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));
            imageView.setImageBitmap(image);

        return imageView;
	}

    /**
     * Returns null when the asset cannot be opened or its bytes do not decode, and a null bitmap
     * leaves the cell blank.
     */
    public Bitmap decodeFile(String img, int width, int height) {
        AssetManager am = context.getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = am.open(AppConstant.folder_image_low + img);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }

}
