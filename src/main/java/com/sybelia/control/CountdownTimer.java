/*
 * Counts down with Android's timer, handing each tick's remaining milliseconds to the selector to
 * write into the status view, then on finish shows the loaded status text and style in that same
 * view and animates the indicator to the current selection.
 */
package com.sybelia.control;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.fennovex.sybelia2015.R;

class CountdownTimer extends CountDownTimer {

	private final TextView statusText;
	final GrandPrixSelector selector;

	public CountdownTimer(GrandPrixSelector selector, TextView textView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.selector = selector;
		this.statusText = textView;
	}

	@Override
	public void onFinish() {
		Context context = selector.getContext();
		statusText.setText(context.getString(R.string.file_selector_status_loaded));
		statusText.setTextAppearance(context, R.style.text_loaded);
		selector.moveIndicatorToSelected(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Formatting the remaining time is left to the selector; this class only forwards the
		// value and the view.
		selector.setCountdownText(millisUntilFinished, statusText);
	}
}
