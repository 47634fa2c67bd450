/*
 * Pages through large pictures full screen in a ViewPager, opening at the picture the caller
 * chose. With a network available, the pager gets the URL list from the "img" extra and starts at
 * "pos". Without one, it gets the bundled file names and starts at "id_img_offline". Both branches
 * hand a list of strings to FullScreenImageAdapter, so the same adapter receives URLs in one case
 * and asset file names in the other.
 */
package studio.talrolor.farda.shahidtorajizade.pictureGallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;

import studio.talrolor.farda.shahidtorajizade.R;

public class FullScreenViewActivity extends Activity {

	private FullScreenImageAdapter adapter;
	private ViewPager viewPager;
	/**
	 * Holds the same names in the same order as ImgDetailActivity.largeImageNames, so an offline
	 * index picks the same picture in both screens.
	 */
	private String[] largeImageNames = { "pic_large_1.jpg", "pic_large_2.jpg", "pic_large_3.jpg", "pic_large_4.jpg", "pic_large_5.jpg", "pic_large_6.jpg", "pic_large_7.jpg", "pic_large_8.jpg", "pic_large_9.jpg", "pic_large_10.jpg", "pic_large_11.jpg", "pic_large_12.jpg", "pic_large_13.JPG", "pic_large_14.JPG", "pic_large_15.jpg", "pic_large_16.jpg", "pic_large_17.jpg", "pic_large_18.jpg", "pic_large_19.jpg", "pic_large_20.JPG", "pic_large_21.jpg", "pic_large_22.jpg", "pic_large_23.JPG", "pic_large_24.JPG", "pic_large_25.jpg", "pic_large_26.jpg", "pic_large_27.jpg" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_fullscreen_view);

		viewPager = findViewById(R.id.pager);

		Intent i = getIntent();
		if(isOnline()) {
			// A missing extra starts the pager at the first page.
			int position = i.getIntExtra("pos", 0);
			ArrayList<String> imgurl = i.getStringArrayListExtra("img");
			adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,
					imgurl);
			viewPager.setAdapter(adapter);
			// displaying selected image first
			viewPager.setCurrentItem(position);
		} else {
			int position = i.getIntExtra("id_img_offline", 0);
			// convert the array to arraylist
			ArrayList<String> imageNames = new ArrayList<>(Arrays.asList(largeImageNames));
			adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,
					imageNames);
			viewPager.setAdapter(adapter);
			// displaying selected image first
			viewPager.setCurrentItem(position);
		}
	}

	protected boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

}
