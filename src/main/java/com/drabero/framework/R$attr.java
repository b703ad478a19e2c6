/*
 * Declares the integer resource IDs of custom view attributes; R$styleable's arrays hold these
 * same values, and a styleable index gives an attribute's position in its array.
 */
package com.drabero.framework;

public final class R$attr {
        public static final int closeOnTapEnabled = 2130772018;
        public static final int contentView = 2130772015;
        /**
         * count and space appear in both the CircleIndicator and ImageIndicator arrays, so the two
         * views share one ID for each.
         */
        public static final int count = 2130772008;
        public static final int dividerWidth = 2130772007;
        public static final int dropDownHeight = 2130772030;
        public static final int dropDownWidth = 2130772029;
        public static final int edgeDrawable = 2130772017;
        public static final int edgeWidth = 2130772016;
        public static final int image_normal = 2130772014;
        public static final int image_selected = 2130772013;
        public static final int listId = 2130772028;
        public static final int listLayout = 2130772027;
        public static final int mask = 2130772031;
        public static final int maskDim = 2130772023;
        public static final int maskMode = 2130772022;
        /**
         * mask and mask_char are the two MaskedEditText attributes, at indexes 0 and 1.
         */
        public static final int mask_char = 2130772032;
        public static final int offsetWidth = 2130772020;
        public static final int openOnTapEnabled = 2130772019;
        public static final int stickMode = 2130772021;
        public static final int textId = 2130772026;
        public static final int textLayout = 2130772025;
        public static final int viewAlpha = 2130772024;
        public static final int viewCacheLimit = 2130772005;
        public static final int scrollDuration = 2130772006;
        public static final int space = 2130772009;
        public static final int point_radius = 2130772010;
        public static final int point_selected_color = 2130772011;
        public static final int point_normal_color = 2130772012;
        /**
         * pageMode to pageSwitchRate, together with viewCacheLimit, scrollDuration and
         * dividerWidth above, fill HorizonListView's array in ascending order from 2130772001 to
         * 2130772007.
         */
        public static final int pageMode = 2130772001;
        public static final int pageItemOffset = 2130772002;
        public static final int pageItemNumber = 2130772003;
        public static final int pageSwitchRate = 2130772004;
}
