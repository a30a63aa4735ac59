/*
 * Loads magazine.json once at registration, sorts the articles newest first by their offset
 * timestamps, and serves them as one RSS 2.0 document. The request's category filters the items
 * without regard to case, and an empty category keeps all of them.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer.Handler;
import backend.BackendServer.Reply;

/**
 * The magazine's RSS feed (magazine/feed, on the main site base URL), newest first, from
 * magazine.json; a "category" parameter keeps the articles of that category only.
 */
final class MagazineApi {
    private static final DateTimeFormatter RSS_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);

    static final class Article {
        String title, creator, date, category, image, body;
    }

    private MagazineApi() {
    }

    static void register(Map<String, Handler> routes, Path dataDir) {
        List<Article> articles = new Gson().fromJson(BackendServer.read(dataDir.resolve("magazine.json")),
                new TypeToken<List<Article>>() { }.getType());
        articles.sort(Comparator.comparing((Article a) -> OffsetDateTime.parse(a.date)).reversed());
        routes.put("magazine/feed", r -> {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\""
                    + " xmlns:content=\"http://purl.org/rss/1.0/modules/content/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                    + " xmlns:media=\"http://search.yahoo.com/mrss/\">\n<channel>\n<title>Magazine</title>\n");
            for (Article a : articles) {
                if (!r.get("category").isEmpty() && !r.get("category").equalsIgnoreCase(a.category)) {
                    continue;
                }
                xml.append("<item>\n<title>").append(escape(a.title)).append("</title>\n<dc:creator>").append(escape(a.creator))
                        .append("</dc:creator>\n<pubDate>").append(OffsetDateTime.parse(a.date).format(RSS_DATE))
                        .append("</pubDate>\n<category>").append(escape(a.category)).append("</category>\n<content:encoded><![CDATA[")
                        .append(a.body).append("]]></content:encoded>\n<media:content url=\"").append(r.baseUrl).append("images/")
                        .append(escape(a.image)).append("\" medium=\"image\"/>\n</item>\n");
            }
            return Reply.text(200, "application/rss+xml", xml.append("</channel>\n</rss>\n").toString());
        });
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
