/*
 * Implementations keep a page count and a selected page, which the getters return.
 */
package com.drabero.framework.widget;

/**
 * A view that shows which of a pager's pages is selected.
 */
public interface PageIndicator {

	void setPageCount(int count);

	int getPageCount();

	void setPageSelected(int page);

	int getPageSelected();
}
