/*
 * Keeps up to three pager list views at the same scroll position. All state is static and shared:
 * the current page, the registered lists and the last offset, while each instance only knows its
 * own page index.
 */
package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class PagerScrollSyncListener implements AbsListView.OnScrollListener {

	private int pageIndex;
	private static int currentPage = 0;
	private static ListView pageListViews[] = new ListView[3];
	private static int firstVisibleItem = 0;
	private static int firstItemTop = 0;
	
	public PagerScrollSyncListener(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	public static void setCurrentPage(int current) {
		PagerScrollSyncListener.currentPage = current;
	}
	
	public static void registerListView(int pageIndex, ListView listView) {
		if (pageIndex >= 0 && pageIndex <= 2) {
			if (listView != null) {
				// A list registered late jumps straight to the last recorded position; null clears
				// the slot.
				listView.setSelectionFromTop(firstVisibleItem, firstItemTop);
			}
			pageListViews[pageIndex] = listView;
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisItem, int visibleItemCount, int totalItemCount) {
		// Only the current page's listener propagates, so the scrolls it causes on the other lists
		// don't echo back; e.g. page 1 at item 5, top -20 moves lists 0 and 2 to (5, -20).
		if (currentPage == pageIndex) {
			firstVisibleItem = firstVisItem;
			View firstChild = view.getChildAt(0);
			firstItemTop = (firstChild == null ? 0 : firstChild.getTop());
			for (int key = 0; key < 3; key ++) {
				if (key != currentPage) {
					ListView listView = pageListViews[key];
					if (listView != null) {
						listView.setSelectionFromTop(firstVisItem, firstItemTop);
					}
				}
			}
		}
	}

}
