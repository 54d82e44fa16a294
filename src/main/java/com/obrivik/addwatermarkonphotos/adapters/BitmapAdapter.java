/*
 * Shows a list of ItemModel entries as rows, each pairing the item's name with the bitmap it
 * already holds. RecyclerView calls onCreateViewHolder to inflate a row and onBindViewHolder to
 * fill it for a position. The list passed in is read directly, so changes to it show only after
 * the caller notifies the adapter.
 */
package com.obrivik.addwatermarkonphotos.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrivik.addwatermarkonphotos.R;
import com.obrivik.addwatermarkonphotos.models.ItemModel;

import java.util.List;

public class BitmapAdapter extends RecyclerView.Adapter<BitmapAdapter.BitmapHolder> {

    private Context context;
    private List<ItemModel> items;

    public BitmapAdapter(Context context, List<ItemModel> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public BitmapHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attach false gives the row the parent's layout parameters
        // while leaving attachment to RecyclerView.
        return new BitmapHolder(LayoutInflater.
                from(parent.getContext()).inflate(R.layout.item_bitmap,parent,false));
    }

    @Override
    public void onBindViewHolder(BitmapHolder holder, int position) {
        ItemModel item;
        item = items.get(position);

        String name =item.getName();

        holder.textView.setText(name);
        holder.bitmapView.setImageBitmap(item.getBitmap());
        Log.d("pesan","pos=bayar");
        // INVISIBLE hides the badge but keeps its space, so every row lays out alike.
        holder.badgeView.setVisibility(View.INVISIBLE);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BitmapHolder extends RecyclerView.ViewHolder{

        public TextView headerView;
        public TextView textView;
        public TextView nameView;
        public ImageView badgeView;
        public ImageView bitmapView ;

        public BitmapHolder(View view){
            super(view);

            bitmapView = (ImageView) view.findViewById(R.id.box_color);
            badgeView = (ImageView)view.findViewById(R.id.image);
            textView = (TextView)view.findViewById(R.id.premium_text);

        }



    }
}
