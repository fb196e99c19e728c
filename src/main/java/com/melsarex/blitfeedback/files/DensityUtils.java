package com.melsarex.blitfeedback.files;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DensityUtils {

	/**
	 * Writes the bitmap to file as a PNG, replacing its content.
	 */
	public static void saveBitmap(Context context, Bitmap bitmap, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
