/*
 * Lists fonts by showing each item's name rendered in its own typeface, loaded from the app's
 * assets under the font folder using the item's path. The context given to the constructor
 * supplies the asset manager, so it must stay valid while rows bind.
 */
package com.obrivik.addwatermarkonphotos.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrivik.addwatermarkonphotos.R;
import com.obrivik.addwatermarkonphotos.models.ItemModel;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {

    private Context context;
    private List<ItemModel> items;

    public FontAdapter(Context context, List<ItemModel> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontHolder(LayoutInflater.
                from(parent.getContext()).inflate(R.layout.item_font,parent,false));
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        ItemModel item;
        item = items.get(position);

        // For a path "a.ttf" this builds "font/a.ttf", relative to the assets root.
        String namefile= "font/"+item.getPath();
        // The typeface is loaded again on each bind, including when rows are recycled while
        // scrolling; a file missing from assets makes createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),namefile);
        holder.fontNameView.setTypeface(typeface);

        String name =item.getName();
        holder.fontNameView.setText(name);
        // INVISIBLE hides the container but keeps its space in the row.
        holder.container.setVisibility(View.INVISIBLE);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FontHolder extends RecyclerView.ViewHolder{

        public TextView headerView;
        public LinearLayout container ;
        public TextView fontNameView;
        public TextView footerView;

        public FontHolder(View view){
            super(view);
            container = (LinearLayout)view.findViewById(R.id.image);
            fontNameView = (TextView)view.findViewById(R.id.premium_text);

        }



    }
}
