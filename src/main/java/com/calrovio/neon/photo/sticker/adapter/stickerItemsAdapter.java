package com.calrovio.neon.photo.sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calrovio.neon.photo.sticker.R;
import com.calrovio.neon.photo.sticker.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class stickerItemsAdapter extends BaseAdapter {

    private List<String> items;
DisplayImageOptions options = Constants.optionsadapter;

    Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    String path;
    int pos;
    public stickerItemsAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getInstance is called here without init; displayImage needs the singleton configured
        // first, as StickersMenuAdapter's constructor does.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and looks up the image only when no recycled view is offered; otherwise the
        // holder comes from the tag stored on that view.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.sticker_item, null);
            holder.image = view.findViewById(R.id.ivSticker);
            view.setTag(holder);
        }
        Log.e("Shape Path","assets://"+path+"/"+items.get(position));
        holder = (ViewHolder) view.getTag();
        imageLoader.displayImage("assets://"+path+"/"+items.get(position), holder.image, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        // The ImageView's tag holds the file name of the cell it currently shows and is
        // overwritten each time the view is rebound.
        holder.image.setTag(items.get(position));
        return view;
    }

    static class ViewHolder {
        public ImageView image;

    }

    /**
     * Empties the list without notifying, so visible cells change only after a later notify, such
     * as the one in addList.
     */
    public void clear() {
        if (items == null) {
        } else if (items.size() > 0) {
            items.clear();
        }
    }

    public List<String> getList() {

        return items;
    }

    /**
     * Replaces rather than appends: creates the list on first use, otherwise empties it, then
     * copies the names in and refreshes. The names are copied, so later changes to the caller's
     * list don't reach the adapter.
     */
    public void addList(List<String> list) {
        if (items == null) {
            items = new ArrayList<String>();
        } else if (items.size() > 0) {
            items.clear();
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    /**
     * Set the folder before addList, because addList's refresh is what rebinds cells with the new
     * path.
     */
    public void setpath(String path) {
        this.path = path;
    }

    public void setSel(int pos) {
        this.pos = pos;
    }

}
