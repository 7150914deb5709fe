// Stand-in for the photo picker library's options: how many pictures may be checked and which
// are checked at the start.
package com.nd.android.sdp.common.photopicker;

import java.io.Serializable;
import java.util.ArrayList;

public class PickerConfig implements Serializable {

	private final int maxCount;

	private final ArrayList<String> chooseImages;

	private PickerConfig(Builder b) {
		maxCount = b.maxCount;
		chooseImages = b.chooseImages;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public ArrayList<String> getChooseImages() {
		return chooseImages;
	}

	public static class Builder {

		private int maxCount = 9;

		private ArrayList<String> chooseImages = new ArrayList<String>();

		public Builder setMaxCount(int maxCount) {
			this.maxCount = maxCount;
			return this;
		}

		/** Paths checked when the picker opens; they count towards maxCount. */
		public Builder setChooseImages(ArrayList<String> chooseImages) {
			this.chooseImages = new ArrayList<String>(chooseImages);
			return this;
		}

		/** This stand-in never sends originals: accepted, no effect. */
		public Builder setNeedOriginal(boolean needOriginal) {
			return this;
		}

		/** This stand-in never sends originals: accepted, no effect. */
		public Builder setSelectImagesOriginal(boolean selectImagesOriginal) {
			return this;
		}

		/** This stand-in has no camera cell: accepted, no effect. */
		public Builder setShowCamera(boolean showCamera) {
			return this;
		}

		/** This stand-in lists pictures only: accepted, no effect. */
		public Builder setVideo(boolean video) {
			return this;
		}

		public PickerConfig build() {
			return new PickerConfig(this);
		}
	}
}
