package com.melsarex.blitfeedback.files;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class StorageUtils {

	/**
	 * "sdCard" is the primary external storage; no removable card ("externalSdCard") is looked up.
	 */
	public static Map<String, File> getStorageFiles() {
		Map<String, File> storages = new HashMap<String, File>();
		storages.put("sdCard", Environment.getExternalStorageDirectory());
		return storages;
	}
}
