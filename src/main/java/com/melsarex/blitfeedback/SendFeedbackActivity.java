/*
 * Builds and sends a feedback report made of screenshots, file attachments, a title and a snapshot
 * of app and device details. onCreate collects app and device information into the FeedbackSession
 * singleton and may open an image picker or the snapshot editor. onActivityResult turns picked
 * files into report items, and the send menu either mails an HTML summary with copied screenshots
 * or writes JSON files and starts UploadFeedbackTask. FeedbackSession is the shared state: it
 * holds the report, both info objects, an active flag that makes back presses ask for
 * confirmation, and the changing-configuration bits that onDestroy stores and the next onCreate
 * reads. The list adapter is rebuilt in onResume and dropped in onPause, so the other callbacks
 * must handle a null adapter.
 */
package com.melsarex.blitfeedback;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsarex.blitfeedback.files.FileHelper;
import com.melsarex.blitfeedback.files.StorageUtils;
import com.melsarex.blitfeedback.files.UriPathResolver;
import com.melsarex.blitfeedback.files.UtcOffset;
import com.melsarex.blitfeedback.model.AppInfo;
import com.melsarex.blitfeedback.model.DeviceInfo;
import com.melsarex.blitfeedback.model.FeedbackSession;
import com.melsarex.blitfeedback.model.ItemType;
import com.melsarex.blitfeedback.model.Report;
import com.melsarex.blitfeedback.model.ReportItem;
import com.melsarex.blitfeedback.model.RunningApp;
import com.melsarex.blitfeedback.model.RunningService;
import com.melsarex.blitfeedback.model.StorageInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class SendFeedbackActivity extends Activity {
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    /**
     * When true, the next onResume shows the keyboard on an empty title. When false, that resume
     * only sets it back to true, so the keyboard is skipped exactly once, for example when coming
     * back from the picker or the editor.
     */
    private boolean focusTitleOnResume;
    /**
     * Read from the launching intent in onCreate. It picks between the e-mail path and the upload
     * path when the send menu item is chosen.
     */
    private boolean sendByEmail;
    /**
     * Null between onPause and onResume. onActivityResult runs in that gap, so it creates a new
     * adapter before adding an item.
     */
    NoteListAdapter adapter;
    /**
     * Set when an upload starts and cleared in this class only when writing the JSON files fails.
     * While it is true, the send menu shows a wait dialog instead of sending again.
     */
    boolean isSending;

    /**
     * Produces the HTML body of the e-mail, with numbered sections for items, system information
     * and app information. files holds one entry per SNAPSHOT item in item order, or null where
     * the copy failed. Example: items [ATTACH, SNAPSHOT, SNAPSHOT] with files [path, null] give
     * sections 1 to 3, where section 2 names the file and section 3 shows the failure text,
     * followed by System Information as 4 and App Information as 5.
     */
    private String buildReportHtml(Report report, AppInfo appInfo, DeviceInfo deviceInfo, ArrayList files) {
        StringBuilder sb = new StringBuilder();

        ArrayList<ReportItem> items = report.getItems();
        sb.append("<h1>" + report.getSummary() + "</h1>\n");

        // files only holds entries for snapshot items, in item order
        int snapshotIndex = 0;
        // Declared outside the loop so that after it, i equals items.size(), and the later
        // sections keep counting from there.
        int i;
        for (i = 0; i < items.size(); i++) {
            ReportItem item = items.get(i);
            switch (item.getType()) {
                case ATTACH:
                    String filename = item.getFilePath();
                    // The attachment's raw file path becomes the link target. The date is
                    // formatted with the stored device offset, or with null when there is no
                    // device info.
                    sb.append("<h2>").append(i + 1).append(". <a href='").append(filename).append("'>Attachment (")
                            .append(UtcOffset.formatWithOffset(item.getCreatedDate(),
                                    deviceInfo != null ? deviceInfo.getTimeZone() : null)).append(")</a></h2><br/>\n");

                    if (item.getTextNote() != null && item.getTextNote().length() > 0) {
                        sb.append("<h3>Text Note: </h3>\n");
                        sb.append(item.getTextNote() + "<br/>\n");
                    }

                    break;

                case SNAPSHOT:
                    String filePath = item.getFilePath();
                    sb.append("<h2>").append(i + 1).append(". Screenshot (")
                            .append(UtcOffset.formatWithOffset(item.getCreatedDate(),
                                    deviceInfo != null ? deviceInfo.getTimeZone() : null)).append(")</h2><br/>\n");

                    // The counter advances only on snapshots, so files must contain exactly one
                    // entry per snapshot, in the same order as the items.
                    String fileName = (String) files.get(snapshotIndex++);

                    if (fileName == null) {
                        sb.append("Sorry, image could not be attached!");
                    } else {
                        // Only the last path segment is shown. For example,
                        // ".../cache/image2_edited7.png" is shown as "image2_edited7.png".
                        String u[] = fileName.split("/");
                        sb.append("Check attachment file: " + u[u.length - 1]);
                    }

                    if (item.getTextNote() != null && item.getTextNote().length() > 0) {
                        sb.append("<h3>Text Note: </h3>\n");
                        sb.append(item.getTextNote() + "<br/>\n");
                    }

                    break;

                default:
                    break;
            }

            // Each item, including types not handled above, ends with a line break.
            sb.append("<br/>\n");
        }

        // Device and application information
        if (deviceInfo != null) {
            // Continues numbering after the items. With two items, this heading becomes "3.".
            i++;
            sb.append("<h2>" + i + ". System Information: </h2><br/>\n");
            if (deviceInfo.getDeviceModel() != null) {
                sb.append("<b>device_model</b>: " + deviceInfo.getDeviceModel() + "<br/>\n");
            }
            if (deviceInfo.getOsVersion() != null) {
                sb.append("<b>os_version</b>: " + deviceInfo.getOsVersion() + "<br/>\n");
            }
            if (deviceInfo.getLanguage() != null) {
                sb.append("<b>language</b>: " + deviceInfo.getLanguage() + "<br/>\n");
            }
            if (deviceInfo.getTimeZone() != null) {
                // The stored zone is only set when collectSystemInfo got a five-character offset,
                // so this line is left out otherwise.
                sb.append("<b>time_zone</b>: " + UtcOffset.extractOffset(deviceInfo.getTimeZone()) + "<br/>\n");
            }
            // Printed even when reading the CPU frequency failed. In that case it shows whatever
            // DeviceInfo holds by default.
            sb.append("<b>cpu_speed</b>: " + deviceInfo.getCpuSpeed() + "<br/>\n");
            if (deviceInfo.getScreenSize() != null) {
                sb.append("<b>screen_size</b>: " + deviceInfo.getScreenSize() + "<br/>\n");
            }
            sb.append("<b>screen_density</b>: " + deviceInfo.getScreenDensity() + "<br/>\n");
            sb.append("<b>connection_type</b>: " + deviceInfo.getConnectionType() + "<br/>\n");
            if (deviceInfo.getGeolocation() != null) {
                sb.append("<b>geolocation</b>: ["+ deviceInfo.getGeolocation() + "](https://maps.google.com/?q="
                        + deviceInfo.getGeolocation() + " \"See on map\") <br/>\n");
            }
            if (deviceInfo.getStorages() != null) {
                if (deviceInfo.getStorages().size() > 0) {
                    sb.append("<b>storages</b>: ");
                    for (StorageInfo storageInfo : deviceInfo.getStorages()) {
                        sb.append(storageInfo.getType() + " " + storageInfo.getSize() + "MB total / " +
                                storageInfo.getFree() + "MB free, ");
                    }
                    // Swaps the trailing ", " from the last entry for a line break. For example,
                    // "... 200MB free, " ends as "... 200MB free<br/>\n".
                    sb.replace(sb.length() - 2, sb.length(), "<br/>\n");
                }
            }
            if (deviceInfo.getRunningApps() != null) {
                if (deviceInfo.getRunningApps().size() > 0) {
                    sb.append("<b>running_apps</b>: ");
                    for (RunningApp runningApp : deviceInfo.getRunningApps()) {
                        // The app label is added in parentheses only when the package lookup found
                        // one. Otherwise only the process name appears.
                        sb.append(runningApp.getPackageName() + (runningApp.getName() != null ? " (" + runningApp.getName() + ")" : "") + ", ");
                    }
                    sb.replace(sb.length() - 2, sb.length(), "<br/>\n");
                }
            }
            if (deviceInfo.getRunningServices() != null) {
                if (deviceInfo.getRunningServices().size() > 0) {
                    sb.append("<b>running_services</b>: ");
                    for (RunningService runningService : deviceInfo.getRunningServices()) {
                        sb.append(runningService.getPackageName() + (runningService.getName() != null ? " (" + runningService.getName() + ")" : "") + ", ");
                    }
                    sb.replace(sb.length() - 2, sb.length(), "<br/>\n");
                }
            }

            // Every line above ends in "\n", so this swaps the final newline for an extra break
            // that separates this section from the next.
            sb.replace(sb.length() - 1, sb.length(), "<br/>\n");
        }

        if (appInfo != null) {
            i++;
            sb.append("<h2>" + i + ". App Information: </h2><br/>\n");
            if (appInfo.getName() != null) {
                sb.append("<b>name</b>: " + appInfo.getName() + "<br/>\n");
            }
            if (appInfo.getPackageName() != null) {
                sb.append("<b>package_name</b>: " + appInfo.getPackageName() + "<br/>\n");
            }
            if (appInfo.getVersionName() != null) {
                sb.append("<b>version_name</b>: " + appInfo.getVersionName() + "<br/>\n");
            }
            sb.append("<b>sdk_version</b>: " + appInfo.getSdkVersion() + "<br/>\n");
            if (appInfo.getPermissions() != null && appInfo.getPermissions().size() > 0) {
                sb.append("<b>permissions</b>: ");
                for (String permission : appInfo.getPermissions()) {
                    sb.append(permission + ", ");
                }
                sb.replace(sb.length() - 2, sb.length(), "<br/>\n");
            }
            // Same closing step as for the system section. It depends on the last appended line
            // ending in "\n".
            sb.replace(sb.length() - 1, sb.length(), "<br/>\n");
        }

        return sb.toString();
    }

    /**
     * Reads line by line and rejoins with "\n", so a final line without a terminator still gets
     * one. Bytes are decoded with the platform default charset. The stream is left open for the
     * caller to close.
     */
    private String readStream(InputStream is) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line).append("\n");
        }

        return sb.toString();
    }

    /**
     * Reads a whole file as text. Here it is used only for the sysfs CPU frequency file.
     */
    private String readFileText(String path) throws IOException {
        File file = new File(path);
        FileInputStream fis = new FileInputStream(file);
        String text = readStream(fis);
        fis.close();

        return text;
    }

    /**
     * Wi-Fi counts as fast. On mobile, the 2G-era subtypes (1xRTT, CDMA, EDGE, GPRS, iDEN) and
     * unknown subtypes count as slow, and the 3G and LTE subtypes count as fast. Any other network
     * type is slow.
     */
    private static boolean isFastMobileNetwork(int type, int subtype) {
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subtype) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return true;
                // Unknown
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Keys match the StorageInfo types used in collectSystemInfo: 0 is the system root directory,
     * 1 is the "sdCard" entry and 2 is the "externalSdCard" entry of StorageUtils. A key with no
     * location gets no entry, so get returns null for it.
     */
    private SparseArray getStoragePaths() {
        SparseArray storages = new SparseArray();
        // SD card storage
        Map<String, File> externalLocations = StorageUtils.getStorageFiles();


        File rootDir = Environment.getRootDirectory();
        if (rootDir != null) {
            storages.put(0, rootDir.getPath());
        }

        File internalSdCard = externalLocations.get("sdCard");
        if (internalSdCard != null) {
            storages.put(1, internalSdCard.getPath());
        }

        File externalSdCard = externalLocations.get("externalSdCard");
        if (externalSdCard != null) {
            storages.put(2, externalSdCard.getPath());
        }

        return storages;
    }

    /**
     * Upper-cases only the first character and leaves the rest alone. For example, "samsung"
     * becomes "Samsung". Null or empty input gives "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Called once from onCreate. The result is stored in FeedbackSession and later used for the
     * HTML report or for system_info.json.
     */
    private DeviceInfo collectSystemInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceModel(getDeviceName());
        deviceInfo.setOsType(1);
        deviceInfo.setOsVersion(Build.VERSION.RELEASE);
        deviceInfo.setLanguage(Locale.getDefault().getLanguage());

        Calendar c = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        Date d = c.getTime();

        // Get UTC offset in format +02:00 insted +0200 only format
        SimpleDateFormat sdf = new SimpleDateFormat("Z");
        // The "Z" pattern gives an offset such as "+0200". Only a five-character result is
        // reshaped to "+02:00" and stored. Any other shape leaves the time zone unset.
        String zone = sdf.format(d);
        if (zone.length() == 5) {
            zone = zone.substring(0, 3) + ":" + zone.substring(3);
            deviceInfo.setTimeZone(zone);
        }

        // special device information
        try {
            // The sysfs value is in kHz. Non-digits other than dots are stripped and the result is
            // divided by 1000 to get MHz. For example, "2457600\n" becomes 2457600, then 2457. Any
            // failure, such as a missing file or a leftover dot that parseInt rejects, is caught
            // and the speed stays unset.
            deviceInfo.setCpuSpeed(Integer.parseInt(readFileText("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq").replaceAll("[^\\d.]", "")) / 1000);
        } catch (Exception e) {
            // if we cannot determine CPU speed, just keep going
        }
        deviceInfo.setCpuCores(Runtime.getRuntime().availableProcessors());

        Display display = getWindowManager().getDefaultDisplay();
        int width;
        int height;
        // For API 13 and higher we fetch the actual size
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            this.getWindowManager().getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        } else {
            width = display.getWidth();
            height = display.getHeight();
        }
        deviceInfo.setScreenSize(width + "*" + height);
        // The display scale factor. For example, 2.0 means two physical pixels per
        // density-independent pixel.
        float density = getResources().getDisplayMetrics().density;
        deviceInfo.setScreenDensity(density);

        // Codes stored: 3 for Wi-Fi, 2 for fast mobile, 1 for slow mobile, 0 for a network present
        // but not connected, and -1 for no active network or any other connected type.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            if (ni.isConnected()) {
                if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    deviceInfo.setConnectionType(3);
                } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (isFastMobileNetwork(ni.getType(), ni.getSubtype())) {
                        deviceInfo.setConnectionType(2);
                    } else {
                        deviceInfo.setConnectionType(1);
                    }
                } else {
                    deviceInfo.setConnectionType(-1);
                }
            } else {
                deviceInfo.setConnectionType(0);
            }
        } else {
            deviceInfo.setConnectionType(-1);
        }

        // The type 0 entry is always added and needs a root path. Types 1 and 2 are added only
        // when getStoragePaths found those locations.
        ArrayList<StorageInfo> storages = new ArrayList<StorageInfo>();
        SparseArray storagePaths = getStoragePaths();
        StorageInfo storageInfo;

        // Internal Memory
        storageInfo = new StorageInfo();
        storageInfo.setType(0);
        String path = (String) storagePaths.get(0);
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long freeBlocks = stat.getFreeBlocks();
        // Bytes are converted to MB by dividing by 1048576, using long arithmetic so large volumes
        // do not overflow. For example, 4096-byte blocks × 262144 free blocks = 1073741824 bytes =
        // 1024 MB.
        long size = blockSize * freeBlocks / (1024 * 1024);
        storageInfo.setFree(size);
        size = blockSize * stat.getBlockCount() / (1024 * 1024);
        storageInfo.setSize(size);
        storages.add(storageInfo);

        // Internal SD card
        storageInfo = new StorageInfo();
        storageInfo.setType(1);
        path = (String) storagePaths.get(1);
        if (path != null) {
            stat = new StatFs(path);
            blockSize = stat.getBlockSize();
            freeBlocks = stat.getFreeBlocks();
            size = blockSize * freeBlocks / (1024 * 1024);
            storageInfo.setFree(size);
            size = blockSize * stat.getBlockCount() / (1024 * 1024);
            storageInfo.setSize(size);
            storages.add(storageInfo);
        }

        // External SD card
        path = (String) storagePaths.get(2);
        // The add is the last statement in the try, so a StatFs failure caught below leaves the
        // external card out of the list entirely.
        if (storagePaths != null && path != null) {
            storageInfo = new StorageInfo();
            storageInfo.setType(2);
            try {
                stat = new StatFs(path);
                blockSize = stat.getBlockSize();
                freeBlocks = stat.getFreeBlocks();
                size = blockSize * freeBlocks / (1024 * 1024);
                storageInfo.setFree(size);
                size = blockSize * stat.getBlockCount() / (1024 * 1024);
                storageInfo.setSize(size);
                storages.add(storageInfo);
            } catch (NullPointerException e) {
                // Ignored
            }
        }

        deviceInfo.setStorages(storages);

        // One entry per running process. The process name is used both as the package name and for
        // the label lookup, so a process whose name is not an installed package keeps a null name.
        ArrayList<RunningApp> runningApps = new ArrayList<RunningApp>();
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        RunningApp app;
        PackageManager packageManager = getPackageManager();
        for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
            app = new RunningApp();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(procInfo.processName, PackageManager.GET_META_DATA);
                app.setName(packageManager.getApplicationLabel(applicationInfo).toString());
            } catch (PackageManager.NameNotFoundException e) {
            }
            app.setPackageName(procInfo.processName);
            runningApps.add(app);
        }
        deviceInfo.setRunningApps(runningApps);

        // running services
        ArrayList<RunningService> runningServices = new ArrayList<RunningService>();
        // Integer.MAX_VALUE asks for every running service, not a capped number.
        List<ActivityManager.RunningServiceInfo> srvList = am.getRunningServices(Integer.MAX_VALUE);
        RunningService service;
        for (ActivityManager.RunningServiceInfo srvInfo : srvList) {
            service = new RunningService();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(srvInfo.process, PackageManager.GET_META_DATA);
                service.setName(packageManager.getApplicationLabel(applicationInfo).toString());
            } catch (PackageManager.NameNotFoundException e) {
            }
            service.setPackageName(srvInfo.process);
            runningServices.add(service);
        }
        deviceInfo.setRunningServices(runningServices);

        return deviceInfo;
    }

    /**
     * Returns device model name
     */
    private String getDeviceName() {
        // Drops the manufacturer when the model already starts with it; the check is
        // case-sensitive. For example, manufacturer "samsung" with model "SM-G900F" gives "Samsung
        // SM-G900F".
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Gathers label, package, version, target SDK and permissions of the host app for the report
     * and for app_info.json.
     */
    private AppInfo collectAppInfo() {
        AppInfo appInfo = new AppInfo();
        // Application label
        int stringId = getApplicationInfo().labelRes;
        appInfo.setName(getString(stringId));

        appInfo.setPackageName(getPackageName());
        try {
            // A lookup failure for this app's own package stores -1 as the version code, and "" as
            // the version name below.
            appInfo.setVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            appInfo.setVersionCode(-1);
        }
        try {
            appInfo.setVersionName(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            appInfo.setVersionName("");
        }

        appInfo.setSdkVersion(getApplicationInfo().targetSdkVersion);

        // Requested permissions come first, then the permissions this package declares itself. A
        // declared permission that is also requested is added only once.
        ArrayList<String> permissions = new ArrayList<String>();

        String[] requestedPermissions = null;
        try {
            requestedPermissions = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (requestedPermissions != null) {
            for (String p : requestedPermissions) {
                permissions.add(p);
            }
        }

        PermissionInfo[] customPermissions = null;
        try {
            customPermissions = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PERMISSIONS).permissions;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (customPermissions != null) {
            for (PermissionInfo p : customPermissions) {
                if (!permissions.contains(p.name)) {
                    permissions.add(p.name);
                }
            }
        }

        appInfo.setPermissions(permissions);

        return appInfo;
    }

    /**
     * Writes the system, app and report JSON files, collects their paths plus every item file, and
     * hands the list to UploadFeedbackTask. The JSON paths are rebuilt from
     * getExternalFilesDir(null) with the same names, so they must match where
     * FileHelper.writeJsonFile writes.
     */
    private void uploadReportFiles() {
        ArrayList<String> files = new ArrayList<String>();

        try {
            isSending = true;
            // Clearing the active flag before the upload means a back press during or after
            // sending no longer asks for confirmation.
            FeedbackSession.getInstance().setActive(false);

            // system info
            FileHelper.writeJsonFile(this, FeedbackSession.getInstance().getDeviceInfo().toJson(), "system_info.json");
            File sysInfoDir = getExternalFilesDir(null);
            File sysInfo = new File(sysInfoDir, "system_info.json");
            files.add(sysInfo.getAbsolutePath());

            // app info
            FileHelper.writeJsonFile(this, FeedbackSession.getInstance().getAppInfo().toJson(), "app_info.json");
            File appInfoDir = getExternalFilesDir(null);
            File appInfo = new File(appInfoDir, "app_info.json");
            files.add(appInfo.getAbsolutePath());

            // report info
            FileHelper.writeJsonFile(this, FeedbackSession.getInstance().getReport().toJson(), "report.json");
            File reportInfoDir = getExternalFilesDir(null);
            File reportInfo = new File(reportInfoDir, "report.json");
            files.add(reportInfo.getAbsolutePath());

            // Attachments are sent as they are. A snapshot with an edit view is sent as its edited
            // copy, "<path without extension>_edited<id>.png". For example, "/x/shot.jpg" with id
            // 4 becomes "/x/shot_edited4.png", the same name copyEditedAttachment reads.
            ArrayList<ReportItem> items = FeedbackSession.getInstance().getReport().getItems();
            String f, s, en;
            for (ReportItem item : items) {
                switch (item.getType()) {
                    case ATTACH:
                        f = item.getFilePath();
                        if (f != null) {
                            files.add(f);
                        }
                        break;

                    case SNAPSHOT:
                        f = item.getFilePath();
                        if (f != null) {
                            en = "";
                            if (item.getEditView() != null) {
                                int lastDotIndex = f.lastIndexOf('.');
                                s = f.substring(0, lastDotIndex);
                                en = s + "_edited" + item.getId() + ".png";
                                f = en;
                            }
                            files.add(f);
                        }
                        break;
                }
            }

            // start uploading
            UploadFeedbackTask task = new UploadFeedbackTask(this, files);
            // The task runs asynchronously. isSending stays true, and the dialog only tells the
            // user that sending is in progress.
            task.execute();

            new AlertDialog.Builder(this)
                    .setMessage(R.string.blit_feedback_report_currently_sending)
                    .setPositiveButton(R.string.blit_feedback_ok, new NoOpDialogListener(this))
                    .show();
        } catch (IOException e) {
            // Reached when writing a JSON file fails. No task is started, and clearing isSending
            // lets the user try again.
            Toast.makeText(SendFeedbackActivity.this, "Upload Failed", Toast.LENGTH_LONG).show();
            isSending = false;
        }
    }

    /**
     * Copies a snapshot, or its edited PNG when the item has an edit view, into the external cache
     * as "image<k>_edited<id><ext>" and returns the new path. For example, "/x/shot.png" with k 1
     * and id 4 reads "/x/shot_edited4.png" and writes "<cache>/image1_edited4.png".
     */
    public String copyEditedAttachment(String messedUpImagePath, int k, ReportItem item) throws IOException {
        // Splits on the last dot only, so "/a.b/c.jpg" gives "/a.b/c" and "jpg". The copy takes
        // the extension of this path, if it has one.
        String u[] = messedUpImagePath.split("\\.(?=[^\\.]+$)");
        String ext = u.length > 1 ? "." + u[1] : "";
        String editImagePath = getExternalCacheDir() + "/image" + k + "_edited" + item.getId() + ext;
        String f = item.getFilePath();
        String src = "";

        if (item.getEditView() != null) {
            int lastDotIndex = f.lastIndexOf('.');
            String s = f.substring(0, lastDotIndex);
            src = s + "_edited" + item.getId() + ".png";
        } else {
            src = f;
        }

        Log.e("TESTING2", editImagePath);

        // The nested finally blocks close both streams even if the copy throws. The exception then
        // reaches the caller, which records null for this snapshot.
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(new File(editImagePath));
            try {
                byte[] buf = new byte[1024];
                int len;
                // Copies in 1 KB chunks until read reports end of stream.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }

        return editImagePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path;
        Uri uri;
        ReportItem item;
        File file;
        ListView notesList;
        Intent intent;

        // Request code 1 comes from the image picker started in onCreate. Code 2 only reports
        // success or cancellation with a toast.
        switch (requestCode) {
            case 1: // Attachment
                if (resultCode == RESULT_OK) {
                    // Uses the resolver's file path when it finds one, otherwise the raw URI path.
                    path = UriPathResolver.getPathFromUri(this, data.getData());
                    if (path == null) {
                        path = data.getData().getPath();
                    }
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    // Decoding bounds only reads the header. A width or height of -1 means the
                    // file is not a decodable image, so it becomes a plain attachment. A decodable
                    // image becomes a snapshot.
                    bmOptions.inJustDecodeBounds = true; // obtain the size of the image, without loading it in memory
                    BitmapFactory.decodeFile(path, bmOptions);
                    if (bmOptions.outWidth == -1 || bmOptions.outHeight == -1) {
                        // We have an attachment
                        // Add one item to the notes-list
                        item = new ReportItem(ItemType.ATTACH);

                        item.setFilePath(path);
                        // Get time of file creation/modification
                        file = new File(path);
                        item.setCreatedDate(file.lastModified());
                        item.setFileSize(file.length());

                        // Add one item to the notes-list
                        if (adapter == null) {
                            notesList = (ListView) findViewById(R.id.notes_list);
                            adapter = new NoteListAdapter(this);
                            notesList.setAdapter(adapter);
                        }
                        adapter.addItem(item);
                    } else {
                        // We have a snapshot
                        // Add one item to the notes-list
                        uri = data.getData();
                        String path2 = uri.getPath();

                        String path3 = UriPathResolver.getPathFromUri(this, uri);
                        if (path3 == null) {
                            // Fall back to the old method of getting the local path
                            path3 = path2;
                        }

                        // Remote URLs are refused. The break leaves the switch before the report
                        // is marked active.
                        if (path3.startsWith("http:") || path3.startsWith("https:")) {
                            Toast.makeText(SendFeedbackActivity.this, "Only local files are supported", Toast.LENGTH_LONG).show();
                            break;
                        }

                        item = new ReportItem(ItemType.SNAPSHOT);

                        item.setFilePath(path3);
                        // Get time of file creation/modification
                        file = new File(path3);
                        item.setCreatedDate(file.lastModified());
                        item.setFileSize(file.length());

                        // Add one item to the notes-list
                        if (adapter == null) {
                            notesList = (ListView) findViewById(R.id.notes_list);
                            adapter = new NoteListAdapter(this);
                            notesList.setAdapter(adapter);
                        }
                        adapter.addItem(item);

                        // Open the snapshot editor
                        intent = new Intent(SendFeedbackActivity.this, EditActivity.class);
                        // Passes the adapter count minus two as the note index, the same offset
                        // onCreate uses after adding a snapshot. The editor then gets a next
                        // button.
                        intent.putExtra("com.melsarex.blitfeedback.noteIndex", adapter.getCount() - 2);
                        intent.putExtra("com.melsarex.blitfeedback.nextButton", true);
                        startActivity(intent);

                    }

                    // Mark the report as non empty
                    FeedbackSession.getInstance().setActive(true);
                }
                break;

            case 2: // Activity finished
                if (resultCode == RESULT_OK) {
                    Toast.makeText(SendFeedbackActivity.this, "Data sent successfully", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SendFeedbackActivity.this, "Cancelled", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With unsent content, the user must confirm before the report is discarded. Otherwise the
        // report is cleared right away and the activity closes.
        if (FeedbackSession.getInstance().isActive()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.blit_feedback_report_has_not_been_sent)
                    .setPositiveButton(R.string.blit_feedback_continue, new ClearAndFinishListener(this))
                    .setNegativeButton(R.string.blit_feedback_cancel, new NoOpDialogListener(this))
                    .show();
        } else {
            FeedbackSession.getInstance().getReport().setSummary("");
            FeedbackSession.getInstance().getReport().setItems(new ArrayList<ReportItem>());
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_feedback_activity_remote_feedback);

        // Collects app and device information once per creation and resets the report id. A
        // rotation therefore recollects them while keeping the report items.
        FeedbackSession.getInstance().setActive(true);
        getActionBar().setDisplayShowHomeEnabled(false);
        FeedbackSession.getInstance().setAppInfo(collectAppInfo());
        FeedbackSession.getInstance().setDeviceInfo(collectSystemInfo());
        FeedbackSession.getInstance().setReportId(0);

        ListView notesList = (ListView) findViewById(R.id.notes_list);
        adapter = new NoteListAdapter(this);
        notesList.setAdapter(adapter);

        // A report holding exactly one item starts with an empty title.
        if (FeedbackSession.getInstance().getReport().getItems().size() == 1) {
            FeedbackSession.getInstance().getReport().setSummary("");
        }
        TextView titleTextView = (TextView) findViewById(R.id.title_text_view);
        titleTextView.setText(FeedbackSession.getInstance().getReport().getSummary());
        titleTextView.setVisibility(View.GONE);
        EditText titleEditText = (EditText) findViewById(R.id.title_edit_text);
        titleEditText.setText(FeedbackSession.getInstance().getReport().getSummary());
        titleEditText.requestFocus();
        titleEditText.selectAll();

        String filePath = getIntent().getStringExtra("com.melsarex.blitfeedback.imageFile");
        sendByEmail = getIntent().getBooleanExtra("com.melsarex.blitfeedback.sendByEmail", false);
        boolean startImageSelector = getIntent().getBooleanExtra("com.melsarex.blitfeedback.startImageSelector", false);

        // The item counter holds the changing-configuration bits saved in onDestroy. After a
        // rotation restart, the picker and editor are not launched again, so rotating does not
        // reopen them.
        if ((FeedbackSession.getInstance().getItemCounter() & ActivityInfo.CONFIG_ORIENTATION) != ActivityInfo.CONFIG_ORIENTATION) {
            if (startImageSelector) {
                // The picker result returns through onActivityResult with request code 1, and the
                // keyboard is skipped on the following resume.
                Intent in = new Intent(Intent.ACTION_GET_CONTENT);
                in.setType("image/*");
                startActivityForResult(in, 1);
                focusTitleOnResume = false;
            } else if (filePath != null && (filePath.startsWith("http:") || filePath.startsWith("https:"))) {
                Toast.makeText(SendFeedbackActivity.this, "Only local files are supported", Toast.LENGTH_LONG).show();
                finish();
            } else {
                // With no file, the title gets the keyboard on resume. With a local file, the file
                // is added as a snapshot and opened straight in the editor.
                if (filePath == null || filePath.equals("")) {
                    focusTitleOnResume = true;
                } else {
                    ReportItem reportItem = new ReportItem(ItemType.SNAPSHOT);
                    reportItem.setFilePath(filePath);
                    reportItem.setCreatedDate(new File(filePath).lastModified());
                    reportItem.setFileSize(new File(filePath).length());
                    adapter.addItem(reportItem);
                    Intent intent = new Intent(this, EditActivity.class);
                    intent.putExtra("com.melsarex.blitfeedback.noteIndex", adapter.getCount() - 2);
                    intent.putExtra("com.melsarex.blitfeedback.nextButton", true);
                    startActivity(intent);
                    focusTitleOnResume = false;
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.remote_feedback_feedback, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saved so the next onCreate can tell a rotation restart apart from a fresh start.
        int cfg = getChangingConfigurations();
        FeedbackSession.getInstance().setItemCounter(cfg);

        // If the activity does not restart because of orientation change, clear the model
        if ((cfg & ActivityInfo.CONFIG_ORIENTATION) != ActivityInfo.CONFIG_ORIENTATION) {
            FeedbackSession.getInstance().getReport().setSummary("");
            FeedbackSession.getInstance().getReport().setItems(new ArrayList<ReportItem>());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Sending needs a non-empty title. It is saved into the report before either the e-mail
        // path or the upload path runs.
        if (id == R.id.menu_send) {
            if (isSending) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.blit_feedback_wait_until_finished)
                        .setPositiveButton(R.string.blit_feedback_ok, new NoOpDialogListener(this))
                        .show();
            } else {
                EditText titleEditText = (EditText) findViewById(R.id.title_edit_text);
                String text = titleEditText.getText().toString();
                FeedbackSession.getInstance().getReport().setSummary(text);
                if (!text.equals("")) {
                    if (sendByEmail) {
                        // send the report by e-mail
                        Report report = FeedbackSession.getInstance().getReport();

                        // One entry per snapshot in item order, with null for a failed copy.
                        // buildReportHtml relies on this when it walks the items.
                        ArrayList<String> files1 = new ArrayList<>();
                        ArrayList<ReportItem> items3 = report.getItems();
                        String editedAttachmentPath;
                        for (int k = 0; k < items3.size(); k++) {
                            ReportItem item2 = items3.get(k);
                            if (item2.getType() == ItemType.SNAPSHOT) {
                                try {
                                    Log.e("TESTING", item2.getFilePath());
                                    editedAttachmentPath = copyEditedAttachment(item2.getFilePath(), k, item2);
                                    files1.add(editedAttachmentPath);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    files1.add(null);
                                }
                            }
                        }

                        String reportDetails = buildReportHtml(report, FeedbackSession.getInstance().getAppInfo(),
                                FeedbackSession.getInstance().getDeviceInfo(), files1);

                        // After the mail intent is handed off, the report is cleared and the
                        // activity finishes, so nothing stays active.
                        FileHelper.sendEmail(this, (String[]) null, null, "Blit Feedback report", reportDetails, files1);
                        FeedbackSession.getInstance().getReport().setSummary("");
                        FeedbackSession.getInstance().getReport().setItems(new ArrayList<ReportItem>());
                        finish();
                    } else {
                        // Upload files
                        uploadReportFiles();
                    }
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.blit_feedback_fill_title_field)
                            .setPositiveButton(R.string.blit_feedback_ok, new NoOpDialogListener(this))
                            .show();
                }
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Free some mem
        adapter = null;
        ListView notesList = (ListView) findViewById(R.id.notes_list);
        notesList.setAdapter(null);
        notesList.invalidateViews();

        // Run garbage collector
        System.gc();
    }

    @Override
    protected void onResume() {
        ListView notesList;
        final EditText titleEditText;
        super.onResume();
        notesList = (ListView) findViewById(R.id.notes_list);
        // A new adapter on every resume makes the list show items added elsewhere in the meantime,
        // such as by the editor or onActivityResult.
        adapter = new NoteListAdapter(this);
        notesList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        titleEditText = (EditText) findViewById(R.id.title_edit_text);
        // The keyboard is shown only for an empty title, after a short delay so the view can take
        // focus.
        if (titleEditText.getText().toString().equals("")) {
            if (focusTitleOnResume) {
                ShowKeyboardRunnable runnable = new ShowKeyboardRunnable(this, titleEditText);
                titleEditText.postDelayed(runnable, 50);
            } else {
                focusTitleOnResume = true;
            }
        }

        // scroll to end
        ScrollToBottomRunnable runnable = new ScrollToBottomRunnable(this, notesList);
        notesList.postDelayed(runnable, 50);
    }
}
