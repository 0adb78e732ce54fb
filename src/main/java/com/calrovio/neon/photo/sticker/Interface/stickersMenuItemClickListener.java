/*
 * Reports a tap on a sticker menu item with its position.
 */
package com.calrovio.neon.photo.sticker.Interface;

import android.view.View;

public interface stickersMenuItemClickListener {
    void onItemClick(View view, int position);
}
