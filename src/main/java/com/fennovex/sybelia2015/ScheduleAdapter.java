/*
 * RecyclerView adapter for grand prix event rows, each bound by a GrandPrixEventViewHolder using
 * shared time and day formatters. expandedPosition holds the single open row. expandedPositions
 * holds the rows that toggleExpanded just changed, and bindRow consumes them to tell the holder it
 * may close. toggleExpanded records the old and new rows, notifies both, and posts a runnable that
 * clears any leftover entries. setTimeZone changes both formatters and rebinds every row.
 */
package com.fennovex.sybelia2015;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelia.model.Results;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class ScheduleAdapter extends RecyclerView.Adapter {
	// Time and day formatters.
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE");

	private ArrayList items;
	private Results dataSource;
	private Activity activity;
	/**
	 * Position of the single expanded row, or -1 when none is open.
	 */
	private int expandedPosition;
	/**
	 * Positions queued by toggleExpanded for a close-capable rebind. Each match is removed when
	 * bound, and ScheduleAdapterClearRunnable empties the rest.
	 */
	ArrayList expandedPositions;

	public ScheduleAdapter(Activity activity, Results dataSource) {
		this.activity = activity;
		this.dataSource = dataSource;
		expandedPosition = -1;
		this.expandedPositions = new ArrayList();
	}

	@Override
	public int getItemCount() {
		// Until setItems is called, the list is null and the adapter reports zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindRow((GrandPrixEventViewHolder) holder, position);
	}

	public void bindRow(GrandPrixEventViewHolder holder, int position) {
		boolean canClose = false;
		// Only the first matching entry is removed, so each queued entry allows exactly one
		// close-capable bind.
		for (int i = 0; i < this.expandedPositions.size(); i++) {
			if (position == (Integer) this.expandedPositions.get(i)) {
				this.expandedPositions.remove(i);
				canClose = true;
				break;
			}
		}

		holder.bind(position, items, dataSource, timeFormat, dayFormat,
				activity, expandedPosition == position ? true : false,
				canClose);
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	public void setTimeZone(TimeZone zone) {
		timeFormat.setTimeZone(zone);
		dayFormat.setTimeZone(zone);
		notifyDataSetChanged();
	}
	
	public GrandPrixEventViewHolder createHolder(ViewGroup parent, int type) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_prix_event_row, parent, false);
		return new GrandPrixEventViewHolder(view, this);
	}
	
	public void clearExpanded() {
		this.expandedPosition = -1;
	}

	public void toggleExpanded(int position) {
		// Opening a different row also queues and rebinds the previously open one, while toggling
		// the open row again collapses it. For example, with row 2 open, toggling 5 queues 2 and 5
		// and sets expandedPosition to 5.
		if (position != this.expandedPosition) {
			int oldPosition = this.expandedPosition;
			this.expandedPosition = position;
			this.expandedPositions.add(oldPosition);
			notifyItemChanged(oldPosition);
		} else {
			this.expandedPosition = -1;
		}
		this.expandedPositions.add(position);
		notifyItemChanged(position);
		// Clears the leftover marks in a later message on the current thread's looper, so entries
		// that no rebind consumed do not linger.
		Handler handler = new Handler();
		handler.post(new ScheduleAdapterClearRunnable(this));
	}

	public Activity getActivity() {
		return this.activity;
	}
}
