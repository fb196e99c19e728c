package com.fennovex.sybelia2015;

import com.fenlenex.callback.ResultCallback;

/**
 * Result callback that performs no actions at all.
 */
class NoopResultCallback implements ResultCallback {
    final MainMenuActivity activity;

    NoopResultCallback(MainMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignores success, error and data. The stored activity is never read here.
     */
    @Override
    public void onResult(boolean success, Throwable error, Object data) {
    }
}
