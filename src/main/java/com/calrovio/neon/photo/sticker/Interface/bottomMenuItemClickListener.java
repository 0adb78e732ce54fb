/*
 * Reports a tap on a bottom menu item with its position.
 */
package com.calrovio.neon.photo.sticker.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {
    void onItemClick(View view, int position);
}
