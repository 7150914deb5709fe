// Stand-in for the photo viewer library's options: which picture of the list to show.
package com.nd.android.sdp.common.photoviewpager;

import java.io.Serializable;

public class PhotoViewOptions implements Serializable {

	private final int defaultPosition;

	private PhotoViewOptions(int defaultPosition) {
		this.defaultPosition = defaultPosition;
	}

	/** Shows the first picture. */
	public static PhotoViewOptions createDefault() {
		return new Builder().build();
	}

	public int getDefaultPosition() {
		return defaultPosition;
	}

	public static class Builder {

		private int defaultPosition;

		public Builder defaultPosition(int defaultPosition) {
			this.defaultPosition = defaultPosition;
			return this;
		}

		public PhotoViewOptions build() {
			return new PhotoViewOptions(defaultPosition);
		}
	}
}
