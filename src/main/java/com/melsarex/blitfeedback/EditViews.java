/*
 * Groups references to image buttons, buttons, text views, linear and relative layouts, an
 * aspect-ratio image view and an extended edit text as package-private fields in one object. It
 * has no constructor logic and no methods, so every field stays null until other code in the
 * package assigns it.
 */
package com.melsarex.blitfeedback;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsarex.views.AspectRatioImageView;
import com.melsarex.views.ExtendedEditText;

/**
 * Row view holder of NoteListAdapter, kept as the row's tag.
 */
class EditViews {
	ImageButton redoButton;
	ImageButton undoButton;
	ImageButton prevButton;
	ImageButton nextButton;
	LinearLayout colorToolbar;
	LinearLayout footerLayout;
	AspectRatioImageView previewImage;
	View divider;
	Button confirmButton;
	Button cancelButton;
	Button startButton;
	Button stopButton;
	Button pauseButton;
	Button resumeButton;
	TextView footerText;
	TextView titleText;
	TextView statusText;
	TextView elapsedText;
	TextView remainingText;
	ExtendedEditText inputField;
	RelativeLayout inputContainer;
	RelativeLayout controlsContainer;
	RelativeLayout imageContainer;
}
