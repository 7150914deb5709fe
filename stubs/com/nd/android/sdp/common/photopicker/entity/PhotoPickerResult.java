// Stand-in for the photo picker library's result: the checked file paths, sent back in the
// extra "SELECTED_PHOTOS_V2".
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhotoPickerResult implements Parcelable {

	private final ArrayList<String> pathList;

	public PhotoPickerResult(ArrayList<String> pathList) {
		this.pathList = pathList;
	}

	public ArrayList<String> getPathList() {
		return pathList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(pathList);
	}

	public static final Creator<PhotoPickerResult> CREATOR = new Creator<PhotoPickerResult>() {

		@Override
		public PhotoPickerResult createFromParcel(Parcel in) {
			return new PhotoPickerResult(in.createStringArrayList());
		}

		@Override
		public PhotoPickerResult[] newArray(int size) {
			return new PhotoPickerResult[size];
		}
	};
}
