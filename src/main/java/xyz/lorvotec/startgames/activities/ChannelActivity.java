/*
 * Downloads a category's list and shows it. onCreate sets the layout and takes the title from the
 * "category" extra, then fetches the "url_category" URL. The response body is Base64 text of a
 * UTF-8 JSON array. Each object goes through addItem, and only after all of them parse does
 * startList build the view and dialog show the optional notice. Subclasses override contentLayout,
 * addItem and startList to show other item types on the same flow.
 */
package xyz.lorvotec.startgames.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.lorvotec.startgames.R;
import xyz.lorvotec.startgames.adapters.ChannelsAdapter;
import xyz.lorvotec.startgames.arrays.ArrayChannels;

public class ChannelActivity extends AppCompatActivity {

    /**
     * Filled by addItem during the download and then given to the adapter in startList.
     */
    private ArrayList<ArrayChannels> mChannelList = new ArrayList<>();
    private ChannelsAdapter mChannelsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentLayout());

        // The layout must contain R.id.toolbar. The title comes from the extra, which may be null.
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(getIntent().getStringExtra("category"));

        startService();
    }

    /** The layout, with a toolbar, that shows the items; ActivityCategory shows categories instead. */
    protected int contentLayout() {
        return R.layout.activity_channel;
    }

    public void startService() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The handler is created on the main thread, so its callbacks arrive through the main
        // looper; the view work in onSuccess relies on that, and the tests idle that looper to see
        // the results.
        client.get(getIntent().getStringExtra("url_category"), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is Base64 text, which is plain ASCII, so the platform charset used by
                // new String is enough to decode it before the UTF-8 JSON is read.
                byte[] data = Base64.decode(new String(responseBody), Base64.DEFAULT);
                try {
                    // The top level must be an array. If the tests replace every "[" with "{",
                    // this line throws JSONException.
                    JSONArray mainJson = new JSONArray(new String(data, StandardCharsets.UTF_8));
                    for (int i = 0; i < mainJson.length(); i++) {
                        addItem(mainJson.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error shows the same toast as a network error. The return skips
                    // startList and the notice, so no list is shown.
                    onFailure(statusCode, headers, responseBody, e);
                    return;
                }
                // startList runs only after every item has been added, because the adapter is
                // built from the list once.
                startList();
                dialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                // Called by the HTTP client for error statuses and connection failures, and from
                // onSuccess on a parse error.
                Toast.makeText(ChannelActivity.this, "Error comprueba tu conexion a internet", Toast.LENGTH_LONG).show();
            }
        });
    }

    protected void addItem(JSONObject channel) throws JSONException {
        // getString throws on a missing key, which fails the whole load. Values that are not
        // strings, such as numbers, come back as text.
        mChannelList.add(new ArrayChannels(channel.getString("channel_name"),
                channel.getString("channel_url"), channel.getString("channel_logo"),
                channel.getString("channel_category"), channel.getString("channel_user_agent"),
                channel.getString("channel_type"), channel.getString("user_agent_status"),
                channel.getString("headers_status"), channel.getString("drm_status"),
                channel.getString("drm_license_url"), channel.getString("streaming_type"),
                channel.getString("video_pub_key"), channel.getString("video_pub_url"),
                channel.getString("header_value_one"), channel.getString("header_value_two"),
                channel.getString("header_value_three")));
    }

    public void startList() {
        ListView listView = findViewById(R.id.list_channels);
        // The adapter is kept in a field so the search watcher can reach its filter.
        mChannelsAdapter = new ChannelsAdapter(this, R.layout.item_channel, mChannelList);
        listView.setAdapter(mChannelsAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(mChannelList.get(position).getChannelUrl()), "video/*");
            startActivity(intent);
        });

        EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current text to the adapter's filter, so deleting
                // characters widens the result again.
                mChannelsAdapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void dialog() {
        // Only the exact value "on" shows the notice. A missing extra is null, and
        // "on".equals(null) is simply false.
        if ("on".equals(getIntent().getStringExtra("dialog_status"))) {
            // Because the dialog is not cancelable, only the Aceptar button closes it.
            new MaterialAlertDialogBuilder(ChannelActivity.this, R.style.MaterialAlertDialog_rounded)
                    .setMessage(getIntent().getStringExtra("dialog_message"))
                    .setPositiveButton("Aceptar", null)
                    .setCancelable(false)
                    .show();
        }
    }
}
