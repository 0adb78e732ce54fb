package com.calrovio.neon.photo.sticker.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrovio.neon.photo.sticker.Interface.stickersMenuItemClickListener;
import com.calrovio.neon.photo.sticker.R;
import com.calrovio.neon.photo.sticker.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class StickersMenuAdapter extends RecyclerView.Adapter<StickersMenuAdapter.GroceryViewHolder> {

    Context context;
    private List<String> stickerNames;
    int pos = -1;
    stickersMenuItemClickListener listener;
    private ImageLoader imageLoader;
    /**
     * Shared options object from Constants; stickerItemsAdapter uses the same one, so changing it
     * affects both.
     */
    DisplayImageOptions options = Constants.optionsadapter;


    public class GroceryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout iv_bg;

        public GroceryViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_image);
            iv_bg = view.findViewById(R.id.iv_bg);

        }

    }


    public StickersMenuAdapter(Context context, List<String> stickerNames, stickersMenuItemClickListener listener) {
        this.stickerNames = stickerNames;
        this.context = context;
        this.listener = listener;
        // The loader is a process-wide singleton, and it must be configured by init before
        // displayImage runs in onBindViewHolder.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

    }

    @Override
    public StickersMenuAdapter.GroceryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_stickers, parent, false);

        final GroceryViewHolder mViewHolder = new GroceryViewHolder(itemView);

        // Attach a click listener to the entire row view
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                notifyDataSetChanged();
            }
        });

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final StickersMenuAdapter.GroceryViewHolder holder, final int position) {
        imageLoader.displayImage("assets://sticker/"+stickerNames.get(position), holder.imageView,options);

        // The background is set in both branches because a recycled holder may still carry the
        // selected colour.
        if (pos==position){
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context,R.color.Stickers_Background));
        }else
        {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context,R.color.white));

        }

    }
    /**
     * Passing -1 or any position outside the list clears the highlight.
     */
    public void setSel(int pos){
        this.pos = pos;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // The count follows the caller's list directly, since the constructor keeps that list.
        return stickerNames.size();
    }



}
