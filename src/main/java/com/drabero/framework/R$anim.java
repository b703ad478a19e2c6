/*
 * Holds the resource ID of one animation, activity_in_default.
 */
package com.drabero.framework;

public final class R$anim {
    public static final int activity_in_default = 2130968576;
}
