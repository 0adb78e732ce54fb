package com.calrovio.neon.photo.sticker.model;

import android.content.Context;

import com.calrovio.neon.photo.sticker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the items of the bottom menus.
 */
public class MenuLoad {
    /**
     * The order here fixes the item ids: "Free" is 1, "1:1" is 2, "9:16" is 12. Inserting an entry
     * shifts every later id.
     */
    private static final String[] CROP_RATIOS = {"Free", "1:1", "2:1", "3:2", "2:3", "4:3", "5:4", "4:5",
            "7:5", "5:7", "16:9", "9:16"};
    private Context context;

    public MenuLoad(Context context) {
        this.context = context;
    }

    /**
     * The crop ratios, with item ids 1 to 12 in the order that CropActivityV2 switches on.
     */
    public List<BottomMenuModel> getBottomMenuCropList() {
        List<BottomMenuModel> list = new ArrayList<>();
        for (int i = 0; i < CROP_RATIOS.length; i++) {
            // i + 1, so the ids start at 1.
            list.add(new BottomMenuModel(i + 1, R.drawable.ic_crop_ratio, CROP_RATIOS[i]));
        }
        return list;
    }
}
