/*
 * Holds a photo cell's image view and progress bar so PhotoGridAdapter looks them up once per
 * inflated cell. The fragment reference is set at construction.
 */
package com.fennovex.sybelia2015;

import android.widget.ProgressBar;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;

public class PhotoViewHolder {
    
	// The image
    	AsyncImageView image;

    // The progress bar
    ProgressBar progressBar;
    final MediaPhotosFragment fragment;
    
    public PhotoViewHolder(MediaPhotosFragment fragment) {
    	this.fragment = fragment;
    }
    
}
