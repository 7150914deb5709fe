/*
 * Writes to the service. uploadPic sends a file's bytes. The post methods serialize the form to
 * JSON, then POST it for a new post or PUT it to the post's own address for an edit. All of them
 * go through HttpDao.request, so they share its headers, timeouts and error handling.
 */
package com.nd.sdp.android.module.bbm.dao;

import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.bean.Component;
import com.nd.sdp.android.module.bbm.common.Urls;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Sends pictures and post forms to the board's HTTP service. Each answer is the saved object:
 * the picture's component_id and cs_url, or the saved post with its id, author, create time and
 * expiry.
 */
public class UploadFileDao {

	private static final String JSON = "application/json; charset=utf-8";

	/** Sends the file's bytes as the request body. */
	public Component uploadPic(File file) throws DaoException {
		byte[] bytes;
		try {
			// The whole file is read into memory, because request sends a byte array of fixed
			// length.
			bytes = HttpDao.readAll(new FileInputStream(file));
		} catch (IOException e) {
			DaoException d = new DaoException(e.getMessage());
			d.initCause(e);
			throw d;
		}
		// The type is guessed from the file name's extension, so .png gives image/png. An unknown
		// extension falls back to application/octet-stream.
		String type = URLConnection.guessContentTypeFromName(file.getName());
		return HttpDao.request("POST", Urls.URL_PICTURES(), bytes,
				type == null ? "application/octet-stream" : type, Component.class);
	}

	public BBMInfo submitHelp(BBMInfo form) throws DaoException {
		return send("POST", Urls.URL_HELPS(), form);
	}

	public BBMInfo updateHelp(BBMInfo form) throws DaoException {
		// The id becomes decimal text in the address, so a form whose help_id is 0 goes to
		// helps/0.
		return send("PUT", Urls.URL_HELP_UPDATE("" + form.help_id), form);
	}

	public BBMInfo submitSale(BBMInfo form) throws DaoException {
		return send("POST", Urls.URL_SALES(), form);
	}

	public BBMInfo updateSale(BBMInfo form) throws DaoException {
		return send("PUT", Urls.URL_SALE_UPDATE("" + form.sale_id), form);
	}

	/** A skill is a sale post of sale_type 2. */
	public BBMInfo addSkill(BBMInfo form) throws DaoException {
		// This sets the field on the caller's own form object, so the caller's form shows
		// sale_type 2 afterwards.
		form.sale_type = 2;
		return submitSale(form);
	}

	public BBMInfo updateSkill(BBMInfo form) throws DaoException {
		form.sale_type = 2;
		return updateSale(form);
	}

	private static BBMInfo send(String method, String url, BBMInfo form) throws DaoException {
		// Gson writes every public non-transient field, including ids and fields left at their
		// default zero.
		byte[] body = HttpDao.GSON.toJson(form).getBytes(StandardCharsets.UTF_8);
		return HttpDao.request(method, url, body, JSON, BBMInfo.class);
	}
}
