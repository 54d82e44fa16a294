/*
 * Renders each item as a colored swatch: the item's name is parsed as a color string and painted
 * into the background of the row's box, with rows inflated and bound by RecyclerView as positions
 * scroll into view.
 */
package com.obrivik.addwatermarkonphotos.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrivik.addwatermarkonphotos.R;
import com.obrivik.addwatermarkonphotos.models.ItemModel;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {

    private Context context;
    private List<ItemModel> items;

    public ColorAdapter(Context context, List<ItemModel> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.
                from(parent.getContext()).inflate(R.layout.item_color,parent,false));
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {

        ItemModel item = items.get(position);
        // The cast requires the box's background in the row layout to be a GradientDrawable, such
        // as a shape drawable; any other background type throws ClassCastException here.
        GradientDrawable drawable = (GradientDrawable) holder.colorBox.getBackground();
        // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything else, so each name must be such a string.
        drawable.setColor(Color.parseColor(item.getName()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ColorHolder extends RecyclerView.ViewHolder{


        public TextView titleView;
        public TextView subtitleView;
        public TextView labelView;
        public LinearLayout colorBox;

        public ColorHolder(View view){
            super(view);

            colorBox = (LinearLayout) view.findViewById(R.id.box_color);

        }



    }
}
