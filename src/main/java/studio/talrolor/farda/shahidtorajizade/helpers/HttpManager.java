/*
 * Fetches a URL with a plain HttpURLConnection and returns the whole response body as text, each
 * line followed by a newline. Any failure while connecting, reading or closing is printed and
 * yields null.
 */
package studio.talrolor.farda.shahidtorajizade.helpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("unused")
public class HttpManager {
	public static String getData(String uri) {
		BufferedReader reader = null;
		
		try {
			URL url = new URL(uri);


			HttpURLConnection con = (HttpURLConnection) url.openConnection();

			StringBuilder sb = new StringBuilder();
			reader = new BufferedReader(new InputStreamReader(
					con.getInputStream()));

			String line;
			// readLine strips line endings, so a body without a final newline still gains one.
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}

			return sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
			
		}

		finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
		}

		return null;
	}
}
