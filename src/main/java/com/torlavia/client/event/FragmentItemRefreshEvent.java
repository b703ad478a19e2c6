/*
 * Holds a title and an int code behind getters and setters. The one-argument constructor leaves
 * code at its default of 0.
 */
package com.torlavia.client.event;

//刷新滚动标题某一项数据
public class FragmentItemRefreshEvent {
		
		public FragmentItemRefreshEvent(String title) {
			setTitle(title);
		}
		/**
		 * Sets both fields through their setters, title first.
		 */
		public FragmentItemRefreshEvent(String title, int code) {
			setTitle(title);
			setCode(code);
		}

		private String title;
		private int code;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}
	  
	
	
	
}
