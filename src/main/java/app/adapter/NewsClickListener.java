/*
 * Opens the news URL for the tapped position in WebViewActivity. It passes the URL, a fixed
 * title-key extra of 37 and the in-news title string.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.zalratec.vartauser.R;
import com.zalratec.vartauser.ui.activity.WebViewActivity;

public class NewsClickListener implements View.OnClickListener {

    public final NewsAdapter adapter;
    public final int position;

    public NewsClickListener(NewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, WebViewActivity.class);
        intent.putExtra("Astro_webview_title_key", 37);
        intent.putExtra("URL", adapter.urls[position]);
        intent.putExtra("TITLE_TO_SHOW",adapter.context.getString(R.string.astrosage_varta_in_news));
        adapter.context.startActivity(intent);
    }

}
