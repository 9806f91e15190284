/*
 * Reuses ChannelActivity's download-and-parse flow for sub-categories. It swaps in its own layout,
 * turns each JSON object into an ArrayCategory instead of a channel, and shows the results in a
 * grid. Tapping a cell opens ChannelActivity with extras taken from that category, so the next
 * screen downloads its own list from the category's URL.
 */
package xyz.lorvotec.startgames.activities;

import android.content.Intent;
import android.widget.GridView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.lorvotec.startgames.R;
import xyz.lorvotec.startgames.adapters.CategoryAdapter;
import xyz.lorvotec.startgames.arrays.ArrayCategory;

/**
 * Loads a sub-category list the way ChannelActivity loads channels, and shows it as a grid of categories.
 */
public class ActivityCategory extends ChannelActivity {

    private ArrayList<ArrayCategory> mCategoryList = new ArrayList<>();

    @Override
    protected int contentLayout() {
        return R.layout.activity_category;
    }

    @Override
    protected void addItem(JSONObject category) throws JSONException {
        // Every listed key must be present in the object. A missing key throws JSONException,
        // which the base class turns into the error toast, and startList then never runs.
        mCategoryList.add(new ArrayCategory(category.getString("category_image"),
                category.getString("category_name"), category.getString("category_description"),
                category.getString("category_url"), category.getString("category_type"),
                category.getString("user_agent"), category.getString("category_password"),
                category.getString("category_style"), category.getString("dialog_status"),
                category.getString("dialog_message")));
    }

    @Override
    public void startList() {
        GridView gridview = findViewById(R.id.recycler_categorias);
        gridview.setAdapter(new CategoryAdapter(this, R.layout.item_category, mCategoryList));
        gridview.setOnItemClickListener((parent, view, position, id) -> {
            ArrayCategory clickItem = mCategoryList.get(position);
            // ChannelActivity reads "category" for the title, "url_category" for the download, and
            // "dialog_status" and "dialog_message" for the notice. The category's user agent, type
            // and password are not passed on.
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
