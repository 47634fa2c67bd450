/*
 * Holds one video entry: its id, title, thumbnail URL, video URL and a Bitmap for the thumbnail.
 * Each accessor stores or returns its field unchanged, with no checks.
 */
package studio.talrolor.farda.shahidtorajizade.model;

import android.graphics.Bitmap;

/**
 * One entry of the videos feed, with its thumbnail once it has been downloaded.
 */
public class VidGallery {

	private int id;
	private String title;
	private String image;
	private String url;
	/**
	 * Null until setBitmap stores a downloaded thumbnail.
	 */
	private Bitmap bitmap;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
