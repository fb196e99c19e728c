/*
 * A horizontally scrolling row of toggle buttons, one per Results entry and optionally led by a
 * header button, with a thin colored bar that slides under the selected button. setGrandPrixList
 * rebuilds the row and binds each inflated item's button text, badge and status line. A click
 * calls setSelectedIndex, which stores the index and calls moveIndicatorToSelected to animate the
 * bar's width and left margin to that item and scroll it to the center. headerEnabled and
 * showBadge are only read while binding, so their setters must run before setGrandPrixList. At
 * most one countdown timer is held, and it drives one item's status text.
 */
package com.sybelia.control;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fennovex.sybelia2015.DeviceUtils;
import com.fennovex.sybelia2015.DataManager;
import com.fennovex.sybelia2015.R;
import com.sybelia.model.Results;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GrandPrixSelector extends HorizontalScrollView {
	private class SelectionClickListener implements OnClickListener {

		/**
		 * Item position as counted by selectedIndex, so with the header enabled the header is 0
		 * and the first result is 1.
		 */
		int gpIndex;

		public SelectionClickListener(int gpIndex) {
			this.gpIndex = gpIndex;
		}

		/**
		 * ToggleButton flips its own state before this runs, so forcing it back to checked keeps a
		 * second click on the selected item from unchecking it.
		 */
		@Override
		public void onClick(View v) {
			((ToggleButton) v).setChecked(true);
			setSelectedIndex(gpIndex, true);
			// Called on every click, even on the already selected index, and without a null check,
			// so setOnGpChangedListener must be called before the user can click.
			gpChangedListener.onSelected(gpIndex);
		}
	}

	/**
	 * Bar 2dp high at the bottom of the frame; its width and left margin are the values the
	 * animators change.
	 */
	View indicator;

	private LinearLayout itemContainer;

	/**
	 * Counts only item frames, not separators; -1 means nothing has been selected yet.
	 */
	int selectedIndex;

	private boolean headerEnabled;

	private boolean showBadge;

	private ValueAnimator marginAnimator;

	private ValueAnimator widthAnimator;

	/**
	 * Kept so that binding a new countdown or cancelCountdown can stop the running one.
	 */
	private CountdownTimer countdownTimer;

	SelectionListener gpChangedListener;

	public GrandPrixSelector(Context context) {
		super(context);
		init();
	}

	public GrandPrixSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GrandPrixSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GrandPrixSelector(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void addSeparator(Context context) {
		// view separator
		ViewGroup.LayoutParams separatorParams = new LinearLayout.LayoutParams((int) DeviceUtils.dipToPixels(
		        1, context), ViewGroup.LayoutParams.MATCH_PARENT);
		((LinearLayout.LayoutParams) separatorParams).topMargin = (int) DeviceUtils.dipToPixels(8,
				context);
		((LinearLayout.LayoutParams) separatorParams).bottomMargin =
				((LinearLayout.LayoutParams) separatorParams).topMargin;
		View separatorView = new View(context);
		separatorView.setLayoutParams(separatorParams);
		// setBackground exists only from API 16 (JELLY_BEAN); older devices need the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			separatorView.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
					R.color.drop_down_separator_color)));
		}
		else {
			separatorView.setBackground(new ColorDrawable(getResources().getColor(
					R.color.drop_down_separator_color)));
		}
		itemContainer.addView(separatorView);
	}

	/**
	 * The header is wired to index 0, never shows the badge, and its status line shows the server
	 * date, formatted with time_pattern and upper-cased.
	 */
	private void bindHeaderItem(View headerView) {
		final String timeFormat = headerView.getContext().getString(R.string.time_pattern);
		DateFormat utcDateFormat = new SimpleDateFormat(timeFormat);
		Context context = getContext();

		// text button
		ToggleButton headerButton = (ToggleButton) headerView.findViewById(R.id.header);
		headerButton.setText(context.getString(R.string.app_sub_title));
		headerButton.setTextOn(context.getString(R.string.app_sub_title));
		headerButton.setTextOff(context.getString(R.string.app_sub_title));
		headerButton.setOnClickListener(new SelectionClickListener(0));
		if (selectedIndex == 0) {
			headerButton.setChecked(true);
		}
		else {
			headerButton.setChecked(false);
		}

		// hide badge
		View badge = headerView.findViewById(R.id.besttime_badge);
		badge.setVisibility(View.GONE);

		// text status
		TextView status = ((TextView) headerView.findViewById(R.id.status));
		status.setText(utcDateFormat.format(DataManager.getInstance().getServerDate()).toUpperCase());
	}

	/**
	 * The button text is the first three characters of the rider, so a rider shorter than three
	 * characters makes substring throw. The status line first gets the formatted best time, and
	 * the date branches below may replace it.
	 */
	private void bindGrandPrixItem(Results result, View view, final int index) {
		final String timeFormat = view.getContext().getString(R.string.time_pattern);
		DateFormat utcDateFormat = new SimpleDateFormat(timeFormat);
		Context context = getContext();

		// text button
		ToggleButton btn = (ToggleButton) view.findViewById(R.id.header);
		btn.setText(result.getRider().substring(0, 3));
		btn.setTextOn(result.getRider().substring(0, 3));
		btn.setTextOff(result.getRider().substring(0, 3));
		btn.setOnClickListener(new SelectionClickListener(index));
		btn.setTextAppearance(context, R.style.GPItemSelectorTextOptional);
		if (index == selectedIndex) {
			btn.setChecked(true);
		}
		else {
			btn.setChecked(false);
		}
		btn.setEnabled(true);

		// hide "best time" badge unless it applies
		if (result.getPosition() >= 1000 && showBadge) {
		}
		else {
			// The badge stays visible only when the position is at least 1000 and showBadge is
			// true; for example, position 999 always hides it.
			View badge = view.findViewById(R.id.besttime_badge);
			badge.setVisibility(View.GONE);
		}

		// status text
		final TextView status = ((TextView) view.findViewById(R.id.status));
		status.setText(utcDateFormat.format(result.getBestTime()).toUpperCase());
		// Items with any lap flag skip all the date checks; they show the red status only when the
		// header is off.
		if (result.hasAnyLapFlag()) {
			btn.setTextAppearance(context, R.style.GPItemSelectorTextOptional);
			if (!headerEnabled) {
				status.setText(context.getString(R.string.gp_status_red));
				status.setTextAppearance(context, R.style.GPItemSelectorTextStatus);
			}
			else {
				// do nothing
			}
		}
		else {
			// The checks run in order (past cutoff, before base date, past best time, else), so a
			// time that matches more than one branch takes the first.
			final Date serverTime = DataManager.getInstance().getServerTime();
			if (serverTime.after(result.getCutoffDate())) {
				// past cutoff
				btn.setTextAppearance(context, R.style.GPItemSelectorTextOptional);
			}
			else if (serverTime.before(result.getBaseDate())) {
				// before base date
				if (result.getPosition() == DataManager.getInstance().getVersion()
						&& DataManager.getInstance().isEnabled()) {
					// the enabled one
					if (!headerEnabled) {
						btn.setTextAppearance(context, R.style.GPItemSelectorTextOptional);
						// Remaining time runs to the last time, not the base date. For example, a
						// last time 90 s after server time gives 90000 ms, ticked every 1000 ms.
						final long millis = result.getLastTime().getTime() - serverTime.getTime();
						// The earlier timer is cancelled so that only one timer updates a status
						// view.
						if (countdownTimer != null) {
							countdownTimer.cancel();
						}
						countdownTimer = new CountdownTimer(status, millis, 1000);
						countdownTimer.start();
						// Sets the text right away instead of waiting for the timer's first
						// callback.
						setCountdownText(millis, status);
						status.setTextAppearance(context, R.style.GPItemSelectorTextStatus);
					}
					else {
						// do nothing
					}
				}
				else {
					// disabled one
					btn.setTextAppearance(context, R.style.GPItemSelectorTextDisabled);
					// A disabled item is made unclickable only when the header is shown; otherwise
					// it keeps the disabled style but stays clickable.
					if (headerEnabled) {
						// header selected, no countdown
						btn.setEnabled(false);
						status.setTextAppearance(context, R.style.GPItemSelectorTextDisabledStatus);
					}
					else {
						// disabled item, no countdown also
					}
				}
			}
			else if (serverTime.after(result.getBestTime())) {
				btn.setTextAppearance(context, R.style.GPItemSelectorTextOptional);
			}
			else {
				// show status text
				btn.setTextAppearance(context, R.style.GPItemSelectorTextOptional);
				if (!headerEnabled) {
					status.setText(context.getString(R.string.gp_status_red));
					status.setTextAppearance(context, R.style.GPItemSelectorTextStatus);
				}
				else {
					// do nothing, header selected
				}
			}
		}

	}

	/**
	 * Stacks three children in one FrameLayout: a full-width 1dp bottom line, then the item row,
	 * then the indicator. Later children draw on top, so the bar covers the line. The indicator
	 * starts 0 wide until the first selection.
	 */
	private void init() {
		// init my members
		selectedIndex = -1;
		headerEnabled = false;
		showBadge = true;

		final Context context = getContext();
		// draw separator
		View separatorView = new View(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				(int) DeviceUtils.dipToPixels(1, context));
		params.gravity = Gravity.BOTTOM;
		separatorView.setLayoutParams(params);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			separatorView.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
					R.color.drop_down_separator_color)));
		}
		else {
			separatorView.setBackground(new ColorDrawable(getResources().getColor(
					R.color.drop_down_separator_color)));
		}

		// container
		FrameLayout frameContainer = new FrameLayout(context);
		frameContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		// build frame container
		frameContainer.addView(separatorView);
		itemContainer = new LinearLayout(context);
		itemContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		frameContainer.addView(itemContainer);
		indicator = new View(context);
		FrameLayout.LayoutParams separatorParams = new FrameLayout.LayoutParams((int) DeviceUtils.dipToPixels(
				0, context), (int) DeviceUtils.dipToPixels(2, context));
		separatorParams.gravity = Gravity.BOTTOM;
		indicator.setLayoutParams(separatorParams);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			indicator.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
					R.color.drop_down_selector_color_1)));
		}
		else {
			indicator.setBackground(new ColorDrawable(getResources().getColor(
					R.color.drop_down_selector_color_1)));
		}
		frameContainer.addView(indicator);

		// A HorizontalScrollView accepts a single direct child, so everything is wrapped in
		// frameContainer.
		addView(frameContainer);
	}

	/**
	 * Walks the row counting only FrameLayout children as items, checking the selected item's
	 * toggle and unchecking the others. If no item matches selectedIndex, all of them are simply
	 * unchecked.
	 */
	void moveIndicatorToSelected(boolean animate) {
		final int count = itemContainer.getChildCount();
		int index = 0;

		for (int i = 0; i < count; i++) {
			View child = (View) itemContainer.getChildAt(i);
			if (child instanceof FrameLayout) {
				if (index == selectedIndex) {
					// A width of 0 means layout has not happened yet. Because of the early return,
					// toggles after this one stay untouched until the deferred retry runs the
					// whole loop again.
					if (child.getWidth() == 0) {
						// not laid out yet, retry after the next layout pass
						child.getViewTreeObserver().addOnGlobalLayoutListener(
								new ScrollOnLayoutListener(child, animate));
						return;
					}

					final Context context = getContext();

					// check the selected button
					ToggleButton toggle = ((ToggleButton) child.findViewById(R.id.header));
					toggle.setChecked(true);

					// perform transition
					FrameLayout.LayoutParams indicatorParams = ((FrameLayout.LayoutParams) indicator.getLayoutParams());
					final int currentWidth = indicatorParams.width;
					// The bar is inset 18dp on each side of the item. For an item 120dp wide at
					// left 200dp, it animates to 84dp wide at margin 218dp.
					final int finalWidth = child.getWidth()
							- (int) DeviceUtils.dipToPixels(36, context);
					final int currentMargin = indicatorParams.leftMargin;
					final int finalMargin = child.getLeft()
							+ (int) DeviceUtils.dipToPixels(18, context);
					// width animator
					widthAnimator = ValueAnimator.ofInt(currentWidth, finalWidth);
					widthAnimator.addUpdateListener(new WidthUpdateListener());
					widthAnimator.setDuration(400);
					widthAnimator.start();
					// margin animator
					marginAnimator = ValueAnimator.ofInt(currentMargin, finalMargin);
					marginAnimator.addUpdateListener(new MarginUpdateListener());
					marginAnimator.setDuration(400);
					marginAnimator.start();
					// scroll to current item
					final int scrollX = child.getLeft()
							- (getWidth() / 2 - child.getWidth() / 2);
					final int scrollY = child.getTop();
					if (animate) {
						smoothScrollTo(scrollX, scrollY);
					}
					else {
						scrollTo(scrollX, scrollY);
					}
				}
				else {
					ToggleButton toggle = ((ToggleButton) child.findViewById(R.id.header));
					toggle.setChecked(false);
				}
				index++;
			}
		}
	}

	/**
	 * Stops any running countdown and drops the reference; with no timer it only clears the field.
	 */
	public void cancelCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownTimer = null;
	}

	/**
	 * The first selection always jumps without animation, whatever animate says; selecting the
	 * current index again does nothing.
	 */
	public void setSelectedIndex(int index, boolean animate) {
		if (selectedIndex == -1) {
			selectedIndex = index;
			moveIndicatorToSelected(false);
		}
		else if (selectedIndex != index) {
			selectedIndex = index;
			moveIndicatorToSelected(animate);
		}
	}

	public void setShowBadge(boolean showBadge) {
		this.showBadge = showBadge;
	}

	public void setHeaderEnabled(boolean headerEnabled) {
		this.headerEnabled = headerEnabled;
	}

	/**
	 * Clears the row, then adds the header and a separator if enabled, then each result with
	 * separators only between results. For example, with the header and 3 results the row is
	 * header, sep, r1, sep, r2, sep, r3, with results at positions 1 to 3. The indicator is not
	 * moved here.
	 */
	public void setGrandPrixList(List<Results> grandPrixResultList) {
		Context context = getContext();

		// remove old views
		itemContainer.removeAllViews();

		// header item only on selector
		if (headerEnabled) {
			// add header item
			View headerView = LayoutInflater.from(context).inflate(R.layout.grand_prix_selector_item,
					null);
			bindHeaderItem(headerView);
			itemContainer.addView(headerView);

			// view separator
			addSeparator(context);
		}

		// readjust selected index for other elements
		// count become now 1 instead of 0
		for (int i = 0; i < grandPrixResultList.size(); i++) {
			// item position
			int pos = (headerEnabled ? i + 1 : i);
			Results result = grandPrixResultList.get(i);
			// inflate adapter item view
			View renderedGpItemView = LayoutInflater.from(context).inflate(R.layout.grand_prix_selector_item,
					null);
			// congigure rendered view
			bindGrandPrixItem(result, renderedGpItemView, pos);
			// bind rendered view in list
			itemContainer.addView(renderedGpItemView);
			// view separator
			if (i < grandPrixResultList.size() - 1) {
				addSeparator(context);
			}
		}
	}

	/**
	 * Splits the remaining milliseconds into days, hour, minute and second values with DeviceUtils
	 * and fills them into the gp_status_disabled format string in that order.
	 */
	void setCountdownText(long remainMillis, TextView countText) {
		final int days = DeviceUtils.millisToDays(remainMillis);
		final int hour = DeviceUtils.millisToHourOfDay(remainMillis);
		final int min = DeviceUtils.millisToMinuteOfHour(remainMillis);
		final int sec = DeviceUtils.millisToSecondOfMinute(remainMillis);
		String gpStatus = String.format(getContext().getString(R.string.gp_status_disabled),
				days, hour, min, sec);
		countText.setText(gpStatus);
	}

	public void setOnGpChangedListener(SelectionListener gpChangedListener) {
		this.gpChangedListener = gpChangedListener;
	}

	/**
	 * android.os.CountDownTimer calls onTick at each interval until the time runs out, then
	 * onFinish, which empties the status text.
	 */
	private class CountdownTimer extends android.os.CountDownTimer {
		TextView countText;

		public CountdownTimer(TextView countText, long countdownInFuture, long countDownInterval) {
			super(countdownInFuture, countDownInterval);
			this.countText = countText;
		}

		@Override
		public void onFinish() {
			// remove countdown
			countText.setText("");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// set countdown
			setCountdownText(millisUntilFinished, countText);
		}

	}

	/**
	 * Copies each animated value into the indicator's left margin; requestLayout is needed because
	 * changing the params object alone does not reposition the view.
	 */
	private class MarginUpdateListener implements AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			((MarginLayoutParams) indicator.getLayoutParams()).leftMargin = (Integer) animation.getAnimatedValue();
			indicator.requestLayout();
		}
	}

	/**
	 * Single-use retry for an item that has no width yet.
	 */
	private class ScrollOnLayoutListener implements OnGlobalLayoutListener {
		View child;
		boolean animate;

		public ScrollOnLayoutListener(View child, boolean animate) {
			this.child = child;
			this.animate = animate;
		}

		@Override
		public void onGlobalLayout() {
			// Removes itself before retrying so it does not fire on every later layout; if the
			// item is still 0 wide, the retry registers a new listener.
			child.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			moveIndicatorToSelected(animate);
		}
	}

	/**
	 * Inside this class LayoutParams resolves to FrameLayout.LayoutParams, which is the type the
	 * indicator was given in init.
	 */
	private class WidthUpdateListener implements AnimatorUpdateListener {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			((LayoutParams) indicator.getLayoutParams()).width = (Integer) animation.getAnimatedValue();
			indicator.requestLayout();
		}
	}


}
