/*
 * Serializable price option with an id, a title, a length in months, and an original and a current
 * price, both held as ints.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class AadviserPrice implements Serializable  {
	private static final long serialVersionUID = -2269566158554783327L;
	public int id;
	public String title;
	public int month;
	public int orgprice;
	public int price;
}
