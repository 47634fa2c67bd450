/*
 * Checks HttpManager.getData and the two JSON parsers against the feed served at AppConstant's
 * URLs. The expected text is the served file, read from the stubs/feed folder. The download must
 * match that file exactly, a dead address must give null, and each parser must keep entry order
 * and read each field from its key. An entry with a missing key must make the whole parse null,
 * while an empty array must give an empty list.
 */
package studio.talrolor.farda.shahidtorajizade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import studio.talrolor.farda.shahidtorajizade.helpers.AppConstant;
import studio.talrolor.farda.shahidtorajizade.helpers.HttpManager;
import studio.talrolor.farda.shahidtorajizade.model.Pics;
import studio.talrolor.farda.shahidtorajizade.model.VidGallery;
import studio.talrolor.farda.shahidtorajizade.parsers.PicsJsonParser;
import studio.talrolor.farda.shahidtorajizade.parsers.VidsJsonParser;

/**
 * The feed calls under the galleries, against the feed server's stand-in.
 */
public class FeedTest {

    @Test
    public void getDataEndsEveryLineWithANewlineAndGivesNullWhenNothingAnswers() throws Exception {
        // Comparing with the raw file shows that getData keeps every line break, including the
        // newline after the last line.
        String file = new String(Files.readAllBytes(Paths.get("stubs/feed/json/pics.json")), StandardCharsets.UTF_8);
        assertEquals(file, HttpManager.getData(AppConstant.Image_URL));
        // Nothing answers at this address, so the connection fails; getData must then return null
        // rather than throw.
        assertNull(HttpManager.getData("http://127.0.0.1:9/json/pics.json"));
    }

    @Test
    public void parsersReadEveryFeedEntry() {
        // The pics feed has three entries, and index 1 must be the entry with id 2. This checks
        // that order is kept and that the low and large URLs come from their own keys.
        List<Pics> pics = PicsJsonParser.parseFeed(HttpManager.getData(AppConstant.Image_URL));
        assertEquals(3, pics.size());
        assertEquals(2, pics.get(1).getId());
        assertEquals("http://127.0.0.1:8089/pics/2_low", pics.get(1).getImage_low());
        assertEquals("http://127.0.0.1:8089/pics/2_large", pics.get(1).getImage_large());

        // Same check for the videos feed: the third entry's title, thumbnail and video URL must
        // come from its title, image and url keys.
        List<VidGallery> vids = VidsJsonParser.parseFeed(HttpManager.getData(AppConstant.VIDEO_URL));
        assertEquals(3, vids.size());
        assertEquals("Video 3", vids.get(2).getTitle());
        assertEquals("http://127.0.0.1:8089/videos/3_thumb", vids.get(2).getImage());
        assertEquals("http://127.0.0.1:8089/videos/3.mp4", vids.get(2).getUrl());
    }

    @Test
    public void parsersGiveNullForAnEntryThatLacksAKeyAndAnEmptyListForAnEmptyArray() {
        // Only the first entry lacks image_low, yet the result is null: one bad entry voids the
        // whole list, not just that entry.
        assertNull(PicsJsonParser.parseFeed("{\"pics\":[{\"id\":1,\"title\":\"a\",\"image_large\":\"b\"},"
                + "{\"id\":2,\"title\":\"c\",\"image_low\":\"d\",\"image_large\":\"e\"}]}"));
        // The only video entry lacks url, which likewise makes the result null.
        assertNull(VidsJsonParser.parseFeed("{\"videos\":[{\"id\":1,\"title\":\"a\",\"image\":\"b\"}]}"));
        // An empty array gives an empty list rather than null, so an empty feed can be told apart
        // from a bad one.
        assertTrue(PicsJsonParser.parseFeed("{\"pics\":[]}").isEmpty());
        assertTrue(VidsJsonParser.parseFeed("{\"videos\":[]}").isEmpty());
    }
}
