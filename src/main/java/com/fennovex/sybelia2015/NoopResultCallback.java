package com.fennovex.sybelia2015;

import com.fenlenex.net.GenericCallback;

/**
 * Result callback that performs no actions at all.
 */
class NoopResultCallback implements GenericCallback {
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
