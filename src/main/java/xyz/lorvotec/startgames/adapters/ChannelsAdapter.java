/*
 * Shows ArrayChannels items as list rows with name, category and logo, and narrows them by
 * category through its Filter. getView reuses rows through a ViewHolder kept in the row tag and
 * loads each logo URL with Picasso. A search runs performFiltering over the mDataSearch snapshot.
 * publishResults then replaces the contents of data, the list shared with the superclass, and
 * calls notifyDataSetChanged so the list redraws.
 */
package xyz.lorvotec.startgames.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import xyz.lorvotec.startgames.R;
import xyz.lorvotec.startgames.arrays.ArrayChannels;

public class ChannelsAdapter extends ArrayAdapter implements Filterable {

    private Context context;
    private int layoutResourceId;
    private ArrayList<ArrayChannels> data;
    private ArrayList<ArrayChannels> mDataSearch;

    public ChannelsAdapter(Context context, int resource, ArrayList objects) {
        super(context, resource, objects);

        this.layoutResourceId = resource;
        this.context = context;
        // data is the same list handed to the super constructor, so the filter rewrites what the
        // adapter shows. mDataSearch is a copy taken here, so every search runs against the channels
        // present at construction. Items added to data later are dropped by the next filter.
        this.data = objects;
        this.mDataSearch = new ArrayList<>(objects);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {

            // Like the category adapter, this needs an Activity as context for the cast to its
            // layout inflater.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.channelName = row.findViewById(R.id.channel_name);
            holder.channelCategory = row.findViewById(R.id.channel_category);
            holder.channelLogo = row.findViewById(R.id.channel_image);

            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }
        // position indexes data, which after a search holds only the matching channels.
        ArrayChannels chan = data.get(position);
        holder.channelName.setText(chan.getChannelName());
        holder.channelCategory.setText(chan.getChannelCategory());
        String imageUrl = chan.getChannelLogo();
        Picasso.with(context).load(imageUrl).into(holder.channelLogo);

        return row;
    }

    @Override
    public Filter getFilter() {
        return searchFilter;
    }

    private Filter searchFilter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<ArrayChannels> filteredList = new ArrayList<>();
            // A null or empty query puts back every channel from the snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(mDataSearch);
            } else {
                // Matching is a lowercase substring test on the category alone. For example, the
                // query " Sport " becomes "sport" and matches a category "Live Sports", while
                // channel names are never searched.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (ArrayChannels item : mDataSearch) {
                    if (item.getChannelCategory().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs performFiltering on a worker thread and publishResults on the UI thread,
            // so data changes only here. Refilling it in place keeps this field and the
            // superclass's list the same object.
            data.clear();
            data.addAll((List<ArrayChannels>) results.values);
            notifyDataSetChanged();
        }

    };

    static class ViewHolder {
        public ImageView channelLogo;
        public TextView channelName, channelCategory;
    }
}
