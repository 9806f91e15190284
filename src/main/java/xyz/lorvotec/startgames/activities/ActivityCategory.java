package xyz.lorvotec.startgames.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.GridView;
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
import xyz.lorvotec.startgames.adapters.CategoryAdapter;
import xyz.lorvotec.startgames.arrays.ArrayCategory;

public class ActivityCategory extends AppCompatActivity {

    private ArrayList<ArrayCategory> mCategoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(getIntent().getStringExtra("category"));

        startService();
    }

    public void startService() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(getIntent().getStringExtra("url_category"), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                byte[] data = Base64.decode(new String(responseBody), Base64.DEFAULT);
                try {
                    JSONArray mainJson = new JSONArray(new String(data, StandardCharsets.UTF_8));
                    for (int i = 0; i < mainJson.length(); i++) {
                        JSONObject category = mainJson.getJSONObject(i);
                        mCategoryList.add(new ArrayCategory(category.getString("category_image"),
                                category.getString("category_name"), category.getString("category_description"),
                                category.getString("category_url"), category.getString("category_type"),
                                category.getString("user_agent"), category.getString("category_password"),
                                category.getString("category_style"), category.getString("dialog_status"),
                                category.getString("dialog_message")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startGrid();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                Toast.makeText(ActivityCategory.this, "Error comprueba tu conexion a internet", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void startGrid() {
        GridView gridview = findViewById(R.id.recycler_categorias);
        gridview.setAdapter(new CategoryAdapter(this, R.layout.item_category, mCategoryList));
        if ("on".equals(getIntent().getStringExtra("dialog_status"))) {
            new MaterialAlertDialogBuilder(ActivityCategory.this, R.style.MaterialAlertDialog_rounded)
                    .setMessage(getIntent().getStringExtra("dialog_message"))
                    .setPositiveButton("Aceptar", null)
                    .setCancelable(false)
                    .show();
        }
        gridview.setOnItemClickListener((parent, view, position, id) -> {
            ArrayCategory clickItem = mCategoryList.get(position);
            Intent mainIntent = new Intent(ActivityCategory.this, ChannelActivity.class);
            mainIntent.putExtra("category", clickItem.getCategoryName());
            mainIntent.putExtra("url_category", clickItem.getCategoryUrl());
            mainIntent.putExtra("dialog_status", clickItem.getCategoryDialogStatus());
            mainIntent.putExtra("dialog_message", clickItem.getCategoryDialogMessage());
            mainIntent.putExtra("category_style", clickItem.getCategoryStyle());
            startActivity(mainIntent);
        });
    }
}
