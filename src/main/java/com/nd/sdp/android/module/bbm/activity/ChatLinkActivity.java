/*
 * Shows a full-screen dialog that previews a message to send and ends the activity when that
 * dialog closes. Title, content, target uid, gid and type come from intent extras. On send, the
 * dialog builds a box-markup message with escaped text and an encoded detail link, and passes it
 * with the uid to the app's "send_box_message" event. Any dismissal, including the one after
 * sending, calls finish.
 */
package com.nd.sdp.android.module.bbm.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.android.module.bbm.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ChatLinkActivity extends BaseActivity {
	private String type;
	private String uid;
	private String gid;
	private String title;
	private String content;
	
	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		super.onBaseCreate(savedInstanceState);
		
		type = getIntent().getStringExtra("type");
		uid = getIntent().getStringExtra("uid");
		gid = getIntent().getStringExtra("gid");
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		
		// Shown at once from setup; the activity has no layout of its own, so the dialog is the
		// only thing on screen.
		ShareDialog dialog = new ShareDialog(this.context);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * Inner class so its handlers read the outer activity's title, content, uid, gid and type.
	 */
	public class ShareDialog extends Dialog{
		private Context context;
		public ShareDialog(Context context) {
			super(context, R.style.bbm_full_dialog);
			this.context = context;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.bbm_chatlink_dialog);
			setCanceledOnTouchOutside(true);
			
			((TextView)findViewById(R.id.chatlink_title)).setText(title);
			((TextView)findViewById(R.id.chatlink_content)).setText(content);
			
			// A tap on the main area closes the dialog without sending.
			findViewById(R.id.chatlink_main).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					ShareDialog.this.dismiss();
				}
			});
			
			findViewById(R.id.chatlink_send).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Dismissed first; the dismiss listener finishes the activity, and the event
					// is triggered in the same click handler.
					dismiss();
					
					// Title and content are HTML-escaped because they sit inside markup. gid and
					// type are URL-encoded for the query string, and the separator is written as
					// &amp; inside the attribute.
					String msg = "<box data-summary=\""+escapeText(getString(R.string.bbm_chatlink))+"\" data-forward=\"enable\" style=\"background-color:#f9b22b;\" data-href=\"cmp://com.nd.sdp.component.bbm.nd-bbm-component/bbm_detail?gid="+encodeParam(gid)+"&amp;type="+encodeParam(type)+"\">" +
					"<div class=\"row\" ><div class=\"col-6\"><span style=\"color:#ffffff;font-size:1.0em\">"+escapeText(title)+"</span></div></div>" +
					"<div class=\"row\" style=\"background-color:#ffffff\"><div class=\"col-6\"><span style=\"color:#bebebe;font-size:0.9em\">"+escapeText(content)+"</span></div></div>" +
					"</box>";
					// The event receives the target uid and the finished markup under the keys
					// "uid" and "msg".
					MapScriptable param = new MapScriptable();
					param.put("uid", uid);
					param.put("msg", msg);
					AppFactory.instance().triggerEvent(getContext(),"send_box_message", param);
				}
			});
		}
	}

	/**
	 * String.valueOf turns a null value into the text "null" before it is escaped.
	 */
	private static String escapeText(String s) {
		return TextUtils.htmlEncode(String.valueOf(s));
	}

	private static String encodeParam(String s) {
		try {
			// UTF-8 is always available in Java, so the empty-string fallback is never reached in
			// practice.
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	@Override
	protected String getStatisticPageId() {
		// Null, so BaseActivity sends no page events for this screen.
		return null;
	}
}
