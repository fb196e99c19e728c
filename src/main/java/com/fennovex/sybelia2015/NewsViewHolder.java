package com.fennovex.sybelia2015;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlenex.imageandroidasynchttp.widget.AsyncImageView;

/**
 * Caches a news row's child views in the row tag so recycled rows skip findViewById.
 */
public class NewsViewHolder {
    
	
    // The image
    AsyncImageView image;

    // The progress bar
    ProgressBar progressBar;

    // The date text view
    TextView dateView;

    // The title text view
    TextView titleView;

    
    // The summary text view
    TextView summaryView;

    
    final MediaNewsFragment fragment;
    
    public NewsViewHolder(MediaNewsFragment fragment) {
    	this.fragment = fragment;
    }
    
}
