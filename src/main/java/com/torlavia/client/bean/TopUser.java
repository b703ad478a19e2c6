/*
 * User summary for top lists: id strings, nickname, icon, place and city, vip, url, a video flag,
 * type, title type and identity.
 */
package com.torlavia.client.bean;

public class TopUser {
	public String _id;
    public String nick;
    public String icon;
    public String local;
    public String city;
    public String vip;
    
    public String url;
    public int id;
    public String userid;
    public int hasvideo;
    public String type;
    public int titletype;
    public String identity;
}
