// Stand-in for the photo viewer library's picture entry.
package com.nd.android.sdp.common.photoviewpager.pojo;

public class PicInfo implements Info {

	private final String url;

	private final String previewUrl;

	private PicInfo(String url, String previewUrl) {
		this.url = url;
		this.previewUrl = previewUrl;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getPreviewUrl() {
		return previewUrl;
	}

	public static class Builder {

		private String url;

		private String previewUrl;

		public Builder url(String url) {
			this.url = url;
			return this;
		}

		public Builder previewUrl(String previewUrl) {
			this.previewUrl = previewUrl;
			return this;
		}

		public PicInfo build() {
			return new PicInfo(url, previewUrl);
		}
	}
}
