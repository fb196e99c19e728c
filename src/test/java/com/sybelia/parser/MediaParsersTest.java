/*
 * Runs the news, photo, video, mixed latest-elements and info-ticker parsers on small XML samples
 * and checks the model objects they produce. For parsers built with ids, it also checks the map
 * form that wraps the list, and it uses the shared DATE and assertFails helpers.
 */
package com.sybelia.parser;

import static com.sybelia.parser.StartParsersTest.DATE;
import static com.sybelia.parser.StartParsersTest.assertFails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sybelia.model.Links;
import com.sybelia.model.LocalizedString;
import com.sybelia.model.NewsItem;
import com.sybelia.model.Rider;
import com.sybelia.model.Status;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** News, photos, videos, the latest-elements mix and the info ticker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaParsersTest {

    /**
     * The sample has a space in the big preview URL and an escaped ampersand in the title. Its two
     * language versions differ: only the English one has a duration. The latest-elements test
     * reuses it as an element.
     */
    static final String VIDEO = "<video preview_big_img='http://i.example/v/big one.jpg' preview_img='http://i.example/v/small.jpg' title='Race &amp; more'>"
            + "<video_version lang='en' duration='95'>http://v.example/en.mp4</video_version>"
            + "<video_version lang='it'>http://v.example/it.mp4</video_version></video>";

    @Test
    public void newsAreNewestFirstWithTheirImages() {
        // The title's "&amp;amp;" is unescaped once by XML and once more by the parser, ending as
        // "&", and the escaped description comes out as "<p>Body</p>".
        String item = "<item><title>%s &amp;amp; more</title><link>http://n.example/1</link><description>&lt;p&gt;Body&lt;/p&gt;</description>"
                + "<summary>Intro</summary><pubDate>%s</pubDate><enclosure><itype>full</itype><url>http://i.example/full.jpg</url></enclosure>"
                + "<enclosure><itype>thumbnail</itype><url>http://i.example/thumb.jpg</url></enclosure></item>";
        // Old comes first in the feed yet must come second in the result, so items are sorted
        // newest first; New's summary element is removed.
        String xml = "<rss>" + String.format(item, "Old", "Fri, 01 May 2015 10:00:00 GMT")
                + String.format(item, "New", "Sun, 03 May 2015 10:00:00 GMT").replace("<summary>Intro</summary>", "") + "</rss>";

        Map<?, ?> map = (Map<?, ?>) new NewsParser(2015).parseResponse(200, DATE, xml);

        assertEquals(2015, map.get("eventRequested"));
        List<?> news = (List<?>) map.get("listOfNews");
        NewsItem newest = (NewsItem) news.get(0);
        assertEquals("New & more", newest.getTitle());
        // A missing summary gives an empty string rather than null.
        assertEquals("", newest.getSummary());
        assertEquals(new Date(1430647200000L), newest.getDate());
        NewsItem old = (NewsItem) news.get(1);
        assertEquals("Intro", old.getIntro());
        assertEquals("<p>Body</p>", old.getDescription());
        assertEquals("http://i.example/full.jpg", old.getImageUrl());
        assertEquals("http://i.example/thumb.jpg", old.getThumbnailUrl());
    }

    @Test
    public void photosOfAnEventKeepTheirIdsAndEncodeFileNames() {
        String xml = "<r><photo title='Start' type='race'><thumb>http://i.example/p/a b.jpg</thumb><thumb_big>http://i.example/p/c.jpg</thumb_big>"
                + "<big>http://i.example/p/d.jpg</big></photo></r>";

        // Built with ids, the parser wraps the photos in a map with eventId; the no-argument form
        // returns the bare list, as the last check shows.
        Map<?, ?> map = (Map<?, ?>) new PhotoParser(12, 3).parseResponse(200, DATE, xml);

        assertEquals(12, map.get("eventId"));
        Links photo = (Links) ((List<?>) map.get("photos")).get(0);
        // The space in the URL is encoded as %20.
        assertEquals("http://i.example/p/a%20b.jpg", photo.getLive());
        assertEquals("http://i.example/p/d.jpg", photo.getResults());
        assertEquals("Start", photo.getHighlights());
        assertEquals(1, ((List<?>) new PhotoParser().parseResponse(200, DATE, xml)).size());
    }

    @Test
    public void videosHoldOneUrlAndDurationPerLanguage() {
        List<?> videos = (List<?>) new VideoParser().parseResponse(200, DATE, "<r>" + VIDEO + "</r>");

        LocalizedString video = (LocalizedString) videos.get(0);
        assertEquals("http://i.example/v/big%20one.jpg", video.getKey());
        assertEquals("Race & more", video.getLanguage());
        // duration is given in seconds and stored in milliseconds, so 95 becomes 95000; a version
        // without a duration gives 0.
        assertEquals(95000, video.getNumber("en"));
        assertEquals(0, video.getNumber("it"));
        assertEquals(2, video.getValues().size());
        // the device speaks English
        assertEquals("http://v.example/en.mp4", video.getText());
        Map<?, ?> map = (Map<?, ?>) new VideoParser(12, 3).parseResponse(200, DATE, "<r>" + VIDEO + "</r>");
        assertEquals(3, map.get("championshipId"));
        // The championship id given to the constructor is echoed in the map next to the list.
        assertEquals(1, ((List<?>) map.get("videos")).size());
    }

    @Test
    public void latestElementsMixPhotosNewsAndVideos() {
        // There is one element each of image, news, video and an unknown type; all four must
        // appear, in document order.
        String xml = "<r><element nid='1' type='motogpimage' title='Photo'><thumb>http://i.example/t.jpg</thumb>"
                + "<thumb_big>http://i.example/tb.jpg</thumb_big><big>http://i.example/b.jpg</big></element>"
                + "<element nid='2' type='cms_news' title='News' summary='Sum' created='Sat, 02 May 2015 10:00:00 GMT'/>"
                + VIDEO.replace("<video ", "<element nid='3' type='motogpvideo' ").replace("</video>", "</element>")
                + "<element nid='4' type='other' title='Other'/></r>";

        List<?> items = (List<?>) new MediaListParser().parseResponse(200, DATE, xml);

        assertEquals(4, items.size());
        assertEquals("http://i.example/tb.jpg", ((Rider) items.get(0)).getBike());
        assertEquals("Sum", ((Rider) items.get(1)).getPhotoUrl());
        Rider video = (Rider) items.get(2);
        assertEquals("Race & more", video.getTeam());
        assertEquals("http://i.example/v/small.jpg", video.getFeed().getKey());
        assertEquals("http://v.example/it.mp4", video.getFeed().getValues().get("it"));
        // An unknown element type still yields an item, but with no feed.
        assertNull(((Rider) items.get(3)).getFeed());
    }

    @Test
    public void infoTickerFlagsDefaultToTrue() {
        // The first info leaves out crawl and the second sets crawl='0'. isFinished follows that
        // flag, defaulting to true when absent, and an info with no text gives an empty message.
        String xml = "<r><info date='1430474400000' twitter='0' popup='0'>Track open</info><info date='1' crawl='0'/></r>";

        List<?> items = (List<?>) new InfoParser().parseResponse(200, DATE, xml);

        Status first = (Status) items.get(0);
        assertEquals("Track open", first.getMessage());
        assertTrue(first.isFinished());
        assertFalse(((Status) items.get(1)).isFinished());
        assertEquals("", ((Status) items.get(1)).getMessage());
    }

    @Test
    public void malformedInputRaisesParserException() {
        // Each input must be rejected: unparsable dates, a photo with only a thumb, truncated XML,
        // and an info without a date.
        assertFails(new NewsParser(), "<rss><item><title>t</title><link/><description/><pubDate>someday</pubDate></item></rss>");
        assertFails(new PhotoParser(), "<r><photo><thumb>a</thumb></photo></r>");
        assertFails(new VideoParser(), "<r><video>");
        assertFails(new MediaListParser(), "<r><element nid='1' type='cms_news' title='t' summary='s' created='yesterday'/></r>");
        assertFails(new InfoParser(), "<r><info>no date</info></r>");
    }
}
