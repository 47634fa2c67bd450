/*
 * Reads the screen's width and height in pixels from the display metrics of the given Context's
 * resources. Each call reads the metrics again rather than caching them.
 */
package studio.talrolor.farda.shahidtorajizade.helpers;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, for sizing the gallery grids.
 */
public class Utils {

	private Context context;

	public Utils(Context context) {
		this.context = context;
	}

	public int getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}

	private DisplayMetrics getDisplayMetrics() {
		return context.getResources().getDisplayMetrics();
	}
}
