/*
 * Binds a list of ArrayCategory items to list rows, showing each item's name as text and its image
 * URL as a picture loaded by Picasso. getView inflates the given layout only when no recycled row
 * is offered, and keeps the row's views in a ViewHolder stored as the row's tag so later reuse
 * skips the lookups. The list given to the constructor is both the superclass's backing list and
 * the one getView reads.
 */
package xyz.lorvotec.startgames.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import xyz.lorvotec.startgames.R;
import xyz.lorvotec.startgames.arrays.ArrayCategory;

/**
 * Adapter for category list with custom views
 */

public class CategoryAdapter extends ArrayAdapter {

    private Context context;
    private int layoutResourceId;
    private ArrayList<ArrayCategory> data;

    public CategoryAdapter(Context context, int resource, ArrayList objects) {
        super(context, resource, objects);

        layoutResourceId = resource;
        this.context = context;
        data = objects;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // The context must be an Activity, because the cast needs its layout inflater; any
            // other Context throws ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.categoryName = row.findViewById(R.id.title_category);
            holder.categoryLogo = row.findViewById(R.id.image_cat);

            row.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was first inflated, so its
            // views are reused as they are.
            holder = (ViewHolder) row.getTag();
        }

        ArrayCategory cat = data.get(position);
        holder.categoryName.setText(cat.getCategoryName());
        String imageUrl = cat.getCategoryImageUrl();
        Picasso.with(context).load(imageUrl).into(holder.categoryLogo);


        return row;
    }

    static class ViewHolder {
        public ImageView categoryLogo;
        public TextView categoryName;
    }
}
