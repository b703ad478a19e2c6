package com.torlavia.client.bean;

/**
 * One order row; incoming is an int while price and orgprice are strings.
 */
public class BuyResult_Buy {
	public String date;//订单时间
	public String _id;
	public String questionid;
	public int incoming;//收益
	public String price;//实付
	public String orgprice;//订单原价
	public String priceStr;
	public int status;// 订单状态
	public String statusdesc;//订单状态描述
	 public long created;//订单创建时间
	 public String title;//问题标题
	 public String url;//问题url
	public int vip;
	public String showprice;
}
