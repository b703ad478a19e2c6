/*
 * Holds one fixed integer ID per name, covering position words such as left and top, layout size
 * words, and mask and modal variants.
 */
package com.drabero.framework;

public final class R$id {
    public static final int auto = 2131361823;
    public static final int bottom = 2131361799;
    public static final int center = 2131361800;
    public static final int fill_parent = 2131361830;
    public static final int left = 2131361809;
    public static final int mask = 2131361825;
    public static final int mask_autoClose = 2131361826;
    /**
     * match_parent and fill_parent carry different values, 2131361831 and 2131361830, so they are
     * not interchangeable as IDs.
     */
    public static final int match_parent = 2131361831;
    public static final int middle = 2131361824;
    public static final int modal = 2131361827;
    public static final int modal_autoClose = 2131361828;
    public static final int modal_fullScreen = 2131361829;
    public static final int none = 2131361822;
    public static final int right = 2131361810;
    public static final int top = 2131361812;
    public static final int wrap_content = 2131361832;
}
