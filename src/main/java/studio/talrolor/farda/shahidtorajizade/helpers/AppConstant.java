package studio.talrolor.farda.shahidtorajizade.helpers;

/**
 * Shared gallery layout values and asset and feed locations.
 */
public class AppConstant {

	// GridView image padding
	public static final int GRID_PADDING = 1;
	// Asset image directories
	public static final String folder_image_large = "pic/large/";
	/**
	 * Both folders end with "/" because file names are appended directly.
	 */
	public static final String folder_image_low = "pic/low/";

	// number of columns (and video rows) of Grid View
	public static final int NUM_OF_COLUMNS_GALLERY_PICTURE = 3;
	public static final int NUM_OF_COLUMNS_GALLERY_VIDEOS = 2;
	public static final int NUM_OF_ROWS_GALLERY_VIDEOS = 5;

	// The feed server's folder; the JVM system property feed.url points it at another server.
	private static final String FEED_URL = System.getProperty("feed.url", "http://192.168.1.103/json/");
	public static final String VIDEO_URL = FEED_URL + "videos.json";
	public static final String Image_URL = FEED_URL + "pics.json";

	public static final int SPLASH_TIME_OUT = 3000;
}
