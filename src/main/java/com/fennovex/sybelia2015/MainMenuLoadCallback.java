package com.fennovex.sybelia2015;

import android.view.View;
import android.widget.ImageButton;

import com.fenlenex.net.GenericCallback;

/**
 * Result callback for the main menu. On success, while the activity
 * is visible, it either updates the action button or hides it.
 */
class MainMenuLoadCallback implements GenericCallback {
    final MainMenuActivity activity;

    MainMenuLoadCallback(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Throwable error, Object data) {
        // UI changes are skipped on failure, and also when the activity is hidden or finishing,
        // since its views may be gone.
        if (activity.isVisible && !activity.isFinishing() && success) {
            if (DataManager.getInstance().isRaceWeekend()) {
            	activity.updateActionButton();
            } else {
                // When ModelData no longer reports loading, the action button is hidden instead of
                // updated.
                ImageButton actionButton = (ImageButton) activity.findViewById(R.id.header_btn_play_radio);
                actionButton.setVisibility(View.GONE);
            }
        }
    }
}
