/*
 * Describes one picture of a post. The transient fields hold the local file and the upload state,
 * and both Gson and Java serialization skip them. They therefore never reach the service and do
 * not survive an Intent extra.
 */
package com.nd.sdp.android.module.bbm.bean;

import java.io.Serializable;

/**
 * A picture of a post: the service's id and address once uploaded, and the local state of the
 * upload while the form is open.
 */
public class Component implements Serializable {

	public enum LocalStatus {WaitingForUploading, Uploading, Uploaded, UploadFailed}

	public long component_id;

	public String cs_url;

	public int index;

	public transient String filePath;

	public transient boolean isTakePhotoOrOnNet;

	private transient LocalStatus localStatus;

	public LocalStatus getLocalStatus() {
		return localStatus;
	}

	public void setLocalStatus(LocalStatus localStatus) {
		this.localStatus = localStatus;
	}
}
