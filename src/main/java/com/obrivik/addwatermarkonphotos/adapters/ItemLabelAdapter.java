/*
 * Fills a list of rows where each item's name appears in two text views. The first row swaps its
 * second label for an icon, while every other row shows the label and hides that icon.
 * RecyclerView inflates rows from the spinner row layout and rebinds them by position.
 */
package com.obrivik.addwatermarkonphotos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrivik.addwatermarkonphotos.R;
import com.obrivik.addwatermarkonphotos.models.ItemModel;

import java.util.List;

public class ItemLabelAdapter extends RecyclerView.Adapter<ItemLabelAdapter.LabelHolder> {

    private Context context;
    private List<ItemModel> items;

    /**
     * Public and starting at the first row; callers set and read it directly, and binding here
     * doesn't consult it.
     */
    public int selectedPosition=0;

    public ItemLabelAdapter(Context context, List<ItemModel> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelHolder(LayoutInflater.
                from(parent.getContext()).inflate(R.layout.item_spinner,parent,false));
    }

    @Override
    public void onBindViewHolder(LabelHolder holder, int position) {
        ItemModel item = items.get(position);

        String cont = item.getName();

        holder.primaryTextView.setText(cont);
        // Both views get the same text; which one is seen depends on the position check below.
        holder.secondaryTextView.setText(cont);

        // The first row shows an icon instead of the second label.
        if (position == 0){
            holder.secondaryTextView.setVisibility(View.GONE);
            holder.secondIconView.setVisibility(View.VISIBLE);
        } else {
            holder.secondIconView.setVisibility(View.GONE);
            holder.secondaryTextView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LabelHolder extends RecyclerView.ViewHolder{

        public TextView primaryTextView;
        public ImageView firstIconView;
        public TextView secondaryTextView;
        public ImageView secondIconView;
        public TextView detailView;
        public LinearLayout rowContainer ;

        public LabelHolder(View view){
            super(view);
            primaryTextView = (TextView)view.findViewById(R.id.text_title);
            firstIconView = (ImageView)view.findViewById(R.id.image);
            secondaryTextView = (TextView)view.findViewById(R.id.text_title2);
            secondIconView = (ImageView)view.findViewById(R.id.image2);

            rowContainer = (LinearLayout) view.findViewById(R.id.spinner_row);

        }



    }
}
