/*
 * Packages feedback data as files and mail. It writes JSON and zip files into the app's external
 * files directory, checksums files, and passes a multi-attachment HTML mail to a chooser. The
 * writers throw an IOException unless storage is mounted read-write. getStorageFile shows a toast
 * and returns null instead.
 */
package com.melsarex.blitfeedback.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public class FileHelper {
	
	/**
	 * Reads the file in 4096-byte chunks and folds each chunk into a CRC32, so the value matches
	 * what a zip reader checks. An empty file yields 0.
	 */
	public static long computeCrc32(String fileName) throws IOException {
		InputStream inStream = new FileInputStream(fileName);
		CRC32 crc32 = new CRC32();
		byte[] buff = new byte[4096];
		int size = inStream.read(buff);
		while (size != -1) {
			crc32.update(buff, 0, size);
			size = inStream.read(buff);
		}
		inStream.close();
		return crc32.getValue();
	}
    
    /**
     * Resolves fname in the external files directory only when storage is mounted writable. A
     * read-only or absent medium gives null after a toast, so callers must check for null. The
     * file itself is not created here.
     */
    public static File getStorageFile (Context context, String fname){
    	boolean mExternalStorageAvailable = false;
    	boolean mExternalStorageWriteable = false;
    	String state = Environment.getExternalStorageState();

    	if (Environment.MEDIA_MOUNTED.equals(state)) {
    	    mExternalStorageAvailable = mExternalStorageWriteable = true;
    	}
    	else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
    	    mExternalStorageAvailable = true;
    	    mExternalStorageWriteable = false;
    	}
    	else {
    	    mExternalStorageAvailable = mExternalStorageWriteable = false;
    	}

    	File file;
    	if (mExternalStorageAvailable && mExternalStorageWriteable) {
        	File dir = context.getExternalFilesDir(null);
    	    file = new File (dir, fname);
    	}
    	else{
        	file = null;
    		Toast.makeText(context, "Can't write to storage.", Toast.LENGTH_LONG).show();
    	}
    	
    	return file;
    }
	
	/**
	 * Wraps the single recipient and CC into one-element arrays. Absent ones stay null, so the
	 * array overload leaves out those extras.
	 */
	public static void sendEmail(Activity activity, String email, String email_subject_extra, String email_subject, CharSequence email_text, ArrayList<String>extraStream){    
		String[] mTo = null;
		if (email != null){
			mTo = new String []{ email };		
		}
		String[] mCc = null;
		if (email_subject_extra != null){
			mCc = new String []{ email_subject_extra };
		}
	    
	    String mSubject = null;
		if (email_subject != null){
			mSubject = email_subject;
		}
		
		sendEmail(activity, mTo, mCc, mSubject, email_text, extraStream);
	}
	
	public static void sendEmail(Activity activity, String[] email, String[] email_subject_extra, String email_subject, CharSequence email_text, ArrayList<String> extraStream) {
		
		Intent intent = new Intent (Intent.ACTION_SEND_MULTIPLE);
		intent.setType ("text/html");
		if (email != null ){
			intent.putExtra (Intent.EXTRA_EMAIL, email);
		}
		if (email_subject_extra != null ){
			intent.putExtra (Intent.EXTRA_CC, email_subject_extra);
		}
		if (email_subject != null ){
			intent.putExtra (Intent.EXTRA_SUBJECT, email_subject);
		}
		if (email_text != null ){
			CharSequence body = Html.fromHtml((String) email_text);
			intent.putExtra(Intent.EXTRA_TEXT, body);
		}
		if (extraStream != null){
			ArrayList<Uri> uris = new ArrayList<Uri>();

			for (Iterator<String> iterator = extraStream.iterator(); iterator.hasNext();) {
				String path = iterator.next();
				uris.add(Uri.parse ("file://" + path));
			}	
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		}
		
		activity.startActivity(Intent.createChooser(intent, "Send mail..."));
	}
	
    public static void zipFiles (Context context, String zipFileName, ArrayList<String> filesPath) throws IOException{
    	
    	if (FileHelper.isExternalStorageWritable()){
        	File dir = context.getExternalFilesDir(null);
    	    File file = new File (dir, zipFileName);
    	    ZipOutputStream zos = new ZipOutputStream (new FileOutputStream (file));
    	    
    	    // STORED entries are uncompressed and need their size and CRC before putNextEntry.
    	    // That is why each file is read twice: once for the checksum and once for the copy.
    	    zos.setMethod (ZipOutputStream.STORED);

    	    boolean done = false;
    	    try {
    	    for(String path : filesPath) {
    	        // Entries take the last path segment, so /a/b/shot.png is stored as shot.png. Two
    	        // paths with the same file name make putNextEntry throw a duplicate-entry
    	        // ZipException.
    	        ZipEntry entry = new ZipEntry(path.substring(path.lastIndexOf("/") + 1));
    	        byte[] b = new byte[4096];
    	        File f = new File(path);
    	        entry.setSize(f.length());
    	        entry.setCrc (computeCrc32(path));
    	        zos.putNextEntry(entry);
    	        FileInputStream in = new FileInputStream(f);
    	        try {
    	            int len = in.read(b);
    	            while(len != -1) {
    	                zos.write(b, 0, len);
    	                len = in.read(b);
    	            }
    	        } finally {
    	            in.close();
    	        }
    	        zos.closeEntry();
    	    }
    	    zos.close();
    	    done = true;
    	    } finally {
    	        // On any failure the stream is closed quietly and the partial archive is deleted.
    	        // The original exception still propagates.
    	        if (!done) {
    	            try { zos.close(); } catch (IOException e) { }
    	            file.delete();
    	        }
    	    }
    	}
    	else {
    		throw new IOException();
    	}
    }

    /**
     * Overwrites fileName in the external files directory with the compact JSON text, using the
     * platform default charset.
     */
    public static void writeJsonFile (Context context, JSONObject jsonObject, String fileName) throws IOException{     
       if (FileHelper.isExternalStorageWritable()){
 	       File dir = context.getExternalFilesDir(null);
    	   File file = new File (dir, fileName);
    	   OutputStreamWriter bw = new OutputStreamWriter (new FileOutputStream(file));
    	   bw.write(jsonObject.toString());
    	   bw.close();
       }
       else {
    	   throw new IOException();
       }
    }
	

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts as writable; MEDIA_MOUNTED_READ_ONLY returns false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
}
