/*
 * Click handler that opens the photo pager activity at a given page in latest-photos mode. The
 * page is fixed at construction or, with the one-argument constructor, read from the clicked
 * item's stored index.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

class PhotoClickListener2 implements View.OnClickListener {
    final HomeFragment fragment;
    private final int page;

    public PhotoClickListener2(HomeFragment fragment) {

        this.fragment = fragment;
        // -1 marks that no page is fixed, so onClick reads the index PhotosLoadCallback stored as
        // the item background's drawing-cache color.
        page = -1;
    }

    public PhotoClickListener2(HomeFragment fragment, int page) {

        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(fragment.getActivity(), PhotoViewPagerActivity.class);
        int index;
        if (page == -1)
            index = ((FrameLayout)v.findViewById(R.id.list_item_background)).getDrawingCacheBackgroundColor();
        else
            index = page;
        intent.putExtra("PhotoPage", index);
        intent.putExtra("PhotoShowLatest", true);
        PhotoViewerFragment.setShowLatest(true);
        fragment.startActivity(intent);
    }
}
