/*
 * Shows each item as a thumbnail with its name as caption. The path is loaded as a URI through
 * ImageLoader into the row's image, and short paths fall back to a generated checkerboard bitmap.
 * RecyclerView inflates rows from the thumbnail layout and rebinds them by position, so every
 * visible view is set on each bind.
 */
package com.obrivik.addwatermarkonphotos.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrivik.addwatermarkonphotos.R;
import com.obrivik.addwatermarkonphotos.imageloader.ImageLoader;
import com.obrivik.addwatermarkonphotos.models.ItemModel;

import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {

    private Context context;
    private List<ItemModel> items;

    public ThumbnailAdapter(Context context, List<ItemModel> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailHolder(LayoutInflater.
                from(parent.getContext()).inflate(R.layout.item_thumb,parent,false));
    }

    /**
     * Draws a width-by-width square cut into divider cells per side, light where row and column
     * indices share parity; with (5, 200) cells are 40px and 13 of 25 are light.
     */
    private Bitmap createCheckerboard(float divider,float width) {
        int pix= (int)width;

        Bitmap output = Bitmap.createBitmap(pix, pix, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final int color1 = Color.parseColor("#e0e0e0");

        final int color2 = Color.parseColor("#bdbdbd");

        Paint colorPaint = new Paint();
        colorPaint.setColor(color1);

        Paint colorPainter = new Paint();
        colorPainter.setColor(color2);

        // The dark fill covers the whole square first, leaving the loops to paint only light
        // cells.
        canvas.drawRect(0, 0, width, width, colorPainter);
        float skip = width / divider;

        // Float counters hold whole values here, so i % 2 is exactly 0 or 1.
        for(float i = 0; i < divider; i++){
            for(float j = 0; j < divider; j++){

                if((i %2 == 0 )&& ( j % 2 == 0 ) ){
                    canvas.drawRect(skip*i, skip*j, (skip *  i) + skip, (skip * j) + skip, colorPaint) ;
                }
                if((i %2 == 1 )&& ( j % 2 == 1 ) ){
                    canvas.drawRect(skip*i, skip*j, (skip *  i) + skip, (skip * j) + skip, colorPaint) ;
                }
            }
        }


        return  output;
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, int position) {
        ItemModel item;
        item = items.get(position);
        Log.d("pesan","isi="+item.getName()+", n="+item.getPath());

        String file_path=item.getPath();
        // Three characters or fewer, including an empty path, gets the placeholder; a fresh 200px
        // bitmap is built on every such bind.
        if (file_path.length()>3){
            ImageLoader.with(context)
                    .load(Uri.parse(file_path))
                    .into(holder.thumbnailView);
        } else {
            holder.thumbnailView.setImageBitmap(createCheckerboard(5,200));
        }


        String name =item.getName();
        holder.captionView.setText(name);
        // INVISIBLE hides this image but keeps its space so rows stay the same size.
        holder.placeholderView.setVisibility(View.INVISIBLE);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ThumbnailHolder extends RecyclerView.ViewHolder{

        public TextView headerView;
        public TextView captionView;
        public TextView extraView;
        public ImageView thumbnailView ;
        public ImageView placeholderView;

        public ThumbnailHolder(View view){
            super(view);

            thumbnailView = (ImageView) view.findViewById(R.id.image);
            placeholderView = (ImageView)view.findViewById(R.id.image2);
            captionView = (TextView)view.findViewById(R.id.premium_text);

        }



    }
}
