/*
 * Click handler that opens the system wireless settings screen, started from the context held by
 * the status view manager it was built with.
 */
package com.fennovex.sybelia2015;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WirelessSettingsClickListener implements View.OnClickListener {

    final StatusViewManager host;

    WirelessSettingsClickListener(StatusViewManager host){this.host = host;}

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        host.context.startActivity(intent);
    }
}
