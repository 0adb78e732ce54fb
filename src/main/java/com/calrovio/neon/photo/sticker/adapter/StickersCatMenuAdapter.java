/*
 * Binds a list of BottomMenuModel entries, each an icon and a title, into RecyclerView rows
 * inflated from menu_item_bottom, and keeps one highlighted row. A tap on a row first reports its
 * position to the listener, then stores it in pos and rebinds every row. onBindViewHolder compares
 * each row with pos, giving the chosen row the black_87 icon tint on a black_02 background and the
 * others black_40 on white. setSel moves or clears the highlight from outside without a tap.
 */
package com.calrovio.neon.photo.sticker.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrovio.neon.photo.sticker.Interface.bottomMenuItemClickListener;
import com.calrovio.neon.photo.sticker.R;
import com.calrovio.neon.photo.sticker.model.BottomMenuModel;

import java.util.List;

public class StickersCatMenuAdapter extends RecyclerView.Adapter<StickersCatMenuAdapter.GroceryViewHolder> {

    Context context;
    private List<BottomMenuModel> BottomMenuList;
    /**
     * Adapter position of the highlighted row; -1 equals no position, so nothing is highlighted
     * until a tap or setSel.
     */
    int pos = -1;
    bottomMenuItemClickListener listener;



    /**
     * Looks up the icon, title and background views once per inflated row so binding doesn't
     * search the view tree again.
     */
    public class GroceryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtview;
        RelativeLayout iv_bg;

        public GroceryViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            txtview = view.findViewById(R.id.iv_text);
            iv_bg = view.findViewById(R.id.iv_bg);

        }

    }


    public StickersCatMenuAdapter(Context context, List<BottomMenuModel> BottomMenuList, bottomMenuItemClickListener listener) {
        this.BottomMenuList = BottomMenuList;
        this.context = context;
        this.listener = listener;


    }

    @Override
    public StickersCatMenuAdapter.GroceryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_bottom, parent, false);

        final GroceryViewHolder mViewHolder = new GroceryViewHolder(itemView);

        // Attach a click listener to the entire row view
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before pos changes, and getPosition gives the holder's
                // position at tap time, not the one it was created for.
                listener.onItemClick(view, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                // A full refresh makes sure the previously highlighted row, wherever it sits, is
                // rebound with the unselected colours.
                notifyDataSetChanged();
            }
        });

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final StickersCatMenuAdapter.GroceryViewHolder holder, final int position) {
        holder.imageView.setImageResource(BottomMenuList.get(position).getImage());
        holder.txtview.setText(BottomMenuList.get(position).getTitle());

        // Both branches set colours because holders are recycled; a holder that last showed the
        // selected row would otherwise keep its dark tint.
        if (pos==position){
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.black_87));
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context,R.color.black_02));
        }else
        {
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.black_40));
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context,R.color.white));

        }

    }
    /**
     * Any value outside 0..size-1, such as -1, clears the highlight, since no bound position can
     * equal it.
     */
    public void setSel(int pos){
        this.pos = pos;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // The constructor keeps the caller's list itself, so later edits to it show after a notify
        // call.
        return BottomMenuList.size();
    }



}
