/*
 * Saves a camera bitmap as a timestamped JPEG and returns its path.
 */
package com.nd.sdp.android.module.bbm.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把拍照得到的图片存成 JPEG 文件
 */
public class SaveFile {

	/**
	 * Writes the bitmap as a JPEG under the external storage's xybbm folder and returns its path;
	 * an empty string when it can't be written.
	 */
	public static String saveFile(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), "xybbm");
		// The result of mkdirs is ignored; if the folder can't be made, the stream constructor
		// throws and the empty string is returned.
		dir.mkdirs();
		File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Quality 90 on the 0–100 JPEG scale.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			// fos stays null when the constructor threw, so close is tried only on a stream that
			// was opened.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
