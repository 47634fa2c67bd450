/*
 * Turns the videos feed JSON, an object whose videos array holds id, title, image and url fields,
 * into VidGallery objects in array order.
 */
package studio.talrolor.farda.shahidtorajizade.parsers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import studio.talrolor.farda.shahidtorajizade.model.VidGallery;

public class VidsJsonParser {

	public static List<VidGallery> parseFeed(String content) {

		// A missing key or mistyped value in any element discards all parsed items and returns
		// null; an empty videos array returns an empty list.
		try {
			JSONObject obj1 = new JSONObject(content);
			JSONArray jarray = obj1.getJSONArray("videos");
			List<VidGallery> touristsList = new ArrayList<>();

			for (int i = 0; i < jarray.length(); i++) {
				JSONObject obj = jarray.getJSONObject(i);
				VidGallery vids = new VidGallery();
				
				vids.setId(obj.getInt("id"));
				vids.setTitle(obj.getString("title"));
				vids.setImage(obj.getString("image"));
				vids.setUrl(obj.getString("url"));
				
				touristsList.add(vids);
			}

			return touristsList;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

}
