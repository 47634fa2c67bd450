/*
 * Turns a feed shaped like {"videos":[...]} into VidGallery objects, copying id, title, image and
 * url from each element in array order. Malformed JSON, a missing videos array, a missing field or
 * a non-numeric id aborts the whole parse and returns null, never a partial list. An empty array
 * gives an empty list.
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

		try {
			JSONObject root = new JSONObject(content);
			JSONArray jarray = root.getJSONArray("videos");
			List<VidGallery> vidsList = new ArrayList<>();

			for (int i = 0; i < jarray.length(); i++) {
				JSONObject obj = jarray.getJSONObject(i);
				VidGallery vids = new VidGallery();
				
				vids.setId(obj.getInt("id"));
				vids.setTitle(obj.getString("title"));
				vids.setImage(obj.getString("image"));
				vids.setUrl(obj.getString("url"));
				
				vidsList.add(vids);
			}

			return vidsList;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

}
