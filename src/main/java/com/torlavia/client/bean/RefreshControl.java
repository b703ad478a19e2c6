/*
 * Serializable paging state; the one-argument constructor leaves subtab at 0.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class RefreshControl implements Serializable {

	public int page;
	public int subtab;
	
	public RefreshControl(int page) {
		this.page = page;
	}
	public RefreshControl(int page,int subtab) {
		this.page = page;
		this.subtab = subtab;
	}

}
