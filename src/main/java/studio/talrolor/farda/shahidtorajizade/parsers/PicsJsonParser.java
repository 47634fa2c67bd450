/*
 * Turns a feed shaped like {"pics":[...]} into Pics objects, copying id, title, image_low and
 * image_large from each element in array order. Malformed JSON, a missing pics array, a missing
 * field or a non-numeric id aborts the whole parse and returns null, never a partial list. An
 * empty array gives an empty list.
 */
package studio.talrolor.farda.shahidtorajizade.parsers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import studio.talrolor.farda.shahidtorajizade.model.Pics;

public class PicsJsonParser {

	public static List<Pics> parseFeed(String content) {

		try {
			JSONObject root = new JSONObject(content);
			JSONArray jarray = root.getJSONArray("pics");
			List<Pics> picsList = new ArrayList<>();

			for (int i = 0; i < jarray.length(); i++) {
				JSONObject obj = jarray.getJSONObject(i);
                Pics pics = new Pics();
				
				pics.setId(obj.getInt("id"));
				pics.setTitle(obj.getString("title"));
				pics.setImage_low(obj.getString("image_low"));
				pics.setImage_large(obj.getString("image_large"));
				picsList.add(pics);
			}

			return picsList;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

}
