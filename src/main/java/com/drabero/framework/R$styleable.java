/*
 * Maps each custom view to an array of attribute IDs and gives each attribute its index in that
 * array. Reading a value means taking the index constant: DropDownList_textLayout is 0, and
 * DropDownList[0] is 2130772025, which is R$attr.textLayout. Index and array must stay in step, so
 * reordering one without the other reads the wrong attributes.
 */
package com.drabero.framework;

public final class R$styleable {
    public static final int CircleIndicator_count = 0;
    public static final int CircleIndicator_point_normal_color = 4;
    public static final int CircleIndicator_point_radius = 2;
    public static final int CircleIndicator_point_selected_color = 3;
    public static final int CircleIndicator_space = 1;
    public static final int DropDownList_dropDownHeight = 5;
    public static final int DropDownList_dropDownWidth = 4;
    public static final int DropDownList_listId = 3;
    public static final int DropDownList_listLayout = 2;
    public static final int DropDownList_textId = 1;
    public static final int DropDownList_textLayout = 0;
    /**
     * The three android_ indexes point at the hex entries at the start of HorizonListView, which
     * come before the app's own IDs.
     */
    public static final int HorizonListView_android_divider = 1;
    public static final int HorizonListView_android_fadingEdgeLength = 0;
    public static final int HorizonListView_android_requiresFadingEdge = 2;
    /**
     * dividerWidth is the last index, 9, matching HorizonListView[9] = 2130772007, which is
     * R$attr.dividerWidth.
     */
    public static final int HorizonListView_dividerWidth = 9;
    public static final int HorizonListView_pageItemNumber = 5;
    public static final int HorizonListView_pageItemOffset = 4;
    public static final int HorizonListView_pageMode = 3;
    public static final int HorizonListView_pageSwitchRate = 6;
    public static final int HorizonListView_scrollDuration = 8;
    public static final int HorizonListView_viewCacheLimit = 7;
    public static final int ImageIndicator_count = 0;
    /**
     * ImageIndicator puts image_selected at 2 and image_normal at 3, following their IDs
     * 2130772013 and 2130772014 rather than the order of declaration.
     */
    public static final int ImageIndicator_image_normal = 3;
    public static final int ImageIndicator_image_selected = 2;
    public static final int ImageIndicator_space = 1;
    public static final int MaskedEditText_mask = 0;
    public static final int MaskedEditText_mask_char = 1;
    public static final int SlidingLayer_closeOnTapEnabled = 3;
    public static final int SlidingLayer_contentView = 0;
    public static final int SlidingLayer_edgeDrawable = 2;
    public static final int SlidingLayer_edgeWidth = 1;
    public static final int SlidingLayer_maskDim = 8;
    public static final int SlidingLayer_maskMode = 7;
    public static final int SlidingLayer_offsetWidth = 5;
    public static final int SlidingLayer_openOnTapEnabled = 4;
    public static final int SlidingLayer_stickMode = 6;
    public static final int SlidingLayer_viewAlpha = 9;

    /**
     * Each array lists its IDs in ascending order, and each index constant is the position of its
     * attribute's ID here.
     */
    public static final int[] CircleIndicator = {
            2130772008,  2130772009,  2130772010,  2130772011,  2130772012
    };

    public static final int[] DropDownList = {
            2130772025,  2130772026,  2130772027,  2130772028,  2130772029,  2130772030
    };

    public static final int[] HorizonListView = {
            0x010100e0, 0x01010129, 0x010103a5, 2130772001,
            2130772002, 2130772003, 2130772004,  2130772005,
            2130772006, 2130772007
    };

    public static final int[] ImageIndicator = {
            2130772008,  2130772009,  2130772013,  2130772014
    };

    public static final int[] MaskedEditText = {
            2130772031,  2130772032
    };

    /**
     * SlidingLayer spans 2130772015 to 2130772024, so viewAlpha at index 9 reads 2130772024, which
     * is R$attr.viewAlpha.
     */
    public static final int[] SlidingLayer = {
            2130772015,  2130772016,  2130772017,  2130772018,
            2130772019,  2130772020,  2130772021,  2130772022,
            2130772023,  2130772024
    };
}
