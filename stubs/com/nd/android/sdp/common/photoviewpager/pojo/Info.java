// Stand-in for the photo viewer library's picture entry type.
package com.nd.android.sdp.common.photoviewpager.pojo;

import java.io.Serializable;

public interface Info extends Serializable {

	/** The picture: a file path or an http(s) address. */
	String getUrl();

	/** A smaller version of the picture, shown by callers that list thumbnails. */
	String getPreviewUrl();
}
