/*
 * Routes the module's data operations to data-access objects and returns their results unchanged.
 * Listing, detail, delete, like and keyword lookups go to HttpDao, while picture upload and the
 * create and update calls for help, sale and skill forms go to UploadFileDao. No state is kept:
 * each call builds a new DAO, and any exception it throws reaches the caller.
 */
package com.nd.sdp.android.module.bbm;

import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.bean.BaseBean;
import com.nd.sdp.android.module.bbm.bean.Component;
import com.nd.sdp.android.module.bbm.bean.Keyword;
import com.nd.sdp.android.module.bbm.common.Urls;
import com.nd.sdp.android.module.bbm.dao.HttpDao;
import com.nd.sdp.android.module.bbm.dao.UploadFileDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.Map;

public class Server {

	public BaseBean<BBMInfo> getBBMList(int tag, String classify,
			Map<Object, Object> param, String type) throws Exception {
		return new HttpDao().getBBMList(tag, classify, param, type);
	}

	public BBMInfo getBBMDetailById(String helpId) throws Exception {
		// The detail URL is built here from the id through Urls, so HttpDao receives a full
		// address rather than the raw id; deleteBBM does the same.
		return new HttpDao().getBBMDetailById(Urls.URL_HELP_GET(helpId));
	}

	public BBMInfo deleteBBM(String id) throws Exception {
		return new HttpDao().deleteBBM(Urls.URL_HELP_DELETE(id));
	}

	public BBMInfo likeSale(String id, boolean like) throws Exception {
		return new HttpDao().likeSale(id, like);
	}

	public BaseBean<Keyword> getKeyword(String keyword, Map<Object, Object> param)
			throws Exception {
		return new HttpDao().getKeyword(keyword, param);
	}

	/**
	 * Returns the Component that UploadFileDao builds for the uploaded file.
	 */
	public Component uploadPic(File file) throws DaoException {
		return new UploadFileDao().uploadPic(file);
	}

	public BBMInfo submitHelp(BBMInfo form) throws DaoException {
		return new UploadFileDao().submitHelp(form);
	}

	public BBMInfo updateHelp(BBMInfo form) throws DaoException {
		return new UploadFileDao().updateHelp(form);
	}

	public BBMInfo submitSale(BBMInfo form) throws Exception {
		return new UploadFileDao().submitSale(form);
	}

	public BBMInfo updateSale(BBMInfo form) throws DaoException {
		return new UploadFileDao().updateSale(form);
	}

	public BBMInfo addSkill(BBMInfo form) throws Exception {
		return new UploadFileDao().addSkill(form);
	}

	public BBMInfo updateSkill(BBMInfo form) throws Exception {
		return new UploadFileDao().updateSkill(form);
	}

}
