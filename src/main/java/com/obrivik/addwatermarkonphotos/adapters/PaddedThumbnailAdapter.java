/*
 * Shows image thumbnails, each loaded from the item's path as a URI, or a generated gray
 * checkerboard when the path is too short. A padding mode shared by all rows picks either a 6dp
 * inset over a light gray frame or no inset on a transparent background. Callers change it with
 * setPaddingDp, and each row applies it on its next bind. The adapter also stores a selected
 * position that callers set and read back.
 */
package com.obrivik.addwatermarkonphotos.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.DisplayMetrics;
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

public class PaddedThumbnailAdapter extends RecyclerView.Adapter<PaddedThumbnailAdapter.PaddedThumbnailHolder> {

    private Context context;
    private List<ItemModel> items;

    private int selectedPosition = 0 ;
    private int paddingDp = 0 ;

    public PaddedThumbnailAdapter(Context context, List<ItemModel> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public PaddedThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaddedThumbnailHolder(LayoutInflater.
                from(parent.getContext()).inflate(R.layout.item_padded_thumb,parent,false));
    }

    /**
     * Builds a square width-by-width bitmap split into divider cells per side; for (5, 200) each
     * cell is 40px and 13 of the 25 cells are light, those whose row and column are both even or
     * both odd.
     */
    private Bitmap createCheckerboard(float divider,float width) {
        int pix= (int)width;

        Bitmap output = Bitmap.createBitmap(pix, pix, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final int color1 = Color.parseColor("#f5f5f5");

        final int color2 = Color.parseColor("#bdbdbd");

        Paint colorPaint = new Paint();
        colorPaint.setColor(color1);

        Paint colorPainter = new Paint();
        colorPainter.setColor(color2);

        // The whole square is painted dark first, so the loops only need to draw the light cells.
        canvas.drawRect(0, 0, width, width, colorPainter);
        float skip = width / divider;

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
    public void onBindViewHolder(PaddedThumbnailHolder holder, int position) {
        ItemModel item;
        item = items.get(position);
        Log.d("pesan","isi="+item.getName()+", n="+item.getPath());

        String file_path=item.getPath();

        // Only zero versus non-zero matters, and any non-zero value gives the same 6dp inset; both
        // branches set padding and background because holders are reused across rows.
        if (paddingDp==0){
            holder.thumbnailView.setPadding(0, 0, 0, 0);
            // The leading 00 is the alpha, making the background fully transparent.
            holder.thumbnailView.setBackgroundColor(Color.parseColor("#00e0e0e0"));

        }else{
            holder.thumbnailView.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
            holder.thumbnailView.setBackgroundColor(Color.parseColor("#e0e0e0"));


        }
        // Paths of three characters or fewer, including empty, get the placeholder instead of an
        // image load.
        if (item.getPath().length()>3){
            ImageLoader.with(context)
                    .load(Uri.parse(file_path))
                    .into(holder.thumbnailView);
        } else {
            holder.thumbnailView.setImageBitmap(createCheckerboard(5,200));
        }


        holder.badgeView.setVisibility(View.INVISIBLE);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PaddedThumbnailHolder extends RecyclerView.ViewHolder{

        public TextView headerView;
        public TextView captionView;
        public TextView subtitleView;
        public ImageView thumbnailView ;
        public ImageView badgeView;

        public PaddedThumbnailHolder(View view){
            super(view);

            badgeView = (ImageView)view.findViewById(R.id.image2);
            thumbnailView = (ImageView) view.findViewById(R.id.image);

        }



    }
    public int getSelectedPosition(){

        return selectedPosition;
    }
    public int getPaddingDp(){

        return paddingDp;
    }

    public int dpToPx(int dp) {
        // Scale is the screen's horizontal dpi over the default 160; at 320 xdpi, 6dp gives
        // round(6 × 2) = 12px.
        float density = context.getResources().getDisplayMetrics().xdpi/ DisplayMetrics.DENSITY_DEFAULT;

        return Math.round((float) dp * density);
    }

    public void setSelectedPosition(int pos){

        selectedPosition = pos;
    }


    /**
     * Doesn't notify the adapter, so rows already on screen keep their old look until they are
     * bound again.
     */
    public void setPaddingDp(int paddingDp){

        this.paddingDp = paddingDp;
    }
}
