/*
 * Keeps one shared selected index and a static list of listeners, and tells each listener the new
 * index on every selection. All methods lock the class, so calls from different threads run one at
 * a time.
 */
package com.fennovex.sybelia2015;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectionBroadcaster {
	private static ArrayList listeners = new ArrayList();
	private static int selectedIndex = -1;

	// selecting the current index again clears the selection
	public synchronized static void selectIndex(int index) {
		// With 5 selected, selectIndex(5) sends -1 and selectIndex(7) sends 7.
		if (selectedIndex == index) {
			selectedIndex = -1;
		} else {
			selectedIndex = index;
		}
		for (Iterator it = listeners.iterator(); it.hasNext(); ) {
			SelectionListener listener = (SelectionListener)it.next();
			listener.onSelectionChanged(selectedIndex);
		}
	}

	public synchronized static void addListener(SelectionListener listener) {
		listeners.add(listener);
	}

	public synchronized static void removeListener(SelectionListener listener) {
		listeners.remove(listener);
	}
}
