package com.calrovio.neon.photo.sticker.model;

/**
 * One item of a bottom menu: an id that the screen switches on, a drawable and a title.
 */
public class BottomMenuModel {
    private int itemId;
    private int image;
    private String title;

    /**
     * Values are set only here, with no setters, so an item never changes after it is built.
     */
    public BottomMenuModel(int itemId, int image, String title) {
        this.itemId = itemId;
        this.image = image;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
