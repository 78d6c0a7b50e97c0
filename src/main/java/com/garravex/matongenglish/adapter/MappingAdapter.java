/*
 * Fills each row with a Mapping's Chinese text and the icon for the drawable resource id it holds.
 * The two views are cached in a holder on the row's tag, so recycled rows skip the lookups.
 */
package com.garravex.matongenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.Mapping;

import java.util.List;

public class MappingAdapter extends ObjectListAdapter<Mapping> {

    public MappingAdapter(Context context, List<Mapping> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MappingViewHolder holder;
        if (convertView == null) {
            holder = new MappingViewHolder();
            convertView = inflater.inflate(R.layout.listitem_grow, null);
            holder.text = (TextView) convertView.findViewById(R.id.tv_grow);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_grow);
            convertView.setTag(holder);
        } else {
            holder = (MappingViewHolder) convertView.getTag();
        }
        Mapping mapping = items.get(position);
        holder.text.setText(mapping.getCh());
        // getImg is passed as a resource id, so it must name a drawable in the app's resources.
        holder.icon.setImageResource(mapping.getImg());
        return convertView;
    }

    private class MappingViewHolder {
        TextView text;
        ImageView icon;
    }
}
