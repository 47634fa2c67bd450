/*
 * Holds one picture entry: its id, title, low and large picture URLs, and a Bitmap for the
 * thumbnail. The setters store values as given and the getters return them, with no checks.
 */
package studio.talrolor.farda.shahidtorajizade.model;

import android.graphics.Bitmap;

/**
 * One entry of the pics feed, with its thumbnail once it has been downloaded.
 */
public class Pics {

	private int id;
	private String title;
	private String image_low;
	private String image_large;
	/**
	 * Stays null until setBitmap is called, so code that draws from it must handle null.
	 */
	private Bitmap bitmap;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage_low() {
		return image_low;
	}

	public void setImage_low(String image_low) {
		this.image_low = image_low;
	}

	public String getImage_large() {
		return image_large;
	}

	public void setImage_large(String image_large) {
		this.image_large = image_large;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
