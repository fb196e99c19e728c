/*
 * Switches one screen area between a caller-supplied state view and views inflated here for
 * loading, a message and a message with extra buttons. Every show method makes exactly one view
 * visible and the rest GONE, optionally fading the visible one in. The constructor adds the
 * inflated views to the given container and starts in the state-view placeholder. setRetryListener
 * wires one listener to both retry buttons.
 */
package com.fennovex.sybelia2015;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

public class StatusViewManager {
  /**
   * The caller owns stateView; this class only changes its visibility and starts animations on it.
   */
  private View stateView;
  private View loadingView;
  private View messageView;
  private View extraView;
  Context context;

  public StatusViewManager(Context context, ViewGroup container, View stateView) {
    this.context = context;
    this.stateView = stateView;
    
    LayoutInflater li = LayoutInflater.from(context);
	// The views are inflated with no parent, so each gets explicit MATCH_PARENT layout params
	// before being added to the container.
	loadingView = (View) li.inflate(R.layout.loading_view, null);
	messageView = (View) li.inflate(R.layout.message_view, null);
	extraView = (View) li.inflate(R.layout.message_extra_view, null);
	
	loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	messageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	extraView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	
	container.addView(loadingView);
	container.addView(messageView);
	container.addView(extraView);
	
	View settingsButton = extraView.findViewById(R.id.reload_settings_button);
	// The settings button is wired once here, while only the retry buttons can be replaced through
	// setRetryListener.
	settingsButton.setOnClickListener(new WirelessSettingsClickListener(this));
	
	showPlaceholder();
  }
  
  /**
   * Makes the loading view the visible one, without animation; see setContentVisible.
   */
  public void showContent() {
	  setContentVisible(false);
  }
  
  public void setRetryListener(View.OnClickListener listener) {
	  View retryButton = messageView.findViewById(R.id.reload_button);
	  retryButton.setOnClickListener(listener);

	  View retryExtraButton = extraView.findViewById(R.id.reload_extra_button);
	  retryExtraButton.setOnClickListener(listener);    	
  }
  
  public void showMessage(String msg, boolean invisibleRetry) {
	  showMessageWithButton(msg, false, invisibleRetry);
  }

  public void showMessageWithButton(String msg, boolean extraLayout, boolean invisibleRetry) {
    loadingView.setVisibility(View.GONE);
    messageView.setVisibility(View.VISIBLE);
    extraView.setVisibility(View.GONE);
    stateView.setVisibility(View.GONE);

    // The retry button's visibility is set on every call, so a button hidden by an earlier message
    // returns when invisibleRetry is false.
    if (invisibleRetry) {
        Button b = (Button) messageView.findViewById(R.id.reload_button);
  	    b.setVisibility(View.GONE);
    }
    else {
        Button b = (Button) messageView.findViewById(R.id.reload_button);
  	    b.setVisibility(View.VISIBLE);
    }

    TextView tv = (TextView) messageView.findViewById(R.id.reload_text);
    tv.setText(msg);

    // extraLayout only decides whether the message view fades in; the extra view stays GONE either
    // way.
    if (extraLayout) {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
    	messageView.startAnimation(fadeInAnimation);
    }
  }
  
  public void setContentVisible(boolean bAnimated) {
	  loadingView.setVisibility(View.VISIBLE);
	  messageView.setVisibility(View.GONE);
	  extraView.setVisibility(View.GONE);
	  stateView.setVisibility(View.GONE);
	  
	  if (bAnimated) {
		  Animation fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		  loadingView.startAnimation(fadeInAnimation);
	  }
  }
  
  /**
   * Shows the placeholder without animation; the constructor uses this for the initial state.
   */
  public void showPlaceholder() {
	  setPlaceholderVisible(false);
  }

  public void setPlaceholderVisible(boolean bAnimated) {
	  loadingView.setVisibility(View.GONE);
	  messageView.setVisibility(View.GONE);
	  extraView.setVisibility(View.GONE);
	  stateView.setVisibility(View.VISIBLE);
	  
	  if (bAnimated) {
		  Animation fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		  stateView.startAnimation(fadeInAnimation);
	  }
  }
}
