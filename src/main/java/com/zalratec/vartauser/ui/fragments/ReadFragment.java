/*
 * Shows two lists: a horizontal strip built from fixed image resources and links, and a vertical
 * list of articles fetched with Volley and parsed from RSS XML. onCreateView binds both lists,
 * hands MagazineAdapter the articles list itself, then starts loadArticles. The response callback
 * runs parseFeed and refills that same list in place before notifying the adapter. The progress
 * bar shows only while the request is pending, and the message text shows when the request fails
 * or leaves no articles.
 */
package com.zalratec.vartauser.ui.fragments;

import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalratec.vartauser.R;
import com.zalratec.vartauser.model.CMessage;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import app.adapter.MagazineAdapter;
import app.adapter.NewsAdapter;
import app.fenvaro.AppUrls;
import app.network.VolleySingleton;

/**
 * Reading tab: the magazine's articles (its RSS feed, MagazineAdapter; a tap opens
 * MagazineDescActivity) and the "in the news" strip (NewsAdapter; a tap opens the article in
 * WebViewActivity).
 */
public class ReadFragment extends Fragment {
    public static final String FEED_PATH = "magazine/feed";

    /**
     * Both arrays hold four entries and are given together to NewsAdapter.
     */
    public int[] newsImageIds = new int[]{R.drawable.news18, R.drawable.hindustan, R.drawable.ht_lucknow, R.drawable.imbd};
    public String[] newsUrls = {"https://media.example/images/news18-big.jpg", "https://media.example/images/hindustan-big.jpg", "https://media.example/images/ht-lucknow-big.jpg", "https://media.example/images/imbd-big.jpg"};
    public RecyclerView magazineList;
    public RecyclerView newsList;
    public ProgressBar progressBar;
    public TextView messageText;
    /**
     * Shared with MagazineAdapter by reference: loadArticles changes this list in place rather
     * than replacing it, so the adapter sees the new items after notifyDataSetChanged.
     */
    public List<CMessage> articles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_read, container, false);
        magazineList = rootView.findViewById(R.id.magazine_list);
        newsList = rootView.findViewById(R.id.news_list);
        progressBar = rootView.findViewById(R.id.progressbar);
        messageText = rootView.findViewById(R.id.message_text);
        newsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        newsList.setAdapter(new NewsAdapter(getActivity(), newsImageIds, newsUrls));
        magazineList.setLayoutManager(new LinearLayoutManager(getActivity()));
        magazineList.setAdapter(new MagazineAdapter(getActivity(), articles));
        loadArticles();
        return rootView;
    }

    public void loadArticles() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.GET, AppUrls.mainSiteBaseUrl + FEED_PATH,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            // Volley's StringRequest decodes the body as ISO-8859-1 when the
                            // response names no charset; turning the text back into those bytes
                            // and decoding them as UTF-8 recovers the original text. A parse
                            // failure throws before the clear below, so the earlier articles stay
                            // in the list.
                            List<CMessage> parsed = parseFeed(new String(response.getBytes("ISO-8859-1"), "UTF-8"));
                            articles.clear();
                            articles.addAll(parsed);
                            magazineList.getAdapter().notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try, so the message shows both for an empty feed and when
                        // parsing failed with nothing loaded before.
                        messageText.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        // On a network error the current articles are left as they are; only the
                        // message text is made visible.
                        messageText.setVisibility(View.VISIBLE);
                    }
                });
        VolleySingleton.getInstance(getActivity()).requestQueue.add(request);
    }

    /**
     * The items of an RSS feed: title, content:encoded, dc:creator, pubDate, category and the
     * picture (media:content or enclosure url). An item whose date cannot be read is left out.
     */
    public static List<CMessage> parseFeed(String xml) throws Exception {
        List<CMessage> items = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces off, prefixed tags keep their full names such as media:content or
        // dc:creator, which the string comparisons below rely on.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(xml));
        // Null outside an item, so the channel's own tags, such as its title, fall through every
        // branch.
        CMessage item = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // getName is null for text events, so it is only dereferenced inside the START_TAG and
            // END_TAG branches.
            String name = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                if (name.equals("item")) {
                    item = new CMessage();
                } else if (item != null && (name.equals("media:content") || name.equals("enclosure"))) {
                    item.imageUrl = parser.getAttributeValue(null, "url");
                } else if (item != null) {
                    // Steps one event past the start tag and takes it only if it is text, so an
                    // empty tag gives an empty string. next reports CDATA sections as TEXT, so
                    // wrapped content:encoded is read too. The loop's own next call then moves on
                    // from this event.
                    String text = parser.next() == XmlPullParser.TEXT ? parser.getText().trim() : "";
                    if (name.equals("title")) {
                        item.title = text;
                    } else if (name.equals("content:encoded")) {
                        item.encoded = text;
                    } else if (name.equals("dc:creator")) {
                        item.creator = text;
                    } else if (name.equals("category")) {
                        item.category = text;
                    } else if (name.equals("pubDate")) {
                        try {
                            item.date = CMessage.FORMATTER.parse(text);
                        } catch (Exception e) {
                            item.date = null;
                        }
                    }
                }
            } else if (event == XmlPullParser.END_TAG && name.equals("item") && item != null) {
                // Only items with a parsed date are kept; a pubDate that FORMATTER.parse rejects
                // was set to null above.
                if (item.date != null) {
                    items.add(item);
                }
                item = null;
            }
        }
        return items;
    }
}
