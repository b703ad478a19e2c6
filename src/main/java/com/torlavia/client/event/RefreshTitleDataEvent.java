/*
 * Holds a title string behind a getter and setter. The constructor overwrites the empty-string
 * default, so a null argument still gives a null title.
 */
package com.torlavia.client.event;

//刷新滚动标题
public class RefreshTitleDataEvent {
		
		public RefreshTitleDataEvent(String title) {
			setTitle(title);
		}

		private String title="";

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	
	
	
}
