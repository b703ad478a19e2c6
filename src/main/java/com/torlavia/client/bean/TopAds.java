/*
 * Top advertisement entry with a title, an image, an icon, a link and a size.
 */
package com.torlavia.client.bean;

public class TopAds{
    public int id;
    public String title;
    public String img;
    public String icon;
    public String url;
    public int height;
    public int width;
}
