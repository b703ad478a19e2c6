/*
 * Holds a set of filter values, mostly strings. Each has a default, so a new instance is usable
 * without setting anything. Only replytype, questype, order, areatype and vcount have getters and
 * setters. The int pro, msg, role, grade and sortbasis are read and written directly as public
 * fields.
 */
package com.torlavia.client.event;

public class SaixuanEvent {


    public String replytype="0";
    public String questype="0";
    public String order="2";
    public String areatype="0";
    public String vcount="0";
    /**
     * pro is the only int field here and defaults to 10; all other defaults are strings.
     */
    public int pro=10;
    public String msg="";

   public String role="0";
   public String grade="0";
   public String sortbasis="1";

    public String getReplytype() {
        return replytype;
    }

    public void setReplytype(String replytype) {
        this.replytype = replytype;
    }

    public String getQuestype() {
        return questype;
    }

    public void setQuestype(String questype) {
        this.questype = questype;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getAreatype() {
        return areatype;
    }

    public void setAreatype(String areatype) {
        this.areatype = areatype;
    }

    public String getVcount() {
        return vcount;
    }

    public void setVcount(String vcount) {
        this.vcount = vcount;
    }

}
