/*
 * Holds one post as the service sends and receives it. Gson maps the JSON keys straight onto the
 * public fields, and Serializable lets the post travel in Intent extras such as "bbm_info". A
 * seek-help post uses help_id and a sale post uses sale_id. MainListFragment opens sale posts with
 * sale_type 2 as skills and any other value as goods.
 */
package com.nd.sdp.android.module.bbm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A post of the board: a seek-help post (help_id) or a sale post (sale_id). Field names are the
 * service's JSON keys.
 */
public class BBMInfo implements Serializable {

	public static class Author implements Serializable {
		public long user_id;
		public String user_name;
		public String profile_img_url;
		/** 1 male, 2 female, anything else unknown. */
		public int sex;
	}

	/**
	 * The update addresses are built from help_id or sale_id, so a form sent as an edit must carry
	 * the edited post's id.
	 */
	public long help_id;
	public long sale_id;
	public Author author;
	public String subject;
	public String content;
	/** 1 money, 2 treat, 3 flowers, 4 talk. */
	public int reward_type;
	public int reward_value;
	/** 1 goods, 2 skill. */
	public int sale_type;
	/** 1 amount, 2 talk, 3 free. */
	public int price_type;
	public int price_value;
	/** 2 closed. */
	public int status;
	public int expire_day;
	public int expire_hour;
	/** yyyy-MM-dd HH:mm:ss */
	public String expire_time;
	public String create_time;
	public int has_image;
	public boolean has_relevant;
	public int like_count;
	public boolean liked;
	/**
	 * Component's transient fields are not written when a post is serialized, so only
	 * component_id, cs_url and index travel.
	 */
	public List<Component> components;
	public List<Keyword> keywords;

	public String getCreateTime() {
		return create_time;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

	public int getReward_type() {
		return reward_type;
	}

	public int getReward_value() {
		return reward_value;
	}

	public int getPrice_type() {
		return price_type;
	}

	public int getPrice_value() {
		return price_value;
	}

	public int getHas_image() {
		return has_image;
	}

	public List<Component> getComponents() {
		return components;
	}

	public List<Keyword> getKeywords() {
		return keywords;
	}

	public long getHelp_id() {
		return help_id;
	}

	public void setHelp_id(long help_id) {
		this.help_id = help_id;
	}

	public long getSale_id() {
		return sale_id;
	}

	public void setSale_id(long sale_id) {
		this.sale_id = sale_id;
	}
}
